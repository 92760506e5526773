/*
 * Lets the user enter a friend's invite code and submits it to the server. The back icon closes
 * the screen. onCommitNowButtonClicked takes a View, the signature of a layout onClick handler. It
 * checks the length, builds a signed Retrofit client and sends the code with the invite-code task
 * id, the life-cycle category, the auth header and the device MAC. A JSON code of 0 shows a
 * success toast and closes the screen. Every other outcome, network failure included, shows an
 * error dialog unless the activity is already finishing or destroyed.
 */
package com.priroto.walkerpal.modules.me

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import app.splash.BaseActivity
import app.common.DebugFlags
import app.common.UserSession
import app.common.ui.SimpleDialog
import app.home.fragment.TaskCategory
import app.home.fragment.TaskId
import app.network.api.DeviceMacProvider
import app.network.api.MiscApi
import app.network.api.SignInterceptor
import com.gyf.barlibrary.ImmersionBar
import com.priroto.walkerpal.R
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class InviteCodeActivity : BaseActivity() {

    public fun onCommitNowButtonClicked(view: View) {
        val edit = findViewById(R.id.inviteCodeEditText) as EditText
        val inviteCode = edit.text.toString()

        // Only the length is checked and the text is not trimmed, so any 8 characters pass. For
        // example, "1234abcd" is sent, while "1234567" or an empty box shows the toast and stops.
        if (TextUtils.isEmpty(inviteCode) || inviteCode.length != 8) {
            Toast.makeText(this, "请输入好友分享的8位数字邀请码", Toast.LENGTH_LONG).show()
            return
        }

        // A fresh client with SignInterceptor is built per tap, as in submitFeedback.
        val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(SignInterceptor.instance);
        val retrofit: Retrofit = Retrofit.Builder()
            .client(clientBuilder.build())
            .baseUrl("https://api.service.example/")
            .build()
        //创建请求接口对象
        val miscApi: MiscApi = retrofit.create(MiscApi::class.java)
        // The argument order must match MiscApi.sendInviterCode: task id, task category, auth
        // header, code, then MAC.
        val call: Call<ResponseBody> = miscApi.sendInviterCode(
            TaskId.INPUT_INVITE_CODE.id,
            TaskCategory.LIFE_CYCLE.code,
            UserSession.getAuthHeader(),
            inviteCode,
            DeviceMacProvider.macAddress
        )
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // The body is read once so the same text can be both logged and parsed. A second
                // string() call would find the body already consumed.
                val bodyString: String = response.body()?.string() ?: ""
                if (DebugFlags.ENABLED) {
                    Log.d(
                        "DebugLog",
                        "sendInviteCode response.code() : ${response.code()} \n response.message() : ${response.message()} \n response.body()?.string() : $bodyString"
                    )
                }

                if (response.isSuccessful && bodyString.isNotEmpty()) {
                    try {
                        val jsonObj = JSONObject(bodyString)
                        // A missing code gives -1, so only an explicit 0 counts as success.
                        val code: Int = jsonObj.optInt("code", -1)
                        if (code == 0) {
                            Toast.makeText(this@InviteCodeActivity, "验证成功！", Toast.LENGTH_LONG).show()
                            finish()

                            // Hides the soft keyboard for the focused view, if there is one.
                            val imm =
                                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager//隐藏输入法
                            imm.hideSoftInputFromWindow(
                                currentFocus?.windowToken,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                            return
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                // The reply can arrive after the user has left the screen. A dialog needs a live
                // window, so it is skipped once the activity is finishing or destroyed.
                if (isFinishing || isDestroyed) return
                SimpleDialog(this@InviteCodeActivity, "邀请码错误，请输入好友分享的8位数字邀请码。",
                    "确定", null, 8).show()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                val errors = "error code: ${t.toString()}"
                if (DebugFlags.ENABLED) {
                    Log.d("DebugLog", errors)
                }

                // Network errors show the same dialog as a rejected code, guarded in the same way
                // against a closed activity.
                if (isFinishing || isDestroyed) return
                SimpleDialog(this@InviteCodeActivity, "邀请码错误，请输入好友分享的8位数字邀请码。",
                    "确定", null, 8).show()
            }
        })

    }

    /**
     * Overrides the base hook so this screen uses ImmersionBar's default setup.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.priroto.songmoney.R.layout.activity_invite_code)
        val mBackBtn = findViewById(R.id.iv_back) as ImageView
        // The back icon simply closes this screen.
        mBackBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }
}
