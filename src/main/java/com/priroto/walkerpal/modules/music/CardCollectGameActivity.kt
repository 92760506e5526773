/*
 * Runs a timed music quiz that ends in a card reward. On creation it shows an intro countdown with
 * animators and a delayed sound, and requests the question list from the music API. The question
 * list and answer options are handled by helper callbacks and runnables that receive this
 * activity. `buildOptions` shows the current `options`, and `restartAnswerTimer` times each
 * answer. `onAnswerAdvance` counts answers until `questionNum` is reached, then opens the pass
 * screen. `showRewardAd` picks an ad placement from how long ago the app was first launched, and
 * calls `onRewarded` only if the ad reported a reward before it closed.
 */
package com.priroto.walkerpal.modules.music

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.ads.reward.AdItem
import app.ads.reward.AdLoadListener
import app.ads.reward.RewardAdListener
import app.ads.reward.RewardVideoAdManager
import app.common.ClearTopIntent
import app.common.DebugFlags
import app.common.UserSession
import app.config.ConfigManager
import app.config.MusicConfigManager
import app.model.Answer
import app.model.Song
import app.music.game.CardAnswerTouchListener
import app.music.game.CardCollectCountDownTimer
import app.music.game.CardCollectCountdownSoundRunnable
import app.music.game.CardCollectNextSongRunnable
import app.music.game.GameBaseActivity
import app.music.game.GameCountDownTimer
import app.music.game.SongListCallback
import app.network.api.DeviceMacProvider
import app.network.api.MusicApi
import app.network.api.SignInterceptor

import com.dinuscxj.progressbar.CircleProgressBar
import com.priroto.songmoney.R
import com.priroto.walkerpal.common.view.FlashBlockView
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import unnamed.CardCollectAnimatorListener

class CardCollectGameActivity : GameBaseActivity() {
    var countDownAnimator: ValueAnimator? = null
    var pulseAnimator: ValueAnimator? = null
    /**
     * Private, so outside code reads it through `getAnsweredCount`; it is changed only by
     * `onCreate` (reset) and `onAnswerAdvance` (increment).
     */
    private var answeredCount = 0

    lateinit var currentSongModel: Song
    @JvmField var answerTimer: CountDownTimer? = null
    private var introTimer: CountDownTimer? = null
    /**
     * Set by `onAdReward` and read by `onAdClose`, so a reward fires only if the ad reported it
     * before closing; `showRewardAd` clears it before each load.
     */
    var rewardGranted = false

    @JvmField val tag = "CardCollectGame"

    val handler = Handler()
    val api: MusicApi = Retrofit.Builder()
        .client(OkHttpClient.Builder().addInterceptor(SignInterceptor.INSTANCE).build())
        .baseUrl("https://api.example/")
        .build()
        .create(MusicApi::class.java)

    /**
     * Kept in step with `optionViews` by `buildOptions`: index i of each list refers to the same
     * answer.
     */
    @JvmField val options: MutableList<Answer> = mutableListOf<Answer>()
    @JvmField val optionViews: MutableList<TextView> = mutableListOf<TextView>()

    @JvmField var songList: MutableList<Song> = mutableListOf()
    /**
     * Both values come from remote config, with defaults of 8 questions and 10 seconds per
     * question.
     */
    @JvmField var questionNum: Int = MusicConfigManager.getConfigInt("cardmode_question_num", 8)
    @JvmField var timeoutSecs = MusicConfigManager.getConfigInt("cardmode_timeout_secs", 10)

