/*
 * Shows the signed-in user's own invite code with a copy button. The toolbar back arrow and the
 * copy text both use InviteFriendClickListener, with ids 0 and 1. The code text is set once in
 * onCreate from UserSession.
 */
package com.priroto.walkerpal.modules.me

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.splash.BaseActivity
import app.common.UserSession
import com.priroto.walkerpal.R
import kotlinx.android.synthetic.main.activity_invite_friend.*

/**
 * 邀请好友页面。
 */
class InviteFriendActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.priroto.songmoney.R.layout.activity_invite_friend)
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener(InviteFriendClickListener(0, this))

        val title = findViewById(R.id.toolbarTitle) as TextView
        title.text = "邀请好友"
        val inviteCode = findViewById(R.id.inviteCode) as TextView
        val userInfo = UserSession.userInfo
        // If userInfo or invitationCode is null, toString() on the null value gives the text
        // "null", and that is what the screen shows.
        inviteCode.text = userInfo?.invitationCode.toString()
        val copyTextView = findViewById(R.id.copyTextView) as TextView
        copyTextView.setOnClickListener(InviteFriendClickListener(1, this))
    }
}
