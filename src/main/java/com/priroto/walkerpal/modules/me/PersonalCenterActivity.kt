package com.priroto.walkerpal.modules.me

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.common.UserSession
import app.splash.BaseActivity
import com.priroto.songmoney.R

/**
 * 个人中心：当前登录用户的昵称、邀请码和手机号。
 */
class PersonalCenterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_me_page)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener { finish() }
        findViewById<TextView>(R.id.toolbarTitle).text = "个人中心"
        val userInfo = UserSession.userInfo
        findViewById<TextView>(R.id.textView).text =
            "昵称：${userInfo?.nickname ?: ""}\n邀请码：${userInfo?.invitationCode ?: ""}\n手机号：${userInfo?.phone ?: ""}"
    }
}
