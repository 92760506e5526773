/*
 * Shows the user's withdrawal history as a list. On creation the screen sets up the toolbar and a
 * RecyclerView backed by the records list. It then sends an asynchronous history request through
 * WithdrawApi, passing the session's auth header and the device MAC, over a client whose requests
 * all go through SignInterceptor. When the callback delivers a JSON array, each entry becomes a
 * WithdrawRecordData appended to records. Either the list or the empty-state views are then shown,
 * depending on the count, and the adapter is told to redraw.
 */
package com.priroto.walkerpal.modules.withdraw

import app.splash.BaseActivity
import app.common.UserSession
import app.network.api.DeviceMacProvider
import app.network.api.LoggingRequestCallback
import app.network.api.SignInterceptor
import app.network.api.WithdrawApi
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.withdraw.WithdrawRecordAdapter
import app.withdraw.WithdrawRecordData
import com.priroto.songmoney.R
import okhttp3.OkHttpClient
import org.json.JSONArray
import retrofit2.Retrofit
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WithdrawRecordActivity : BaseActivity() {

    /**
     * The adapter is given this list by reference, so appending here and then calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private val records: MutableList<WithdrawRecordData> = mutableListOf()
    /**
     * These views are looked up on every access rather than cached, so they only resolve after
     * setContentView has run in onCreate.
     */
    private val toolbar get() = findViewById<Toolbar>(R.id.toolbar)
    private val toolbarTitle get() = findViewById<TextView>(R.id.toolbarTitle)
    private val recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
    private val noRecordImageView get() = findViewById<ImageView>(R.id.noRecordImageView)
    private val noRecordTextView get() = findViewById<TextView>(R.id.noRecordTextView)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_record)
        setSupportActionBar(toolbar)
        // The built-in title is hidden so that the custom toolbarTitle view is the only title
        // shown.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener { view -> finish() }
        toolbarTitle.text = "提现记录"
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = WithdrawRecordAdapter(records)
        val retrofit = Retrofit.Builder().client(OkHttpClient.Builder().addInterceptor(SignInterceptor.INSTANCE).build()).baseUrl("https://api.example/").build()
        val ser = retrofit.create(WithdrawApi::class.java)
        ser.withdrawHistory(UserSession.getAuthHeader(), DeviceMacProvider.getMacAddress()).enqueue(object : LoggingRequestCallback("withdrawHistory") {
            // Any data that is not a JSONArray leaves both the list and the views untouched.
            override fun onData(data: Any) {
                val jsonData = data as? JSONArray
                if (jsonData != null) {
                    for (index in 0 until jsonData.length()) {
                        val timestamp = jsonData.getJSONObject(index).optString("created_at")
                        val money = jsonData.getJSONObject(index).optString("withdraw")
                        val statusInt = jsonData.getJSONObject(index).optInt("status")
                        // Maps the numeric status to a label: 0 is success, 1 is failure, 2 is
                        // under review, and anything else is unknown.
                        val status = when(statusInt) {
                            0 -> "提现成功"
                            1 -> "提现失败"
                            2 -> "审核中"
                            else -> "未知"
                        }
                        val dateStrFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                        // created_at is taken as seconds and multiplied by 1000 for Date, so
                        // "1700000000" becomes 1700000000000 ms, formatted in the default time
                        // zone; the amount gets a leading plus sign.
                        records.add(WithdrawRecordData("微信提现", dateStrFormat.format(Date(timestamp.toLong() * 1000)), "+" + money, status))
                    }
                    // An empty array shows the empty-state image and text and hides the list.
                    if (records.size > 0) {
                        noRecordImageView.visibility = View.GONE
                        noRecordTextView.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                    } else {
                        noRecordImageView.visibility = View.VISIBLE
                        noRecordTextView.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                    }
                    (recyclerView.adapter as WithdrawRecordAdapter).notifyDataSetChanged()
                }
            }
        })
    }
}
