package com.priroto.walkerpal.modules.me

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.splash.BaseActivity
import com.priroto.songmoney.R

/**
 * 关于我们：应用名称和版本号，以及意见反馈的入口。
 */
class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        showMePage("关于我们", "${getString(R.string.app_name)}\n版本号：$versionName")
        val feedbackEnter = findViewById<TextView>(R.id.feedbackEnter)
        feedbackEnter.visibility = View.VISIBLE
        feedbackEnter.setOnClickListener { FeedBackActivity.start(this) }
    }
}