    companion object {
        fun start(context: Context) {
            context.startActivity(ClearTopIntent(context, CardCollectGameActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_collect_game)
        val timeLeft: TextView = findViewById<TextView>(R.id.timeLeft)
        timeLeft.text = timeoutSecs.toString()

        val beginNoticeText = findViewById<TextView>(R.id.beginNoticeText)
        beginNoticeText.text = "本轮共" + questionNum + "题，每题限时" + timeoutSecs +
                "秒\n全部答对视为通关\n通关后可获得抽卡奖励"

        val timeProgressView: CircleProgressBar = findViewById<CircleProgressBar>(R.id.timeProgressView)
        // Progress is measured on a 0–10000 scale instead of the default.
        timeProgressView.max = 10000

        val backBtn: ImageView = findViewById<ImageView>(R.id.backBtn)
        backBtn.setOnClickListener { finish() }
        countDownAnimator = ValueAnimator.ofFloat(2.0f, 0.0f)
        countDownAnimator?.duration = 500
        countDownAnimator?.addUpdateListener {
            findViewById<View>(R.id.countDownNum).scaleX = it.animatedValue as Float
            findViewById<View>(R.id.countDownNum).scaleY = it.animatedValue as Float
            findViewById<View>(R.id.countDownNum).alpha = (it.animatedValue as Float) / 2
        }


        // Resets progress so that `onAnswerAdvance` counts up to `questionNum` from zero.
        answeredCount = 0

        val timeCountLayout = findViewById<ConstraintLayout>(R.id.timeCountLayout)
        timeCountLayout.visibility = View.VISIBLE

        // The intro timer runs 4400 ms and ticks every 1000 ms; its tick and finish behavior lives
        // in `CardCollectCountDownTimer`.
        val timer: CountDownTimer = CardCollectCountDownTimer(this, 4400L, 1000L)
        introTimer = timer
        countDownAnimator = ValueAnimator.ofFloat(2.0f, 0.0f)
        countDownAnimator?.duration = 800
        countDownAnimator?.addUpdateListener(CardCollectAnimatorListener(0, this))
        // Scales between 1.0 and 1.2 every 160 ms, reversing direction forever until `onDestroy`
        // cancels it.
        pulseAnimator = ValueAnimator.ofFloat(1.0f, 1.2f)
        pulseAnimator?.duration = 160
        pulseAnimator?.repeatCount = ValueAnimator.INFINITE
        pulseAnimator?.repeatMode = ValueAnimator.REVERSE
        pulseAnimator?.addUpdateListener(CardCollectAnimatorListener(1, this))
        pulseAnimator?.start()

        handler.postDelayed(CardCollectCountdownSoundRunnable(this), 1000)
        timer.start()
        // The request sends the auth header and the device MAC; `SongListCallback` receives the
        // result under the label "requestLevel".
        api.cardQuestionList(UserSession.getAuthHeader(), DeviceMacProvider.getMacAddress())
            .enqueue(SongListCallback(this, "requestLevel"))
    }

    /**
     * Clears the old rows and `optionViews` first, so repeated calls for new questions do not
     * stack rows. Each option gets a background chosen by `answer.correct`, a flashing gray block,
     * and a touch listener holding both the answer and its text view.
     */
    fun buildOptions() {
        findViewById<LinearLayout>(R.id.optionLayout).removeAllViews()
        optionViews.clear()
        for (i in 0 until options.size) {
            val answer = options[i]
            val view = LayoutInflater.from(this).inflate(R.layout.item_music_cell, null, false)
            val answerTv = view.findViewById<TextView>(R.id.answer)
            answerTv.text = answer.text
            if (answer.correct) {
                answerTv.setBackgroundResource(R.drawable.selector_time_limit_right_choose_bg)
            } else {
                answerTv.setBackgroundResource(R.drawable.selector_time_limit_error_choose_bg)
            }
            val flashBlockView = view.findViewById<FlashBlockView>(R.id.flashBlockView)
            flashBlockView.setBlockColor(ContextCompat.getColor(this, R.color.gray_clor))
            flashBlockView.startAnimations()
            view.setOnTouchListener(CardAnswerTouchListener(this, answer, answerTv))
            findViewById<LinearLayout>(R.id.optionLayout).addView(view)
            optionViews.add(answerTv)
        }
    }

    /**
     * Cancels any running timer first, so only one timer counts per question. With the default 10
     * seconds it runs 10000 ms and ticks every 10 ms.
     */
    fun restartAnswerTimer() {
        answerTimer?.cancel()
        answerTimer = GameCountDownTimer(this, (timeoutSecs * 1000).toLong(), 10L)
        answerTimer?.start()
    }

    /**
     * Stops the current timer before counting the answer. With `questionNum` = 8, calls 1 through
     * 7 post the next-song runnable after 200 ms, and the 8th call opens `CardPassActivity` and
     * finishes. If `questionNum` is 0 or less, the first call passes.
     */
    fun onAnswerAdvance() {
        answerTimer?.cancel()
        answeredCount++
        if (answeredCount >= questionNum) {
            CardPassActivity.start(this)
            finish()
        } else {
            handler.postDelayed(CardCollectNextSongRunnable(this), 200L)
        }
    }

    fun getAnsweredCount(): Int {
        return answeredCount
    }

    override fun onPause() {
        val discImg = findViewById<ImageView>(R.id.discImg)
        discImg?.clearAnimation()

        super.onPause()
    }

    /**
     * The timers, posted runnables and animators all hold this activity, so they are stopped here
     * to keep them from running against a destroyed activity.
     */
    override fun onDestroy() {
        introTimer?.cancel()
        answerTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
        pulseAnimator?.cancel()
        countDownAnimator?.cancel()
        super.onDestroy()
    }


    /**
     * Looks up the first-launch time in a multi-process MMKV store. If the key is missing, it
     * falls back to now, which puts the user in the "NewUser" group.
     */
    fun showRewardAd(onRewarded: () -> Unit) {
        Toast.makeText(this, "加载中，请稍等", Toast.LENGTH_LONG).show()


        val sp = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE)


        val firstLauchTime = sp.getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis())


        val newUserDays = ConfigManager.getInt("new_user_days_count", 7)


        val middleUserDays = ConfigManager.getInt("middle_user_days_count", 14)

        // The ad placement depends on how long ago the app was first launched
        val userType = when {
            // The day count times 24*60*60 is computed as an Int and then multiplied by 1000L as a
            // Long. For 7 days that gives 604,800,000 ms. A user first seen 10 days ago, with the
            // defaults of 7 and 14, is past the first limit but within the second, so
            // "MiddleUser".
            System.currentTimeMillis() - firstLauchTime <= newUserDays * 24 * 60 * 60 * 1000L -> "NewUser"
            System.currentTimeMillis() - firstLauchTime <= middleUserDays * 24 * 60 * 60 * 1000L -> "MiddleUser"
            else -> "OldUser"
        }


        val adPlacement = when (userType) {
            "NewUser" -> "AD_PLACEMENT_REWARD_VIDEO_NEW"
            "MiddleUser" -> "AD_PLACEMENT_REWARD_VIDEO_MIDDLE"
            else -> "AD_PLACEMENT_REWARD_VIDEO_OLD"
        }
        // Cleared before loading so that a reward from an earlier ad cannot trigger `onRewarded`
        // for this one.
        rewardGranted = false
        RewardVideoAdManager.INSTANCE.loadAd(adPlacement, RewardAdLoadCallback(this, onRewarded), this)
    }

