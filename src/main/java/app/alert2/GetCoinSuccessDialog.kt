/*
 * Shows a non-cancellable full-screen dialog announcing a coin reward, with the coin balance, its
 * cash value and, when ads are on and doubleMode is 1, a pulsing button to double the reward.
 * onCreate requests an express ad for adPlacement, builds the views and registers one dismiss
 * listener that stops the pulse, releases adHandle and calls onDismissCallback.
 * GetCoinSuccessClickListener handles both buttons: close dismisses and may load an interstitial,
 * while double dismisses and runs onContinueCallback. Page views and double-button clicks are
 * logged as Umeng events under the same TAG.
 */
package app.alert2

import ad.pool.ExpressAd
import ad.pool.ExpressAdManager
import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdInitializer
import app.common.DebugFlags
import app.common.UserSession
import app.common.DonePageManager.DonePageChoice
import app.common.DonePageManager
import app.common.ui.BaseDialog
import app.config.ConfigManager
import com.priroto.songmoney.R
import com.priroto.walkerpal.R.id
import com.umeng.analytics.MobclickAgent

class GetCoinSuccessDialog : BaseDialog {
    private val coinAmount: Int
    private val doubleMode: Int
    /**
     * Placement name passed to ExpressAdManager.loadAd in onCreate.
     */
    private val adPlacement: String

    var onContinueCallback: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null

    /**
     * Released in the dismiss listener when non-null; nothing in this class assigns it.
     */
    var adHandle: ExpressAd? = null
    /**
     * Becomes true once the dismiss listener runs and is never reset.
     */
    var dismissed = false

    /**
     * Created only when the double button is shown and null otherwise, which is why the dismiss
     * listener checks it.
     */
    private var pulseAnimator: ValueAnimator? = null

    /**
     * Kept so the close listener can hand it to DonePageManager.loadInterstitialAd2 after the
     * dialog is dismissed.
     */
    var activity: Activity

    constructor(
        activity: Activity,
        coinAmount: Int,
        doubleMode: Int,
        adPlacement: String
    ) : super(activity) {
        this.activity = activity
        this.coinAmount = coinAmount
        this.doubleMode = doubleMode
        this.adPlacement = adPlacement
    }

    companion object {
        private const val TAG: String = "GetCoinSuccessAlert"
        private const val EVENT_PAGE_VIEWED: String = "PageViewed"
        private const val EVENT_DOUBLE_COIN_BUTTON_CLICKED: String = "DoubleCoinButtonClicked"
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alert_get_coin_success)


        if (DebugFlags.enabled) {
            Log.d("GetCoinSuccessAlert", "开始加载广告")
        }
        ExpressAdManager.loadAd(this.adPlacement, GetCoinAdListener(this), getOwnerActivity())


        val window: Window? = getWindow()
        if (window != null) {
            window.setDimAmount(0.9f)
        }
        val window1: Window? = getWindow()
        if (window1 != null) {
            window1.setBackgroundDrawableResource(android.R.color.transparent)
        }
        val window2: Window? = getWindow()
        var layoutParams: WindowManager.LayoutParams? = null
        if (window2 != null) {
            layoutParams = window2.getAttributes()
        }
        if (layoutParams != null) {
            layoutParams.width = -1
        }
        if (layoutParams != null) {
            layoutParams.height = -1
        }
        val window3: Window? = getWindow()
        if (window3 != null) {
            window3.setAttributes(layoutParams)
        }

        // Back presses and outside touches cannot dismiss it, so the dialog closes only through
        // its buttons or an explicit dismiss call.
        setCancelable(false)

        val getMoneyTextView: TextView = findViewById<TextView>(id.getMoney)
        getMoneyTextView.setText("${coinAmount}金币")

        val currentMoneyTextView: TextView = findViewById<TextView>(id.coinCount)
        currentMoneyTextView.setText((UserSession.coins.toString() + ""))

        val currentMoneyTextView2: TextView = findViewById<TextView>(id.currentMoneyTextView)
        // Cash value is coins divided by coinRate with two decimals, e.g. 12,345 coins at rate
        // 10,000 gives "1.23元"; a zero on either side shows "0元", which also keeps the division
        // off a zero rate.
        currentMoneyTextView2.setText(StringBuilder()
            .append((if ((UserSession.coins == 0 || UserSession.coinRate == 0)) "0" else String.format(
                "%.2f",
                UserSession.coins / UserSession.coinRate.toFloat()
            )))
            .append('元').toString())

