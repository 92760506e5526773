/*
 * Shows the feedback screen and sends the user's text to the server. onCreate wires the toolbar's
 * back arrow and the submit button to FeedBackClickListener with ids 0 and 1, and id 1 reads the
 * text box and calls submitFeedback. submitFeedback builds its own Retrofit client with
 * SignInterceptor and sends the content with the auth header and the device MAC. The reply comes
 * back through Retrofit's callback. Only a successful HTTP reply whose JSON code is 0 shows a
 * success toast and closes the screen.
 */
package com.priroto.walkerpal.modules.me

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.splash.BaseActivity
import app.common.ClearTopIntent
import app.common.DebugFlags
import app.common.UserSession
import app.network.api.DeviceMacProvider
import app.network.api.MiscApi
import app.network.api.SignInterceptor
import com.priroto.walkerpal.R
import kotlinx.android.synthetic.main.activity_feedback.*
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class FeedBackActivity : BaseActivity() {
    companion object {

        /**
         * 跳转到意见反馈页面。
         */
        fun start(context: Context) {
            val intent = ClearTopIntent(context, FeedBackActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 用户反馈接口，参数如下：userId:用户ID、content:内容（反馈内容）、mac:设备地址。
     */
    fun submitFeedback(content: String) {
        // A new OkHttp client and Retrofit instance are built on every submit, and SignInterceptor
        // is added so it sees the request before it goes out.
        val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(SignInterceptor.instance);
        val retrofit: Retrofit = Retrofit.Builder()
            .client(clientBuilder.build())
            .baseUrl("https://api.service.example/")
            .build()
        //创建请求接口对象
        val miscApi: MiscApi = retrofit.create(MiscApi::class.java)
        // The content is sent as given, already trimmed by the listener. An empty string is not
        // rejected here.
        val call: Call<ResponseBody> = miscApi.createFeedback(
            UserSession.getAuthHeader(),
            content,
            DeviceMacProvider.macAddress
        )
        // enqueue returns at once and runs the request in the background. On Android, Retrofit
        // delivers the callbacks on the main thread, so toasts and finish() can be called
        // directly.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // body() is null for non-2xx replies, hence the empty-string fallback. string()
                // consumes the body, so it is read only once here.
                val bodyString: String = response.body()?.string() ?: ""
                if (response.isSuccessful && bodyString.isNotEmpty()) {
                    try {
                        val jsonObj = JSONObject(bodyString)
                        // A missing code field gives -1, which counts as failure. For example,
                        // {"code":0} closes the screen, while {"code":3} falls through to the
                        // failure toast.
                        val code: Int = jsonObj.optInt("code", -1)
                        if (code == 0) {
                            Toast.makeText(this@FeedBackActivity, "反馈成功！", Toast.LENGTH_LONG).show()
                            finish()

                            // Hides the soft keyboard for whichever view has focus. If nothing has
                            // focus, the token passed is null.
                            val imm =
                                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager//隐藏输入法
                            imm.hideSoftInputFromWindow(
                                currentFocus?.windowToken,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                            return
                        }
                    } catch (ex: Exception) {
                        // A body that is not valid JSON lands here and then reaches the failure
                        // toast below.
                        ex.printStackTrace()
                    }
                }
                // Reached for non-2xx replies, empty bodies, unparsable JSON or any code other
                // than 0.
                Toast.makeText(this@FeedBackActivity, "反馈失败！", Toast.LENGTH_LONG).show()
            }

            // Network or conversion failures are only logged, and only when DebugFlags.ENABLED is
            // set. The user sees no message.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                val errors = "error code: ${t.toString()}"
                if (DebugFlags.ENABLED) {
                    Log.d("DebugLog", errors)
                }
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.priroto.songmoney.R.layout.activity_feedback)
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // With id 0 the listener closes this screen, and with id 1 it submits the text box.
        toolbar.setNavigationOnClickListener(FeedBackClickListener(0, this))
        val title = findViewById(R.id.toolbarTitle) as TextView
        title.text = "意见反馈"
        val feedbackBtn = findViewById(R.id.feedbackBtn) as Button
        feedbackBtn.setOnClickListener(FeedBackClickListener(1, this))

    }
}
