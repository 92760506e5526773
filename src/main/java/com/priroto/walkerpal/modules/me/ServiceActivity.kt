package com.priroto.walkerpal.modules.me

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.splash.BaseActivity
import com.priroto.songmoney.R

/**
 * 用户协议页面，纯文本。
 */
class ServiceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy_text)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.titleTextView).setText(R.string.service_title)
        findViewById<TextView>(R.id.policyText).setText(R.string.service_text)
    }
}
