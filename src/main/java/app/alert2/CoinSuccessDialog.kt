/*
 * Shows a full-screen dialog after coins are awarded, with the awarded amount, the user's coin
 * balance and that balance in yuan, and starts loading an express ad for the given placement. When
 * ads are enabled and doubleMode is 1, a pulsing double-coin button appears; otherwise only the
 * close button can end the dialog. Both buttons share one listener class keyed by an index, and
 * the dismiss listener stops the pulse and releases whatever ad is held in adHolder.
 */
package app.alert2

import ad.pool.ExpressAd
import ad.pool.ExpressAdManager
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdInitializer
import app.common.DebugFlags
import app.common.DonePageManager
import app.common.UserSession
import app.common.ui.BaseDialog
import app.config.ConfigManager
import com.priroto.walkerpal.R
import com.umeng.analytics.MobclickAgent

/**
 * doubleMode only matters when it equals 1; any other value hides the double-coin button.
 */
class CoinSuccessDialog(var activity: Activity, private val coins: Int, private val doubleMode:Int, private val adPlacement: String) : BaseDialog(activity) {

    var onConfirm : (() -> Unit)? = null
    
    /**
     * Not assigned anywhere in this class; whatever is stored here is released by the dismiss
     * listener.
     */
    var adHolder: ExpressAd? = null
    /**
     * Set to true on dismiss and never reset here, so code holding this dialog can tell it is
     * gone.
     */
    var dismissed = false

    private var animator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.priroto.songmoney.R.layout.alert_get_coin_success)

        if (DebugFlags.enabled) {
            Log.d("GetRandomCoinSuccessAlert","开始加载广告")
        }
        // The handler is given this dialog, so its callbacks can reach the public adHolder and
        // dismissed fields.
        ExpressAdManager.loadAd(adPlacement,RandomCoinAdHandler(this),ownerActivity)

        window?.setDimAmount(0.9f)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        // With cancel off, back presses and outside taps do nothing; the dialog closes only
        // through its buttons.
        setCancelable(false)

        val text = findViewById<TextView>(R.id.getMoney)
        text.text = "${coins}金币"


        val  coinCountTextView= findViewById<TextView>(R.id.coinCount)
        coinCountTextView.text = UserSession.coins.toString()

        val  currentMoneyTextView= findViewById<TextView>(R.id.currentMoneyTextView)
        // Guards against division by zero. Otherwise the value is coins / coinRate to two
        // decimals, e.g. 1500 / 10000 gives "0.15".
        val yuan = if (UserSession.coins == 0 || UserSession.coinRate == 0) {
            "0"
        } else {
            String.format("%.2f",UserSession.coins / UserSession.coinRate.toFloat())
        }
        currentMoneyTextView.text = "${yuan}元"

        findViewById<ImageView>(R.id.closeImageView).setOnClickListener(CoinSuccessClickListener(0,this))

        if (AdInitializer.adEnabled && doubleMode == 1) {
            findViewById<ImageView>(R.id.doubleCoinButton).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.doubleCoinButton).setOnClickListener(CoinSuccessClickListener(1,this))
            //  按钮不停的呼吸效果
            animator = ValueAnimator.ofFloat(1f, 1.1f).apply {
                // Runs until cancelled: one 800 ms pass goes from 1 to 1.1 and the next reverses
                // it, so without the cancel in the dismiss listener it would keep updating the
                // button after the dialog closes.
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                duration = 800L // 动画时长
                addUpdateListener { animation ->
                    findViewById<ImageView>(R.id.doubleCoinButton).scaleX = animation.animatedValue as Float
                    findViewById<ImageView>(R.id.doubleCoinButton).scaleY = animation.animatedValue as Float
                }
                start()
            }
        }else {
            findViewById<ImageView>(R.id.doubleCoinButton).visibility = View.GONE
        }

        // 关闭时停止动画并释放广告
        setOnDismissListener {
            dismissed = true
            animator?.cancel()
            adHolder?.release()
        }

        context?.let { MobclickAgent.onEvent(it, "GetRandomCoinSuccessAlert", "PageViewed") }

    }

    class CoinSuccessClickListener(private val index: Int,private val dialog: CoinSuccessDialog): View.OnClickListener{

        override fun onClick(v: View?) {
            // Index 0 is the close button and 1 the double-coin button; any other index does
            // nothing.
            when (index) {
                0 -> {
                    // Dismissing first fires the dismiss listener, which stops the pulse and
                    // releases the ad before the interstitial is requested.
                    dialog.dismiss()
                    // A missing key defaults to 1, so the interstitial is requested unless config
                    // sets the flag to another value.
                    val adEnable = ConfigManager.getInt("donepage_ad_enable",1) == 1
                    if (DebugFlags.enabled) {
                        Log.i("InterstitialLog","GetCoinSuccessAlert showInterstitialAd() adEnable = $adEnable")
                    }
                    if (adEnable) {
                        if (DebugFlags.enabled) {
                            Log.i("InterstitialLog","GetCoinSuccessAlert loadInterstitialAd() adEnable is false,Return!")
                        }
                        DonePageManager.instance.loadInterstitialAd2(dialog.activity)
                    }
                }
                1 -> {
                    // The dialog is already dismissed when onConfirm runs; a null callback skips
                    // straight to the analytics event.
                    dialog.dismiss()
                    dialog.onConfirm?.invoke()
                    dialog.context?.let { MobclickAgent.onEvent(it,"GetRandomCoinSuccessAlert","DoubleCoinButtonClicked") }
                }
            }
        }
    }

    private companion object

}
