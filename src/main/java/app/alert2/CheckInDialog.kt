/*
 * Shows a full-screen check-in reward dialog with the days checked in, the coins just earned, and
 * the user's coin balance with its money value. It also starts an express ad load for a placement
 * picked by how long ago the app was first launched. The close button runs closeCallback. A
 * pulsing double-coin button, shown only when ads are on and doubleCoinMode is 1, hands the
 * check-in coins to coinCallback. Any dismissal sets dismissed, stops the animation and releases
 * adHelper.
 */
package app.alert2

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdInitializer
import ad.pool.ExpressAd
import ad.pool.ExpressAdManager
import app.common.UserSession
import app.common.ui.BaseDialog
import app.config.ConfigManager
import app.dialog.checkin.model.CheckInInfo
import com.priroto.songmoney.R
import com.priroto.walkerpal.R.id
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import java.text.DecimalFormat

class CheckInDialog(
    context: Context,
    val checkInfo: CheckInInfo,
    val checkInDays: Int,
    val doubleCoinMode: Int
) : BaseDialog(context) {

    /**
     * Exists only while the double-coin button is shown; it repeats forever, so the dismiss
     * listener has to cancel it.
     */
    var pulseAnimator: ValueAnimator? = null
    var coinCallback: ((Int, String) -> Unit)? = null
    var closeCallback: (() -> Unit)? = null
    var adHelper: ExpressAd? = null
    /**
     * Becomes true in the dismiss listener and is never reset here.
     */
    var dismissed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alert_check_in)
        val mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE)
        // A missing first-launch time defaults to now, so the elapsed time is about zero and the
        // user counts as NewUser.
        val firstLaunchTime = mmkv.getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis())
        val newUserDaysCount = ConfigManager.getInt("new_user_days_count", 7)
        val middleUserDaysCount = ConfigManager.getInt("middle_user_days_count", 14)
        // With the defaults 7 and 14, a user 10 days past first launch is over 7 days but within
        // 14, so MiddleUser; past 14 days gives OldUser.
        val userType = when {
            System.currentTimeMillis() - firstLaunchTime <= newUserDaysCount * 24 * 60 * 60 * 1000L -> "NewUser"
            System.currentTimeMillis() - firstLaunchTime <= middleUserDaysCount * 24 * 60 * 60 * 1000L -> "MiddleUser"
            else -> "OldUser"
        }
        val placementId = when (userType) {
            "NewUser" -> "AD_PLACEMENT_CHECK_IN_NEW"
            "MiddleUser" -> "AD_PLACEMENT_CHECK_IN_MIDDLE"
            else -> "AD_PLACEMENT_CHECK_IN_OLD"
        }
        ExpressAdManager.loadAd(placementId, CheckInAdListener(this), ownerActivity)
        // Dims the screen behind at 0.9 and makes the window transparent and match the parent in
        // both directions, so the layout draws the whole dialog.
        window ?.setDimAmount(0.9f)
        window ?.setBackgroundDrawableResource(android.R.color.transparent)
        val layoutParams = window ?.attributes
        layoutParams ?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams ?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window ?.attributes = layoutParams
        val tvGetMoney = findViewById<TextView>(id.getMoney)
        tvGetMoney.text = (StringBuilder("已签到").append(checkInDays)
            .append("天，获得")
            .append(checkInfo.coins)
            .append("金币")
            .toString())
        // Groups thousands, e.g. 12345 coins show as 12,345.
        val decimalFormat = DecimalFormat("#,###")
        findViewById<TextView>(id.coinCount).text = decimalFormat.format(UserSession.coins)
        // A zero balance or zero rate gives "0" without dividing; otherwise 12345 coins at a rate
        // of 10000 give 1.2345, shown as 1.23.
        val current = if (UserSession.coins == 0 || UserSession.coinRate == 0) "0"
        else String.format("%.2f", UserSession.coins.toFloat() / UserSession.coinRate)
        findViewById<TextView>(id.currentMoneyTextView).text = "${current}元"
        findViewById<ImageView>(id.closeButton).setOnClickListener(
            CheckInClickListener(
                type = 0,
                dialog = this
            )
        )
        // Without ads, or with any doubleCoinMode other than 1, the button is hidden rather than
        // wired up.
        if (AdInitializer.adEnabled && doubleCoinMode == 1) {
            findViewById<ImageView>(id.doubleCoinButton).setOnClickListener(
                CheckInClickListener(
                    type = 1,
                    dialog = this)
            )
            // Scales the button from 1 to 1.1 and back over 800 ms each way.
            pulseAnimator = ValueAnimator.ofFloat(1f, 1.1f).apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                duration = 800L
                addUpdateListener {
                    findViewById<ImageView>(id.doubleCoinButton).scaleX = it.animatedValue as Float
                    findViewById<ImageView>(id.doubleCoinButton).scaleY = it.animatedValue as Float
                }
            }
            pulseAnimator?.start()
        } else {
            findViewById<ImageView>(id.doubleCoinButton).visibility = View.GONE
        }

        // 设置Dialog关闭监听器
        setOnDismissListener {
            dismissed = true
            pulseAnimator?.cancel()  // 关闭时停止动画
            adHelper?.release()
        }
        MobclickAgent.onEvent(context, "CheckInAlert", "PageViewed")
    }

    /**
     * Type 0 belongs to the close button and type 1 to the double-coin button; any other type does
     * nothing.
     */
    class CheckInClickListener(private val type: Int, private val dialog: CheckInDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            when(type) {
                0 -> {
                    dialog.closeCallback?.invoke()
                    dialog.dismiss()
                }
                1 -> {
                    dialog.dismiss()
                    // coinCallback gets the base check-in coins and "CheckInAlert" as the source
                    // tag.
                    dialog.coinCallback?.invoke(dialog.checkInfo.coins, "CheckInAlert")
                    MobclickAgent.onEvent(dialog.context, "CheckInAlert", "DoubleCoinButtonClicked")
                }
            }
        }
    }
}
