/*
 * Shares a web page or a piece of text into a WeChat chat session and reports the outcome to a
 * WxShareCallback. A single instance, built on first use through Holder, creates the IWXAPI with
 * WXID and registers it. The web-page share stores its callback before sending. WXEntryActivity
 * later passes the response to onEventWxShare, which turns the error code into one callback call
 * and then clears the stored callback.
 */
package com.ixtanex.share_lib.wx

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ixtanex.common.CommonApp
import com.ixtanex.share_lib.R

/**
 * Read only when the singleton is built, so assign it before WXHelper.instance is first touched.
 */
var WXID = "YOUR_WX_APP_ID"

class WXHelper {

    companion object {
        val instance = Holder.holder
    }

    private val wxAPI: IWXAPI

    init {
        wxAPI = WXAPIFactory.createWXAPI(CommonApp.instance, WXID, true)
        wxAPI.registerApp(WXID)
    }

    object Holder {
        val holder = WXHelper()
    }

    /**
     * Holds the callback of the latest web-page share until its response arrives; a newer share
     * overwrites it.
     */
    private var shareCallback: WxShareCallback? = null

    /**
     * title     消息标题
     * content   消息内容
     * url       要打开网页的Url连接
     * cb        分享结果
     */
    fun share(
        title: String? = "",
        content: String,
        url: String? = "",
        cb: WxShareCallback
    ) {
        if (!wxAPI.isWXAppInstalled) {
            cb.onFailed(WxError.NO_INSTALL)
            return
        }

        // A null or empty url falls back to a plain text share of content, and title is ignored
        // there.
        if (url.isNullOrEmpty()) {
            share(content)
            return
        }

        shareCallback = cb

        val webpage = WXWebpageObject()
        webpage.webpageUrl = url

        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = content

        // 获取bitmap
        val bmp: Bitmap = BitmapFactory.decodeResource(
            CommonApp.instance.resources,
            R.drawable.ic_launcher_share
        )

        // The drawable is decoded on every call and sent as full-quality PNG bytes.
        msg.thumbData = BitmapUtil.bitmapToByteArray(bmp)

        val req = SendMessageToWX.Req()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession

        req.transaction = System.currentTimeMillis().toString() // transaction字段用于唯一标识一个请求，这里用当前时间的毫秒数
        wxAPI.sendReq(req)
    }

    /**
     * content   要分享的内容
     */
    fun share(
        content: String
    ) {
        val textObject = WXTextObject()
        textObject.text = content

        val msg = WXMediaMessage()
        msg.mediaObject = textObject
        msg.description = content

        val req: SendMessageToWX.Req = SendMessageToWX.Req()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession

        req.transaction = System.currentTimeMillis().toString()
        wxAPI.sendReq(req)
    }

    /**
     * ERR_OK calls onSuccess with the response code. Each other known error code maps to its own
     * WxError, and any unlisted code counts as FAILED.
     */
    fun onEventWxShare(wxShare: WxShare) {
        when (wxShare.errCode) {
            BaseResp.ErrCode.ERR_UNSUPPORT -> shareCallback?.onFailed(WxError.UNSUPPORTED)
            BaseResp.ErrCode.ERR_AUTH_DENIED -> shareCallback?.onFailed(WxError.AUTH_DENIED)
            BaseResp.ErrCode.ERR_USER_CANCEL -> shareCallback?.onFailed(WxError.CANCEL)
            BaseResp.ErrCode.ERR_SENT_FAILED -> shareCallback?.onFailed(WxError.FAILED)
            BaseResp.ErrCode.ERR_OK -> shareCallback?.onSuccess(wxShare.code)
            else -> shareCallback?.onFailed(WxError.FAILED)
        }
        // A later response then finds no callback and is ignored.
        shareCallback = null
    }
}
