/*
 * Shows a prize dialog for a draw result, with a message for the prize level, the prize coins, and
 * the user's balance with its money value. It also starts an express ad load for a placement
 * chosen by the time since first launch. The close button starts unclickable while a countdown of
 * about three seconds runs on it, and it becomes usable when the timer finishes. The close button
 * runs skipCallback. The double-coin button, shown only when ads are on and doubleCoinMode is 1,
 * runs closeCallback. Any dismissal stops the pulse, releases adHelper and cancels the countdown.
 */
package app.dialog.tiger

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.ads.AdInitializer
import ad.pool.ExpressAd
import ad.pool.ExpressAdManager
import app.common.UserSession
import app.common.ui.BaseDialog
import app.config.ConfigManager
import com.priroto.songmoney.R
import com.priroto.walkerpal.R.id
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import java.text.DecimalFormat

class TigerDialog(
    context: Context,
    val prizeLevel: Int,
    val prizeCoins: Int,
    val doubleCoinMode: Int
) : BaseDialog(context) {

    var pulseAnimator: ValueAnimator? = null
    var closeCallback: (() -> Unit)? = null
    var skipCallback: (() -> Unit)? = null
    var adHelper: ExpressAd? = null
    /**
     * Assigned in the init block during construction, so it already exists when onCreate starts it
     * and when the dismiss listener cancels it.
     */
    val countDownTimer: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alert_tiger_draw)
        val mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE)
        val firstLaunchTime = mmkv.getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis())
        val newUserDaysCount = ConfigManager.getInt("new_user_days_count", 7)
        val middleUserDaysCount = ConfigManager.getInt("middle_user_days_count", 14)
        // A missing first-launch time counts as now, which gives NewUser; with the defaults 7 and
        // 14, 20 days since first launch gives OldUser.
        val userType = when {
            System.currentTimeMillis() - firstLaunchTime <= newUserDaysCount * 24 * 60 * 60 * 1000L -> "NewUser"
            System.currentTimeMillis() - firstLaunchTime <= middleUserDaysCount * 24 * 60 * 60 * 1000L -> "MiddleUser"
            else -> "OldUser"
        }
        val placementId = when (userType) {
            "NewUser" -> "AD_PLACEMENT_TIGER_NEW"
            "MiddleUser" -> "AD_PLACEMENT_TIGER_MIDDLE"
            else -> "AD_PLACEMENT_TIGER_OLD"
        }
        ExpressAdManager.loadAd(placementId, TigerCoinAlertAdListener(this), ownerActivity)
        // Levels 0 to 3 each get their own message; any other level leaves the layout's text
        // unchanged.
        when (prizeLevel) {
            0 -> {
                findViewById<TextView>(id.getCoinDesc).text = "恭喜获得幸运大奖"
            }
            1 -> {
                findViewById<TextView>(id.getCoinDesc).text = "恭喜获得一等奖"
            }
            2 -> {
                findViewById<TextView>(id.getCoinDesc).text = "恭喜获得二等奖"
            }
            3 -> {
                findViewById<TextView>(id.getCoinDesc).text = "恭喜获得三等奖"
            }
        }
        findViewById<TextView>(id.getCoinCount).text = StringBuilder()
            .append(prizeCoins).append("金币").toString()
        val decimalFormat = DecimalFormat("#,###")
        findViewById<TextView>(id.coinCount).text = decimalFormat.format(UserSession.coins)
        // Zero coins or a zero rate show "0" without dividing; 5000 coins at a rate of 10000 show
        // 0.50.
        val current = if (UserSession.coins == 0 || UserSession.coinRate == 0) "0"
        else String.format("%.2f", UserSession.coins.toFloat() / UserSession.coinRate)
        findViewById<TextView>(id.currentMoneyTextView).text = "${current}元"
        findViewById<Button>(id.closeButton).setOnClickListener(
            TigerClickListener(
                type = 0,
                dialog = this
            )
        )
        // Must come after setOnClickListener, which makes a view clickable; the timer's onFinish
        // turns clicking back on.
        findViewById<Button>(id.closeButton).isClickable = false
        if (AdInitializer.adEnabled && doubleCoinMode == 1) {
            findViewById<Button>(id.doubleCoinButton).setOnClickListener(
                TigerClickListener(
                    type = 1,
                    dialog = this)
            )
            pulseAnimator = ValueAnimator.ofFloat(1f, 1.1f).apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                duration = 800L
                addUpdateListener {
                    findViewById<Button>(id.doubleCoinButton).scaleX = it.animatedValue as Float
                    findViewById<Button>(id.doubleCoinButton).scaleY = it.animatedValue as Float
                }
            }
            pulseAnimator?.start()
        } else {
            findViewById<Button>(id.doubleCoinButton).visibility = View.GONE
        }

        // 设置Dialog关闭监听器
        setOnDismissListener {
            pulseAnimator?.cancel()  // 关闭时停止动画
            adHelper?.release()
            // Stops further ticks and onFinish from touching the close button after the dialog is
            // dismissed.
            countDownTimer.cancel()
        }
        // Started at the end of onCreate, after setContentView, since each tick looks up the close
        // button in the layout.
        countDownTimer.start()
        MobclickAgent.onEvent(context, "TigerCoinAlert", "PageViewed")
    }

    /**
     * Type 0 belongs to the close button and type 1 to the double-coin button; other types do
     * nothing.
     */
    class TigerClickListener(private val type: Int, private val dialog: TigerDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            when(type) {
                0 -> {
                    dialog.skipCallback?.invoke()
                    dialog.dismiss()
                }
                1 -> {
                    MobclickAgent.onEvent(dialog.context, "TigerCoinAlert", "DoubleCoinButtonClicked")
                    dialog.dismiss()
                    dialog.closeCallback?.invoke()
                }
            }
        }
    }

    init {
        // Shows the remaining seconds on the close button, then makes it usable
        countDownTimer = object : CountDownTimer(2999, 100) {
            override fun onTick(l: Long) {
                // With a 2999 ms total and 100 ms ticks, l / 1000 + 1 shows 3 while l is
                // 2000–2999, 2 for 1000–1999 and 1 below 1000.
                findViewById<Button>(id.closeButton).text = (l / 1000 + 1L).toString()
            }

            // Clears the digits, lets the close button take clicks, swaps in the close drawable
            // and allows cancelling with the back key.
            override fun onFinish() {
                findViewById<Button>(id.closeButton).text = null
                findViewById<Button>(id.closeButton).isClickable = true
                findViewById<Button>(id.closeButton).setBackgroundResource(R.drawable.alert_close)
                setCancelable(true)
            }
        }
    }
}
