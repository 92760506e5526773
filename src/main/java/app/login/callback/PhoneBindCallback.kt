package app.login.callback

import app.common.DebugFlags
import com.priroto.walkerpal.modules.login.PhoneNumOperationActivity
import android.content.Context
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import h.g0
import l.b
import l.d
import org.json.JSONObject

class PhoneBindCallback(val activity: PhoneNumOperationActivity) : d<g0> {
    override fun a(call: b<g0>, throwable: Throwable) {
        if (DebugFlags.enabled) {
            Log.d("DebugLog", "error code: ${throwable.message}")
        }
        Toast.makeText(activity, "绑定失败", Toast.LENGTH_LONG).show()
    }

    override fun a(call: b<g0>, response: l.d0<g0>) {
        // Read once and reused for the log and the parse; a null body becomes "" and is treated as
        // failure.
        val bodyStr = response.b?.e() ?: ""
        if (DebugFlags.enabled) {
            Log.d(
                "DebugLog",
                "phoneNumBind response.code() : ${response.a.c} \n response.message() : ${response.a.d} \n response.body()?.string() : $bodyStr"
            )
        }
        if (response.a() && bodyStr.isNotEmpty()) {
            try {
                val data = JSONObject(bodyStr)
                // A missing "code" defaults to -1, so only an explicit 0 counts as success.
                if (data.optInt("code", -1) == 0) {
                    Toast.makeText(activity, "绑定成功", Toast.LENGTH_LONG).show()
                    // 关闭输入法
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        activity.currentFocus?.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )

                    activity.finish()
                    // Returning here keeps the failure toast below from showing after a successful
                    // bind.
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Every path that does not return ends here with the same message, including an empty body
        // and a JSON parse error.
        Toast.makeText(activity, "绑定失败，该手机号已注册", Toast.LENGTH_LONG).show()
    }
}
