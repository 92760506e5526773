package com.priroto.walkerpal.modules.me

import android.os.Bundle
import app.common.UserSession
import app.splash.BaseActivity
import com.priroto.songmoney.R

/**
 * 赚钱攻略：当前用户的金币数。
 */
class EarnStrategyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showMePage("赚钱攻略", "我的金币：${UserSession.coins}")
    }
}
