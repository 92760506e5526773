package com.priroto.walkerpal.modules.me

import android.os.Bundle
import app.common.UserSession
import app.splash.BaseActivity
import com.priroto.songmoney.R

/**
 * 个人中心：当前登录用户的昵称、邀请码和手机号。
 */
class PersonalCenterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userInfo = UserSession.userInfo
        showMePage("个人中心",
            "昵称：${userInfo?.nickname ?: ""}\n邀请码：${userInfo?.invitationCode ?: ""}\n手机号：${userInfo?.phone ?: ""}")
    }
}
