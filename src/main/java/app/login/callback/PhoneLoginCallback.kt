/*
 * Handles the server reply to a phone login request from PhoneNumOperationActivity. A reply with
 * code 0 and a non-empty data.token stores the token in memory and in MMKV. It then cancels the
 * activity's verify-code timer, hides the keyboard, opens MainActivity, posts LoginSuccessEvent,
 * finishes the activity and records an analytics event. Separately, any data.user object is turned
 * into UserInfo, saved as raw JSON and reported with its id. Every path that does not return early
 * ends with the login failure toast.
 */
package app.login.callback

import com.google.gson.Gson
import app.common.DebugFlags
import app.common.UserInfo
import app.common.UserSession
import com.priroto.walkerpal.MainActivity
import com.priroto.walkerpal.WPApplication
import com.priroto.walkerpal.modules.login.PhoneNumOperationActivity
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import android.content.Context
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import java.util.Collections
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class PhoneLoginCallback(val activity: PhoneNumOperationActivity) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
        if (DebugFlags.enabled) {
            Log.i("LoginLog", "PhoneNumOperationActivity login() onFailure() error code: ${throwable.message}")
        }
        Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show()
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // The body is read once into a string, because the stream cannot be read again, and that
        // string is used for both the log and the parse.
        val bodyStr = response.body()?.string() ?: ""
        if (DebugFlags.enabled) {
            Log.i(
                "LoginLog",
                "PhoneNumOperationActivity login() response.code() = ${response.code()} \n response.message() = ${response.message()} \n response.body()?.string() = $bodyStr"
            )
        }
        if (response.isSuccessful && bodyStr.isNotEmpty()) {
            try {
                val data = JSONObject(bodyStr)
                // A missing "code" defaults to -1, so such replies skip the whole success branch.
                if (data.optInt("code", -1) == 0) {
                    val dataJson = data.optJSONObject("data")
                    // If "data" is absent, dataJson is null and the token becomes "", which takes
                    // the no-token path.
                    val token = dataJson?.optString("token") ?: ""
                    // A missing or empty token skips storing, navigation and finish. The user data
                    // below is still saved, and the failure toast is shown.
                    if (token.isNotEmpty()) {
                        // 保存当前token
                        UserSession.token = token
                        // Written to the default MMKV instance as well as UserSession, so the
                        // token is kept outside this process's memory.
                        MMKV.defaultMMKV().putString("MMKV_KEY_USER_LOGIN_TOKEN", token)

                        Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show()
                        //停止计时器
                        activity.verifyCodeTimer.cancel()
                        // 关闭输入法
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                            activity.currentFocus?.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )

                        //首页
                        MainActivity.start(activity)
                        // Posted before finish() so that subscribers hear of the login while the
                        // activity is still open.
                        EventBus.getDefault().post(LoginSuccessEvent())
                        activity.finish()
                        // finish() only schedules destruction, so the activity is still usable
                        // here as the analytics context.
                        MobclickAgent.onEvent(activity,"PhoneNumOperationActivity","LoginButtonClicked_LoginSuccess")
                    }

                    val user = dataJson?.optJSONObject("user")
                    if (user != null) {
                        // Gson maps the "user" JSON into UserInfo; if that mapping throws, the
                        // catch below takes over.
                        UserSession.userInfo = Gson().fromJson(user.toString(), UserInfo::class.java)
                        //保存用户信息
                        MMKV.defaultMMKV().putString("DATA_USERINFO_USER_DATA", user.toString())
                        //设置用户id
                        val userId = user.optString("id")
                        // optString gives "" for a missing id, which skips the "__register"
                        // analytics event.
                        if (userId.isNotEmpty()) {
                            // 统计中添加用户id
                            val context = WPApplication.getContext()
                            // The event is sent with the application context and is skipped when
                            // that context is null.
                            if (context != null) {
                                MobclickAgent.onEvent(
                                    context,
                                    "__register",
                                    Collections.singletonMap("userid", userId)
                                )
                            }

                        }
                    }

                    // Returns on code 0 with a token; without one it falls through to the failure toast.
                    if (token.isNotEmpty()) return
                }

            } catch (e: Exception) {
                // Parse and mapping exceptions end up here and then fall through to the failure
                // toast.
                e.printStackTrace()
            }
        }

        // Shown on a non-2xx status, an empty body, a code other than 0, a missing token or a
        // caught exception.
        Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show()
    }
}
