/*
 * Downloads an update package from the URL passed in the launching intent, shows progress in a
 * bar, a text view and a notification, and installs the package only after it passes three checks.
 * Control runs from onCreate through initData to downLoad, after which OKHttpUtil drives
 * downLoadCallback. Its success branch asks the user, then runs checkPackageName, checkSign and
 * checkApkVersion in that order before installApk hands the file to the system installer. The
 * isLoading flag, written by the callback, decides how finish behaves. The signer digest comes
 * from reading the archive's first certificate through reflection on PackageParser and hashing it
 * with SHA-256 into colon-separated hex.
 */
package com.talnolin.cloundlink.module.mine.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.base.BaseActivity
import com.talnolin.cloundlink.utils.DialogUtil
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.MySignCheck
import com.talnolin.cloundlink.utils.NotifyUtil
import com.talnolin.cloundlink.utils.OKHttpUtil
import com.talnolin.cloundlink.utils.TimerUtil
import com.talnolin.cloundlink.utils.UIUtil

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

class DownloadActivity : BaseActivity() {
    /**
     * Set from the "url" extra in initData and reused by the retry button in onDownloadFailed, so
     * a retry always fetches the same address.
     */
    var url = ""
    /**
     * Expected versionName from the "version" extra; checkApkVersion compares the downloaded
     * archive against this bare value.
     */
    var version = ""
    /**
     * True from the first progress callback until success or failure; finish reads it to decide
     * whether to ask before closing.
     */
    var isLoading = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
        initData()
    }

    private fun initData() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_download)
        val downtitle =
            resources.getString(R.string.cloudLink_login_about) + resources.getString(R.string.app_name);
        // The !! means the activity throws NullPointerException if it is started without the "url"
        // or "version" extras.
        url = intent.getStringExtra("url")!!
        version = intent.getStringExtra("version")!!

        initToolBar(toolbar, true, downtitle)

        // This local shadows the field: the field keeps the bare version for checkApkVersion,
        // while the local prefixes the app name and two spaces for display only.
        val version = getString(R.string.app_name) + "  " + version
        findViewById<TextView>(R.id.tv_version).setText(version);
        downLoad(url)
    }

    /**
     * 校验下载apk的版本号
     * @param file 安装包
     * @param checkVersionName 版本信息
     * @return true or false
     */
    fun checkApkVersion(file: File, checkVersionName: String): Boolean {
        // Only paths ending in ".apk" are parsed; any other file returns false without being read.
        if (file.absolutePath.endsWith(".apk")) {
            val packageInfo = packageManager.getPackageArchiveInfo(
                file.absolutePath,
                PackageManager.GET_ACTIVITIES
            )
            // If the archive cannot be parsed, packageInfo is null and the comparison gives false;
            // for example, expected "2.1.0" against an archive versionName of "2.1.0" gives true.
            return checkVersionName == packageInfo?.versionName
        }
        return false
    }

 override fun finish() {
     // While a download is running, closing first asks for confirmation, and the screen closes
     // only when the user confirms; the transfer is then cancelled and the notification removed
     // 500 ms later.
     isLoading?.let {
         if (it){
             DialogUtil.simpleAskDialog(this,getString(R.string.cloudLink_isCancelDownload)){
                 OKHttpUtil.getInstance().cancelDownLoad()
                 TimerUtil.delay(500) {
                     NotifyUtil.cancleNotification()
                 }
                 super.finish()
             }
         }else {
             // With no download running, cancelDownLoad is still called before the screen closes.
             OKHttpUtil.getInstance().cancelDownLoad()
             super.finish()
         }
     }
     ?:
         super.finish()
    }

    private fun downLoad(url: String) {
        // Paired with LogUtil.endTime in onDownloadSuccess, so the logged span covers the whole
        // transfer.
        LogUtil.startTime()
        // The file name is fixed, so every download uses the same name; each callback below
        // switches to the UI thread before touching views.
        OKHttpUtil.getInstance().downLoad(url, "HWCloudLink.apk", downLoadCallback)
    }

    var downLoadCallback: OKHttpUtil.OnDownloadListener =
        object : OKHttpUtil.OnDownloadListener {
            // The checks run only when the user confirms the dialog. Because of short-circuit
            // order, a file with the wrong package name is never parsed for its signature, and any
            // failed check leaves the file uninstalled and shows a failure message instead.
            override fun onDownloadSuccess(file: File) {
                LogUtil.endTime()
                isLoading = false
                (this@DownloadActivity).runOnUiThread {
                    NotifyUtil.showNotificationProgressApkDown(
                        App.getContext(),
                        getString(R.string.cloudLink_mine_downloadSuccess)
                    )
                    DialogUtil.simpleAskDialog(
                        this@DownloadActivity,
                        getString(R.string.cloudLink_mine_downloadSuccess2),
                        object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                NotifyUtil.cancleNotification()
                                if (checkPackageName(file) && checkSign(file) && checkApkVersion(
                                        file,
                                        version
                                    )
                                ) {
                                    installApk(file)
                                } else {
                                    (findViewById<TextView>(R.id.tv_progress)).setText(
                                        getString(
                                            R.string.cloudLink_contacts_checkPackageFail
                                        )
                                    )
                                }
                            }
                        })
                }
            }

            // intProgress is shown as a percentage, for example 42 gives the downloading text
            // followed by "42%...". isLoading is set on every call, not only the first.
            override fun onDownloading(intProgress: Int) {
                isLoading = true
                (this@DownloadActivity).runOnUiThread(Runnable {
                    NotifyUtil.showNotificationProgressApkDown(App.getContext(), intProgress);
                    val progressBar = findViewById<ProgressBar>(R.id.progress)
                    progressBar.setProgress(intProgress)

                    val progressText =
                        getString(R.string.cloudLink_mine_downloading) + intProgress + "%..."
                    (findViewById<TextView>(R.id.tv_progress)).setText(progressText)
                })
            }

            // Shows the reload button. Tapping it hides the button and restarts the download with
            // the same url, so each failure allows one manual retry. The exception itself is not
            // shown.
            override fun onDownloadFailed(e: Exception) {
                isLoading = false
                (this@DownloadActivity).runOnUiThread {
                    (findViewById<TextView>(R.id.tv_progress)).setText(getString(R.string.cloudLink_mine_loadFail))
                    (findViewById<TextView>(R.id.tv_reload)).setVisibility(View.VISIBLE)
                    (findViewById<TextView>(R.id.tv_reload)).setOnClickListener {
                        (findViewById<TextView>(R.id.tv_reload)).setVisibility(View.GONE)
                        downLoad(url)
                    }
                }
            }
        }

    /**
     * 安装应用程序
     */
    private fun installApk(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Lets the installer read the content URI; without this grant it could not open the file
        // behind the FileProvider URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // The authority must match a FileProvider declared by the app, and the file must lie under
        // one of its configured paths, or getUriForFile throws IllegalArgumentException.
        val contentUri: Uri = FileProvider.getUriForFile(
            this,
            "com.talnolin.cloundlink.provider", file
        )

        intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        this@DownloadActivity.startActivity(intent)
    }

    /**
     * 校验包名
     * @param file 安装包
     * @return 包名与当前应用一致时为 true
     */
    fun checkPackageName(file: File): Boolean {
        if (file.absolutePath.endsWith(".apk")) {
            val packageInfo = packageManager.getPackageArchiveInfo(
                file.absolutePath,
                PackageManager.GET_ACTIVITIES
            )
            // A null packageInfo or applicationInfo, which is the result for an unparseable
            // archive, returns false.
            val appInfo = packageInfo?.applicationInfo ?: return false
            val packageName = appInfo.packageName  //得到安装包名称
            return UIUtil.getAppPackageName(this@DownloadActivity) == packageName;
        }
        return false
    }


    /**
     * 签名校验
     */
    fun checkSign(apk: File): Boolean {
        val sign = getCertificateSHA1FingerprintApk(apk)
        // The fingerprint must be in the format byte2HexFormatted produces, uppercase hex pairs
        // joined by colons, to match the fixed value in MySignCheck.
        return MySignCheck.SHA256 == sign;
    }


    /**
     * 获取签名
     */
    fun getCertificateSHA1FingerprintApk(apk: File): String? {
        // Returns the SHA-256 digest of the first signer certificate's encoded bytes, despite the
        // method name. It returns "" when getApkSignature throws or yields null (the !! throws
        // inside the try). Later failures print a stack trace and leave the values null.
        val cert: ByteArray
        try {
            cert = getApkSignature(apk.absolutePath)!!.toByteArray()
        } catch (e: Exception) {
            return ""
        }

        val input: InputStream = ByteArrayInputStream(cert)
        var cf: CertificateFactory? = null
        try {
            cf = CertificateFactory.getInstance("X509")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var c: X509Certificate? = null
        try {
            c = cf!!.generateCertificate(input) as X509Certificate
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var hexString: String? = null
        try {
            // A SHA-256 digest is 32 bytes, so the formatted result is 32 hex pairs and 31 colons,
            // or 95 characters.
            val md: MessageDigest = MessageDigest.getInstance("SHA256")
            val publicKey = md.digest(c!!.encoded)
            hexString = byte2HexFormatted(publicKey)
        } catch (e1: NoSuchAlgorithmException) {
            e1.printStackTrace()
        } catch (e: CertificateEncodingException) {
            e.printStackTrace()
        }

        return hexString
    }

    /**
     * 获取签名信息
     *
     * @param apkPath 安装包路径
     * @return 签名，获取失败时为 null
     */
    fun getApkSignature(apkPath: String?): Signature? {
        // Reads signer data through reflection on android.content.pm.PackageParser, choosing
        // constructor, method signatures and field names by API level. Any reflection or indexing
        // failure is logged and null is returned. Only the first entry of the signature array is
        // used.
        var signature: Signature? = null

        try {
            val pkgParserCls = Class.forName("android.content.pm.PackageParser")
            val typeArgs = arrayOf<Class<String>>(String::class.java)
            val metrics = DisplayMetrics()
            metrics.setToDefaults()
            val pkgParser: Any?
            if (Build.VERSION.SDK_INT > 20) {
                // Above API 20, the parser has a no-argument constructor and parsePackage takes
                // (File, int).
                pkgParser = pkgParserCls.getConstructor().newInstance()
                val pkgParser_parsePackageMtd: Method = pkgParserCls.getDeclaredMethod(
                    "parsePackage",
                    *arrayOf<Class<*>>(
                        File::class.java,
                        Int::class.javaPrimitiveType!!
                    )
                )
                val pkgParserPkg: Any = pkgParser_parsePackageMtd.invoke(
                    pkgParser, *arrayOf<Any?>(
                        File(
                            apkPath
                        ), PackageManager.GET_SIGNATURES
                    )
                )
                // From API 28, collectCertificates takes a boolean: true above 28 and false at
                // exactly 28. The signatures are then read from the mSigningDetails object rather
                // than from mSignatures.
                if (Build.VERSION.SDK_INT >= 28) {
                    // API 28 及以上，签名信息在 mSigningDetails 中
                    val collectCertificatesMtd: Method = pkgParserCls.getDeclaredMethod(
                        "collectCertificates",
                        *arrayOf<Class<*>>(
                            pkgParserPkg.javaClass,
                            Boolean::class.javaPrimitiveType!!
                        )
                    )
                    collectCertificatesMtd.invoke(
                        pkgParser,
                        *arrayOf<Any?>(
                            pkgParserPkg,
                            Build.VERSION.SDK_INT > 28
                        )
                    )
                    val collectCertificatesMtd2: Method = pkgParserCls.getDeclaredMethod(
                        "collectCertificates",
                        *arrayOf<Class<*>>(
                            pkgParserPkg.javaClass,
                            Boolean::class.javaPrimitiveType!!
                        )
                    )
                    collectCertificatesMtd2.invoke(
                        pkgParser,
                        *arrayOf<Any?>(
                            pkgParserPkg,
                            false
                        )
                    )
                    val info: Field = pkgParserPkg.javaClass.getDeclaredField("mSigningDetails")
                    // These fields are not public, so setAccessible is needed before get.
                    info.setAccessible(true)
                    val infoDetails: Any = info.get(pkgParserPkg)
                    val pastSignatures: Field =
                        infoDetails.javaClass.getDeclaredField("signatures")
                    pastSignatures.setAccessible(true)
                    val signatures = pastSignatures.get(infoDetails)
                    // Index 0 is the first signer; an empty array throws, and the outer catch
                    // turns that into a null result.
                    signature = (signatures as Array<Signature>)[0]
                } else {
                    val collectCertificatesMtd: Method = pkgParserCls.getDeclaredMethod(
                        "collectCertificates",
                        *arrayOf<Class<*>>(
                            pkgParserPkg.javaClass,
                            Int::class.javaPrimitiveType!!
                        )
                    )
                    collectCertificatesMtd.invoke(
                        pkgParser,
                        *arrayOf<Any?>(
                            pkgParserPkg,
                            PackageManager.GET_SIGNATURES
                        )
                    )
                    val mSignatures: Field =
                        pkgParserPkg.javaClass.getDeclaredField("mSignatures")
                    val info = mSignatures.get(pkgParserPkg)
                    signature = (info as Array<Signature>)[0]
                }
            } else {
                // 这里是处理Android 5.0以下的写法
                val pkgParserCt: Constructor<*> = pkgParserCls.getConstructor(*typeArgs)
                // On older versions, the constructor takes the path string, and parsePackage also
                // takes the path and the default DisplayMetrics prepared above, which are used
                // only in this branch.
                pkgParser = pkgParserCt.newInstance(apkPath)
                val pkgParser_parsePackageMtd: Method = pkgParserCls.getDeclaredMethod(
                    "parsePackage",
                    File::class.java,
                    String::class.java,
                    DisplayMetrics::class.java,
                    Integer.TYPE
                )
                val pkgParserPkg: Any = pkgParser_parsePackageMtd.invoke(
                    pkgParser,
                    File(apkPath),
                    apkPath,
                    metrics,
                    PackageManager.GET_SIGNATURES
                )
                val pkgParser_collectCertificatesMtd: Method = pkgParserCls.getDeclaredMethod(
                    "collectCertificates",
                    pkgParserPkg.javaClass,
                    Integer.TYPE
                )
                pkgParser_collectCertificatesMtd.invoke(pkgParser, pkgParserPkg, PackageManager.GET_SIGNATURES)

                val info = pkgParserPkg.javaClass.getDeclaredField("mSignatures")
                val mSignatures = info.get(pkgParserPkg)
                signature = (mSignatures as Array<Signature>)[0]
            }
        } catch (e: Exception) {
            LogUtil.e("getAPKSignatures", e.message)
            e.printStackTrace()
        }
        return signature
    }

    /**
     * 将字节数组转换为格式化的十六进制字符串
     *
     * @param byteArray 字节数组
     */
    private fun byte2HexFormatted(byteArray: ByteArray): String {
        val md5StrBuff = StringBuilder(byteArray.size * 2)
        for (i in byteArray.indices) {
            // Integer.toHexString sign-extends negative bytes, so the following steps normalise
            // each result to two characters: -1 gives "ffffffff" and is cut to "ff", while 10
            // gives "a" and is padded to "0a", so the bytes [10, -1] become "0A:FF".
            var hex = Integer.toHexString(byteArray[i].toInt())
            // 保证每个字节转换为两位十六进制字符串
            val length = hex.length
            if (length == 1) {
                hex = "0$hex"
            }
            if (length > 2) {
                hex = hex.substring(length - 2, length)
            }
            md5StrBuff.append(hex.uppercase())
            // The colon goes only between bytes, never after the last one.
            if (i < byteArray.size - 1) {
                md5StrBuff.append(':')
            }
        }
        return md5StrBuff.toString()
    }
}
