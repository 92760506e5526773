/*
 * Tells the user that today's random-coin claims passed a limit read from config, and offers a
 * video to keep claiming. It starts loading an express ad for the placement and pulses the confirm
 * button until dismissal. The close, give-up and confirm buttons go through one index-keyed
 * listener, which logs a separate analytics event for each.
 */
package app.alert2

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.common.ui.BaseDialog
import app.config.ConfigManager
import ad.pool.ExpressAdManager
import com.priroto.walkerpal.R
import com.umeng.analytics.MobclickAgent

class CoinsLimitDialog(context: Context,private val adPlacement: String) : BaseDialog(context) {

    var onConfirm : (() -> Unit)? = null

    private var animator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.priroto.songmoney.R.layout.alert_get_coins_limit)

        ExpressAdManager.loadAd(adPlacement,ContainerAdListener(this),ownerActivity)

        val text = findViewById<TextView>(R.id.text1)
        text.text = "随机金币领取超过限额"

        // Falls back to 200 when the config has no value, and the same number is shown in the
        // notice text.
        val randomCoinsLimit = ConfigManager.getInt("random_coins_limit",200)

        val contentTextView = findViewById<TextView>(R.id.noticeContent)
        contentTextView.text = "当天领取随机金币超过" + randomCoinsLimit + "，需要看视频才能继续领取"
        val ensureBtn = findViewById<TextView>(R.id.ensureBtn)
        ensureBtn.text = "看视频领取"

        window?.setDimAmount(0.9f)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        // Not cancellable, so one of the three buttons must close it.
        setCancelable(false)

        findViewById<ImageView>(R.id.closeImageView).setOnClickListener(CoinsLimitClickListener(0,this))
        findViewById<TextView>(R.id.cancelBtn).setOnClickListener(CoinsLimitClickListener(1,this))
        findViewById<TextView>(R.id.ensureBtn).setOnClickListener(CoinsLimitClickListener(2,this))

        //  按钮不停的呼吸效果
        animator = ValueAnimator.ofFloat(1f, 1.1f).apply {
            // Same pulse as the coin dialog: the scale swings between 1 and 1.1 every 800 ms until
            // the dismiss listener cancels it.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 800L // 动画时长
            addUpdateListener { animation ->
                findViewById<TextView>(R.id.ensureBtn).scaleX = animation.animatedValue as Float
                findViewById<TextView>(R.id.ensureBtn).scaleY = animation.animatedValue as Float
            }
            start()
        }

        // 关闭时停止动画
        setOnDismissListener {
            // Only the animation is stopped here; this dialog keeps no ad reference to release.
            animator?.cancel()
        }


        context?.let { MobclickAgent.onEvent(it, "GetRandomCoinsLimitAlert", "PageViewed") }

    }

    class CoinsLimitClickListener(private val index: Int,private val dialog: CoinsLimitDialog):View.OnClickListener{

        override fun onClick(v: View?) {
            // Indices 0 and 1 behave the same apart from the event name they log.
            when (index) {
                0 -> {
                    dialog.dismiss()
                    dialog.context?.let { MobclickAgent.onEvent(it,"GetRandomCoinsLimitAlert","CloseButtonClicked") }
                }
                1 -> {
                    dialog.dismiss()
                    dialog.context?.let { MobclickAgent.onEvent(it,"GetRandomCoinsLimitAlert","GiveUpButtonClicked") }
                }
                2 -> {
                    // Unlike the other buttons, the callback runs before dismissal, while the
                    // dialog is still showing; a null callback does nothing.
                    dialog.onConfirm?.invoke()
                    dialog.dismiss()
                    dialog.context?.let { MobclickAgent.onEvent(it,"GetRandomCoinsLimitAlert","ConfirmButtonClicked") }
                }
            }
        }
    }

}
