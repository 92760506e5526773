/*
 * Handles the server reply to a phone-number bind request made from PhoneNumOperationActivity. A
 * transport failure only shows a failure toast. A reply is read once into a string and parsed as
 * JSON, and only a "code" of 0 shows success, hides the keyboard and closes the activity. Every
 * other reply shows the failure toast saying the number is already registered.
 */
package app.login.callback

import app.common.DebugFlags
import com.priroto.walkerpal.modules.login.PhoneNumOperationActivity
import android.content.Context
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import org.json.JSONObject
import retrofit2.Response

class PhoneBindCallback(val activity: PhoneNumOperationActivity) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
        if (DebugFlags.enabled) {
            Log.d("DebugLog", "error code: ${throwable.message}")
        }
        Toast.makeText(activity, "绑定失败", Toast.LENGTH_LONG).show()
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // The body can be read only once, so it is kept in a string for both the log and the
        // parse; a null body becomes "".
        val bodyStr = response.body()?.string() ?: ""
        if (DebugFlags.enabled) {
            Log.d(
                "DebugLog",
                "phoneNumBind response.code() : ${response.code()} \n response.message() : ${response.message()} \n response.body()?.string() : $bodyStr"
            )
        }
        if (response.isSuccessful && bodyStr.isNotEmpty()) {
            try {
                val data = JSONObject(bodyStr)
                // A missing or non-numeric "code" reads as -1, so it counts as a failure.
                if (data.optInt("code", -1) == 0) {
                    Toast.makeText(activity, "绑定成功", Toast.LENGTH_LONG).show()
                    // 关闭输入法
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        activity.currentFocus?.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )

                    activity.finish()
                    // Returning here is what keeps the failure toast below from also appearing
                    // after success.
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reached on a non-2xx status, an empty body, a code other than 0, or a JSON parse
        // exception.
        Toast.makeText(activity, "绑定失败，该手机号已注册", Toast.LENGTH_LONG).show()
    }
}
