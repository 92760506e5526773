/*
 * Routes clicks on the music game screen to a destination picked by the integer code given at
 * construction, so a single listener class serves all six entry points that MusicGameFragment
 * wires up (codes 0 to 5). The instance argument is cast to MusicGameFragment on every click, so
 * any other type throws ClassCastException. Codes 3, 4 and 5 need a logged-in UserSession and an
 * available network. When no user is logged in, they go to showLoginPrompt, where a remote config
 * flag chooses between a confirm dialog and opening the login screen directly.
 */
package app.music.game

import unnamed.LoginPromptAction
import app.common.ClearTopIntent
import app.common.NetworkUtils
import app.common.UserSession
import app.common.ui.SimpleDialog
import app.config.ConfigManager
import app.config.MusicConfigManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.priroto.walkerpal.modules.login.LoginPathChooseActivity
import com.priroto.walkerpal.modules.music.CardCollectActivity
import com.priroto.walkerpal.modules.music.LevelGameActivity
import com.priroto.walkerpal.modules.music.ThirtySecondsGameActivity
import com.priroto.walkerpal.modules.music.alert.MusicThemeAlert
import com.priroto.walkerpal.modules.withdraw.WithdrawActivity
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent

class MusicGameClickListener(private val value:Int, private val instance:Any) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = instance as MusicGameFragment
        when (value) {
            // Codes 0 (withdraw label) and 1 (coin balance) both open the withdraw screen, with no
            // login or network check.
            0,1 -> {
                val intent = ClearTopIntent(MusicGameFragment.getHostActivity(fragment), WithdrawActivity::class.java)
                fragment.startActivity(intent)
            }

            2 ->{
                MusicThemeAlert(MusicGameFragment.getHostActivity(fragment)).apply {
                    ownerActivity = MusicGameFragment.getHostActivity(fragment)
                    show()
                }
            }

            3 -> {
                if (UserSession.isLoggedIn()) {
                    // The time-limit mode checks its remaining plays first; at zero or below it
                    // only shows a toast and changes nothing.
                    if (MusicConfigManager.getTimeLimitPlaysLeft() <= 0) {
                        Toast.makeText(MusicGameFragment.getHostActivity(fragment), "今日次数已达上限，明天再来玩吧", Toast.LENGTH_LONG).show()
                    } else {
                        // The play timestamp and count are written before the network check, so a
                        // tap that ends in the no-network toast still counts as one play.
                        MMKV.defaultMMKV().putLong("MMKV_TIMELIMIT_LAST_PLAY_TIME", System.currentTimeMillis())
                        // Read, increment and write back: a stored count of 2 becomes 3; a missing
                        // key counts as 0 and becomes 1.
                        MMKV.defaultMMKV().putInt("MMKV_TIMELIMIT_PLAY_COUNT", MMKV.defaultMMKV().getInt("MMKV_TIMELIMIT_PLAY_COUNT", 0) + 1)
                        MobclickAgent.onEvent(MusicGameFragment.getHostActivity(fragment), "MusicMode", "LimitModeClicked")
                        if (NetworkUtils.isNetworkAvailable(MusicGameFragment.getHostActivity(fragment))) {
                            ThirtySecondsGameActivity.start(MusicGameFragment.getHostActivity(fragment))
                        } else {
                            Toast.makeText(MusicGameFragment.getHostActivity(fragment), "网络连接失败，请检查网络", Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    showLoginPrompt(MusicGameFragment.getHostActivity(fragment))
                }
            }

            4 -> {
                if (UserSession.isLoggedIn()) {
                    // Level mode is refused once currentLevel reaches the configured total. With
                    // the default 3000, level 2999 may enter and level 3000 only gets the toast.
                    if (fragment.currentLevel >= MusicConfigManager.getConfigInt("level_total_count", 3000)) {
                        Toast.makeText(MusicGameFragment.getHostActivity(fragment), "已经通关不能进入", Toast.LENGTH_LONG).show()
                    } else {
                        MobclickAgent.onEvent(MusicGameFragment.getHostActivity(fragment), "MusicMode", "LevelupModeClicked")
                        if (NetworkUtils.isNetworkAvailable(MusicGameFragment.getHostActivity(fragment))) {
                            LevelGameActivity.start(MusicGameFragment.getHostActivity(fragment))
                        } else {
                            Toast.makeText(MusicGameFragment.getHostActivity(fragment), "网络连接失败，请检查网络", Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    showLoginPrompt(MusicGameFragment.getHostActivity(fragment))
                }
            }

            // Card collection has no play-count or level check here, only login and network.
            5 -> {
                if (UserSession.isLoggedIn()) {
                    if (NetworkUtils.isNetworkAvailable(MusicGameFragment.getHostActivity(fragment))) {
                        CardCollectActivity.start(MusicGameFragment.getHostActivity(fragment))
                    } else {
                        Toast.makeText(MusicGameFragment.getHostActivity(fragment), "网络连接失败，请检查网络", Toast.LENGTH_LONG).show()
                    }
                } else {
                    showLoginPrompt(MusicGameFragment.getHostActivity(fragment))
                }
            }
        }
    }

    // 未登录时弹出登录提示，或直接进入登录页
    private fun showLoginPrompt(activity: Context) {
        // Only the value 1 enables the dialog path; the default 0 or any other value opens the
        // login path screen directly.
        if (ConfigManager.getInt("login_prompt_enable", 0) == 1) {
            MobclickAgent.onEvent(activity, "LoginPrompt", "Pageview")
            val dialog = SimpleDialog(
                activity,
                "需要登录\n登录后可以领取新人红包，步数兑换金币，解锁更多高级功能.",
                "登录",
                "取消"
            )
            // Confirm and cancel get the same action type, told apart by codes 0 and 1, each
            // holding the activity.
            dialog.confirmCallback = LoginPromptAction(0, activity)
            dialog.cancelCallback = LoginPromptAction(1, activity)
            dialog.show()
        } else {
            // The notSplashLogin extra is set to true on this route only; the dialog path leaves
            // the navigation to the LoginPromptAction callbacks.
            activity.startActivity(
                ClearTopIntent(activity, LoginPathChooseActivity::class.java).putExtra("notSplashLogin", true)
            )
        }
    }
}
