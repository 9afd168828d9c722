/*
 * Serves H5 pages through a JavaScript bridge, mainly to ask for runtime permissions and report
 * the answer. requestHomePermission moves to the UI thread, needs a top activity and checks
 * whether the entries in permissions are already granted. If they are not, it shows
 * AskPermissionDialog once, records in preferences that it has asked, and lets the user start the
 * system request. Every outcome goes through callbackPermissionStatus, which writes one boolean
 * into a JSON object and hands its text to callBack. launchMimeTypeActivity only forwards its
 * arguments to the TrackReportManager delegate.
 */
package com.quavafen.stepaward.business.web

import android.webkit.JavascriptInterface

import androidx.annotation.Keep

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.quavafen.stepaward.base.dialog.AskPermissionDialog
import com.xm.ark.adcore.core.AdCoreSdk
import com.xm.ark.base.utils.thread.ThreadUtils
import com.obraren.step_obraren.StringDecryptor
import com.obraren.tool.utils.PrefsUtils

import org.json.JSONException
import org.json.JSONObject

import unnamed.TrackReportManager

import wendu.dsbridge.CompletionHandler

/**
 * 自定义 web H5文件交互管理类
 */
@Keep
class CustomWebFileInterface {

    /**
     * Created lazily on the first request that needs it and reused afterwards, so it stays tied to
     * the activity that was on top at that time.
     */
    private var askPermissionDialog: AskPermissionDialog? = null

    private var lastRequestPermission = 0L

    @Volatile
    private var isInitedFileConfig = false

    companion object {
        private var takeOverBackPressed = false
        private val TAG = StringDecryptor.decrypt("")
    }

    var permissions = arrayOf(
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("")
    )


    private val scanPermissions = arrayOf(
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("")
    )

    private val recentFileMimeTypes = arrayOf(
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
    )


    /**
     * 权限回调
     */
    private fun callbackPermissionStatus(
        outJson: JSONObject,
        completionHandler: CompletionHandler<String>,
        granted: Boolean
    ) {
        try {
            // A JSON error is only logged, and the reply is still sent so the page gets an answer.
            outJson.put(StringDecryptor.decrypt(""), granted)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callBack(outJson.toString(), completionHandler)
    }

    /**
     * 调用js回调
     */
    fun callBack(dataJson: String, completionHandler: CompletionHandler<String>) {
        // Hands the JSON text back to the JavaScript caller that is waiting on this handler.
        completionHandler.complete(dataJson)
    }


    @JavascriptInterface
    fun launchMimeTypeActivity(jsonObject: JSONObject, completionHandler: CompletionHandler<String>?) {
        // No work happens here; the delegate decides how to handle the request and the handler.
        TrackReportManager.getInstance().getDelegate()
            .launchMimeTypeActivity(jsonObject, completionHandler)
    }

    /**
     * 请求权限: true表示已打开权限; false表示权限未打开
     */
    @JavascriptInterface
    fun requestHomePermission(jsonObject: JSONObject?, completionHandler: CompletionHandler<String>) {
        // Dialogs and permission requests need the main thread, while JavascriptInterface methods
        // are called on a WebView background thread.
        ThreadUtils.runInUIThread {
            //向H5返回的权限
            val outJson = JSONObject()
            try {
                //判断Activity是否已经被销毁
                if (ActivityUtils.getTopActivity() == null) {
                    // No activity can host the dialog, so the page is told false at once.
                    callbackPermissionStatus(outJson, completionHandler, false)
                    return@runInUIThread
                }

                //校验权限是否授予  status: true 代表权限已授予  false 代表权限未授予
                val status = XXPermissions.isGranted(ActivityUtils.getTopActivity(), *permissions)
                if (!status) {
                    // Both dialog buttons set this flag, so after one answer later calls only show
                    // a toast and report false without asking again.
                    val askedBefore = PrefsUtils.getBoolean(StringDecryptor.decrypt(""), false)
                    if (askedBefore) {
                        //已经申请过一次
                        ToastUtils.showShort(StringDecryptor.decrypt(""), *emptyArray<Any>())
                        callbackPermissionStatus(outJson, completionHandler, false)
                        return@runInUIThread
                    }

                    if (askPermissionDialog == null) {
                        askPermissionDialog = AskPermissionDialog(ActivityUtils.getTopActivity())
                    }
                    // The listener is replaced on every call so that it captures this call's
                    // outJson and completionHandler.
                    askPermissionDialog!!.setOnActionListener(object : AskPermissionDialog.OnActionListener {
                        override fun onConfirm() {
                            // Recorded before the system request, so a denial there still counts
                            // as having asked.
                            PrefsUtils.putBoolean(
                                StringDecryptor.decrypt(""),
                                true
                            )
                            XXPermissions.with(ActivityUtils.getTopActivity()).permission(*permissions)
                                .request(object : OnPermissionCallback {
                                    override fun onGranted(list: List<String>, doNotAskAgain: Boolean) {
                                        callbackPermissionStatus(outJson, completionHandler, true)
                                    }

                                    override fun onDenied(list: List<String>, doNotAskAgain: Boolean) {
                                        super.onDenied(list, doNotAskAgain)
                                        callbackPermissionStatus(outJson, completionHandler, false)
                                    }
                                })
                            // Runs as soon as the request is started, without waiting for
                            // onGranted or onDenied.
                            AdCoreSdk.setAppKey(StringDecryptor.decrypt(""))
                        }

                        override fun onCancel() {
                            PrefsUtils.putBoolean(
                                StringDecryptor.decrypt(""),
                                true
                            )
                            // Cancelling also sets the flag, so the dialog is not offered again.
                            callbackPermissionStatus(outJson, completionHandler, false)
                        }
                    })
                    askPermissionDialog!!.show()
                } else {
                    //权限已经授予，直接回调js
                    callbackPermissionStatus(outJson, completionHandler, true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception on this path is logged and reported to the page as false.
                callbackPermissionStatus(outJson, completionHandler, false)
            }
        }
    }
}