    /**
     * Handles the load result. A failure logs the message (only in debug builds), records an
     * analytics event and shows a retry toast. A successful load shows the ad right away, with a
     * show callback tied to this loader.
     */
    private class RewardAdLoadCallback(
        private val activity: CardCollectGameActivity,
        private val onRewarded: () -> Unit
    ) : AdLoadListener {
        override fun onAdLoadFailed(adPlacement: String, message: String) {

            val message1 = "onFailed---->" + message
            if (DebugFlags.isDebug) {
                Log.i("VideoAdLog", message1)
            }

            if (activity != null) {
                MobclickAgent.onEvent(activity, "RewardVideoAd", "AdFailedNoFill")
            }
            Toast.makeText(activity, "视频播放失败，请稍后重试", Toast.LENGTH_LONG).show()
        }

        override fun onAdLoaded(ad: AdItem) {
            ad.show(RewardAdShowCallback(this), activity)
        }

        /**
         * Reaches the activity and `onRewarded` through the load callback. Each ad event records
         * an analytics event under "RewardVideoAd".
         */
        private class RewardAdShowCallback(private val loadCallback: RewardAdLoadCallback) :
            RewardAdListener {
            override fun onAdShow() {
                if (loadCallback.activity != null) {
                    MobclickAgent.onEvent(loadCallback.activity, "RewardVideoAd", "AdViewed")
                }
            }

            override fun onAdClicked() {
                if (loadCallback.activity != null) {
                    MobclickAgent.onEvent(loadCallback.activity, "RewardVideoAd", "onAdClicked")
                }
            }

            override fun onAdError(message: String) {

                val message1 = "onAdFailed---->" + message
                if (DebugFlags.isDebug) {
                    Log.i("VideoAdLog", message1)
                }
                Toast.makeText(loadCallback.activity, "视频播放失败，请稍后重试。", Toast.LENGTH_LONG)
                    .show()
                if (loadCallback.activity != null) {
                    MobclickAgent.onEvent(loadCallback.activity, "RewardVideoAd", "AdFailedShowFail")
                }
            }

            /**
             * `onRewarded` runs here, at close, and only if `onAdReward` set `rewardGranted`
             * earlier in the same showing.
             */
            override fun onAdClose() {

                if (loadCallback.activity.rewardGranted) {
                    loadCallback.onRewarded()
                }
                if (loadCallback.activity != null) {
                    MobclickAgent.onEvent(loadCallback.activity, "RewardVideoAd", "onAdClosed")
                }
            }

            override fun onAdReward() {
                if (loadCallback.activity != null) {
                    MobclickAgent.onEvent(loadCallback.activity, "RewardVideoAd", "AdRewardVerify")
                }
                // Only records that the reward happened; it is acted on later, when the ad closes.
                loadCallback.activity.rewardGranted = true
            }

            override fun onVideoComplete() {
                if (loadCallback.activity != null) {
                    MobclickAgent.onEvent(loadCallback.activity, "RewardVideoAd", "onVideoComplete")
                }
            }
        }
    }
}
