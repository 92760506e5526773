package com.priroto.walkerpal.modules.me

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.common.UserSession
import app.splash.BaseActivity
import com.priroto.songmoney.R

/**
 * 赚钱攻略：当前用户的金币数。
 */
class EarnStrategyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_me_page)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.toolbarTitle).text = "赚钱攻略"
        findViewById<TextView>(R.id.textView).text = "我的金币：${UserSession.loginStatus}"
    }
}
