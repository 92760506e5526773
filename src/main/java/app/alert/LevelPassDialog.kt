/*
 * Shows a full-screen level-complete dialog for a song: it requests an ad whose placement depends
 * on how long ago the app was first launched, and fills a progress bar and labels from the current
 * and total level counts. onCreate sets the texts and progress, then posts a task that places the
 * level marker once the bar has a width. Both buttons go through LevelPassClickListener, which
 * runs onNextCallback and then dismisses.
 */
package app.alert

import ad.pool.ExpressAdManager
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.common.ui.BaseDialog
import app.config.ConfigManager
import com.priroto.songmoney.R
import com.priroto.walkerpal.R.id
import com.tencent.mmkv.MMKV

class LevelPassDialog(
    activity: Activity,
    private val currentLevel: Int,
    private var totalLevels: Int,
    private val hasNextRedPacket: Boolean,
    private val songName: String
) : BaseDialog(activity) {
    /**
     * Invoked by both buttons just before dismiss; skipped when null.
     */
    var onNextCallback: (() -> Unit)? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alert_music_level_pass)
        val mmkv: MMKV = MMKV.mmkvWithID(
            "WalkerPalInterProcessKV",
            MMKV.MULTI_PROCESS_MODE
        )
        // Without a stored first-launch time the default is now, so the elapsed time is about zero
        // and the user counts as NewUser.
        val userLaunchTime: Long =
            mmkv.getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis())
        val newUserDaysCount: Int = ConfigManager.getInt("new_user_days_count", 7)
        val middleUserDaysCount: Int = ConfigManager.getInt("middle_user_days_count", 14)
        var userlevel: String
        // 计算时间差，按首次启动时间区分新、中、老用户
        if (System.currentTimeMillis() - userLaunchTime <= newUserDaysCount * 24 * 60 * 60 * 1000.toLong()) {
            userlevel = "NewUser"
        } else {
            if (System.currentTimeMillis() - userLaunchTime <= middleUserDaysCount * 24 * 60 * 60 * 1000.toLong()) {
                userlevel = "MiddleUser"
            } else {
                userlevel = "OldUser"
            }
        }
        val name = when (userlevel) {
            "NewUser" -> "AD_PLACEMENT_CHECK_IN_NEW"
            "MiddleUser" -> "AD_PLACEMENT_CHECK_IN_MIDDLE"
            "OldUser" -> "AD_PLACEMENT_CHECK_IN_OLD"
            else -> "AD_PLACEMENT_CHECK_IN_OLD"
        }
        ExpressAdManager.loadAd(name, CheckInGroupAdListener(this), getOwnerActivity())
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
            // -1 is MATCH_PARENT, so the window fills the screen; the edited attributes take
            // effect only once passed back through setAttributes below.
            layoutParams.width = -1
        }
        if (layoutParams != null) {
            layoutParams.height = -1
        }
        val window3: Window? = getWindow()
        if (window3 != null) {
            window3.setAttributes(layoutParams)
        }
        val musicName: TextView = findViewById<TextView>(id.musicName)
        musicName.setText(songName)
        // Truncating integer percentage, e.g. level 1 of 3 gives 33; totalLevels must be above
        // zero for this division.
        val percent: Int = (currentLevel * 100) / totalLevels
        val idiomProgressView: ProgressBar = findViewById<ProgressBar>(id.idiomProgressView)
        idiomProgressView.setProgress(percent)
        findViewById<TextView>(id.totalLevel).setText("第" + totalLevels + "关")
        // From 80 up, e.g. 8 of 10, the total-level label is hidden; at exactly 100 it stays but
        // shows the current level instead, and the floating marker is hidden.
        if (percent >= 80) {
            if (percent == 100) {
                findViewById<TextView>(id.totalLevel).setText("第" + currentLevel + "关")
                findViewById<TextView>(id.nextRedLevel).setVisibility(View.GONE)
            } else {
                findViewById<TextView>(id.totalLevel).setVisibility(View.GONE)
            }
        }

        findViewById<ImageView>(id.closeImageView).setOnClickListener(
            LevelPassClickListener(
                0,
                this
            )
        )
        // With a red packet left, the interval shows the levels still to go, e.g. 3 of 10 gives 7;
        // otherwise the bar is forced full, which leaves the labels already chosen from percent
        // unchanged.
        if (hasNextRedPacket) {
            findViewById<TextView>(id.nextRedInterval).setText((totalLevels - currentLevel).toString())
        } else {
            findViewById<TextView>(id.nextRedBefore).setText("今日红包已领完")
            findViewById<TextView>(id.nextRedInterval).setText("")
            findViewById<TextView>(id.nextRedAfter).setText("")
            findViewById<ProgressBar>(id.idiomProgressView).setProgress(100)
        }
        // Posted so it runs after the bar is laid out and has a width. The marker's left margin is
        // the bar width scaled by currentLevel / totalLevels, minus 30: width 600 at level 3 of 10
        // gives 150. The cast expects the marker's parent to be a FrameLayout.
        findViewById<ProgressBar>(id.idiomProgressView).post(object : Runnable {
            override fun run() {
                val lp: FrameLayout.LayoutParams =
                    findViewById<TextView>(id.nextRedLevel).getLayoutParams() as FrameLayout.LayoutParams
                lp.leftMargin = findViewById<ProgressBar>(id.idiomProgressView).getWidth() * currentLevel / totalLevels - 30
                findViewById<TextView>(id.nextRedLevel).setLayoutParams(lp)
                findViewById<TextView>(id.nextRedLevel).setText("第" + currentLevel + "关")
            }
        })

        findViewById<TextView>(id.nextLevelBtn).setOnClickListener(LevelPassClickListener(1, this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * index 0 is the close icon and 1 the next button; owner is asserted non-null.
     */
    internal class LevelPassClickListener(
        private val index: Int,
        private val owner: LevelPassDialog?
    ) :
        View.OnClickListener {
        override fun onClick(view: View) {
            when (index) {
                0 -> {
                    if (owner!!.onNextCallback != null) {
                        owner.onNextCallback!!.invoke()
                    }
                    owner.dismiss()
                }

                1 -> {
                    if (owner!!.onNextCallback != null) {
                        owner.onNextCallback!!.invoke()
                    }
                    owner.dismiss()
                }

                else -> throw NullPointerException()
            }
        }
    }
}
