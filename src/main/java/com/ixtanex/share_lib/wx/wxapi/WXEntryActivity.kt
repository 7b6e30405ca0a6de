/*
 * Receives the WeChat SDK's callbacks for this app. The launching intent and each new intent go to
 * handleIntent, which dispatches to onReq or onResp. onResp turns a type-2 response into a
 * WxShare, passes it to the WXHelper singleton, and then closes the activity. onReq only logs the
 * request.
 */
package com.ixtanex.share_lib.wx.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ixtanex.share_lib.wx.WXHelper
import com.ixtanex.share_lib.wx.WXID
import com.ixtanex.share_lib.wx.WxShare

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    private lateinit var wxAPI: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Any exception here is printed and swallowed, and the activity stays open.
            wxAPI = WXAPIFactory.createWXAPI(this, WXID, false);
            wxAPI.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            // Stored first so that getIntent returns the latest intent rather than the one the
            // activity started with.
            this.intent = intent
            wxAPI.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     */
    override fun onResp(baseResp: BaseResp?) {
        Log.e("WXEntryActivity", "onResp: $baseResp")
        if (baseResp == null) {
            finish()
            return
        }
        when (baseResp!!.type) {
            2 -> {
                val resp = (baseResp as SendAuth.Resp)
                // A null code becomes an empty string and a null errStr becomes the cancel text,
                // so WxShare's non-null fields always get values.
                val code = resp.code ?: ""
                val errCode = baseResp.errCode
                val errString = baseResp.errStr ?: "已取消"
                val wxShare = WxShare(code, errCode, errString)
                WXHelper.instance.onEventWxShare(wxShare)
            }
        }
        // Runs for every non-null response, including types other than 2.
        finish()
    }

    /**
     * 微信发送的请求将回调到该方法
     */
    override fun onReq(baseReq: BaseReq?) {
        Log.e("WXEntryActivity", "onReq: $baseReq")
    }
}