        findViewById<ImageView>(id.closeImageView).setOnClickListener(GetCoinSuccessClickListener(0, this))
        // The double button appears only when ads are enabled and doubleMode equals 1; any other
        // case hides it and creates no animator.
        if (AdInitializer.adEnabled && doubleMode == 1) {
            findViewById<ImageView>(id.doubleCoinButton).setVisibility(View.VISIBLE)
            findViewById<ImageView>(id.doubleCoinButton).setOnClickListener(
                GetCoinSuccessClickListener(
                    1,
                    this
                )
            )
            // 创建一个ValueAnimator，从1到1.1再到1
            this.pulseAnimator = ValueAnimator.ofFloat(1f, 1.1f);
            // Scale runs from 1 to 1.1 in 800 ms and back again, so one grow-and-shrink pulse
            // takes 1600 ms and repeats until it is cancelled on dismiss.
            this.pulseAnimator?.setRepeatCount(ValueAnimator.INFINITE); // 无限重复
            this.pulseAnimator?.setRepeatMode(ValueAnimator.REVERSE); // 反向播放动画
            this.pulseAnimator?.setDuration(800); // 动画持续时间为800毫秒

            // 监听动画更新事件
            this.pulseAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    // 获取动画的当前值
                    val scale = animation.getAnimatedValue() as Float
                    findViewById<ImageView>(id.doubleCoinButton)
                        .setScaleX(scale) // 更新缩放比例
                    findViewById<ImageView>(id.doubleCoinButton)
                        .setScaleY(scale) // 需要在更新监听器中平滑过渡
                }
            })
            this.pulseAnimator?.start()
        } else {
            findViewById<ImageView>(id.doubleCoinButton).setVisibility(View.GONE)
        }

        // Single teardown point for every way the dialog closes: the endless animator is cancelled
        // so it stops updating views, the ad is released, and then onDismissCallback runs.
        setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                dismissed = true
                if (pulseAnimator != null) {
                    pulseAnimator!!.cancel()
                }
                if (adHandle != null) {
                    adHandle!!.release()
                }
                if (onDismissCallback != null) {
                    onDismissCallback!!.invoke()
                }
            }
        })
        if (getContext() != null) {
            MobclickAgent.onEvent(
                getContext(),
                TAG,
                EVENT_PAGE_VIEWED
            )
        }
    }



    /**
     * index 0 is the close icon and 1 the double button; owner is asserted non-null.
     */
    internal class GetCoinSuccessClickListener(private val index: Int, private val owner: GetCoinSuccessDialog?) :
        View.OnClickListener {
        override fun onClick(view: View) {
            when (index) {
                0 -> {
                    owner!!.dismiss()
                    // Remote flag, 1 by default; an interstitial is loaded for the stored activity
                    // only when the flag is 1 and DonePageManager chooses DONE_PAGE.
                    val adEnable: Boolean = ConfigManager.getInt("donepage_ad_enable", 1) == 1
                    if (DebugFlags.enabled) {
                        Log.i("InterstitialLog", "GetCoinSuccessAlert showInterstitialAd() adEnable = " + adEnable)
                    }
                    // 仅在开启完成页广告时展示插屏
                    if (adEnable) {
                        if (DebugFlags.enabled) {
                            Log.i(
                                "InterstitialLog",
                                "GetCoinSuccessAlert loadInterstitialAd() adEnable is false,Return!"
                            )
                        }
                        if (DonePageManager.instance.chooseDonePage() == DonePageChoice.DONE_PAGE) {
                            DonePageManager.instance.loadInterstitialAd2(owner.activity)
                        }
                    }
                }

                1 -> {
                    // Dismissing triggers the dismiss listener, so onDismissCallback fires as well
                    // as onContinueCallback for this button.
                    owner!!.dismiss()
                    if (owner.onContinueCallback != null) {
                        owner.onContinueCallback!!.invoke()
                    }
                    if (owner.getContext() != null) {
                        MobclickAgent.onEvent(
                            owner.getContext(),
                            TAG,
                            EVENT_DOUBLE_COIN_BUTTON_CLICKED
                        )
                    }
                }

                else -> throw NullPointerException()
            }
        }
    }
}
