/*
 * Runs a timed music quiz. onCreate builds a score bar from the score tiers in AdCache's
 * interstitial list and picks an ad placement from how long ago the app was first launched. It
 * then starts the round timer, the animators and the countdown sound, and fetches the first batch
 * of questions. loadQuestions turns each server entry into a SongModel with at most one right and
 * one wrong answer; on the first load it also fills options and calls refreshOptions to build the
 * answer views. applyAnswer moves the score, recolours the coin tiers, schedules NextSongRunnable
 * and asks for more questions when few remain.
 */
package com.priroto.walkerpal.modules.music

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ads.reward.AdItem
import app.ads.reward.AdLoadListener
import app.ads.reward.RewardVideoAdManager
import app.common.AdCache
import app.common.ClearTopIntent
import app.common.DebugFlags
import app.common.UserSession
import app.config.ConfigManager
import app.config.MusicConfigManager
import app.music.SongAnswer
import app.music.SongModel
import app.music.game.CountdownSoundRunnable
import app.music.game.GameBaseActivity
import app.music.game.NextSongRunnable
import app.music.game.OptionTouchListener
import app.music.game.ThirtySecondsLimitTimer
import app.music.game.ThirtySecondsRoundTimer
import app.network.api.DeviceMacProvider
import app.network.api.MusicApi
import app.network.api.RequestCallback
import app.network.api.SignInterceptor
import app.model.RewardView
import com.dinuscxj.progressbar.CircleProgressBar
import com.priroto.songmoney.R
import com.priroto.walkerpal.common.view.FlashBlockView
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Retrofit
import unnamed.ThirtySecondsAnimatorListener

class ThirtySecondsGameActivity : GameBaseActivity() {
    @JvmField val logTag: String = "ThirtySecondsGameActivity"
    /**
     * Stays empty until onCreate picks one of the three ALLINONE placements by user age.
     */
    @JvmField var adPlacement: String = ""
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity;
     * onDestroy removes everything posted to it.
     */
    private val handler = Handler()
    /**
     * Each request sent through this service passes through SignInterceptor.
     */
    @JvmField val retrofitService: MusicApi =
        Retrofit.Builder()
            .client(OkHttpClient.Builder().addInterceptor(SignInterceptor.INSTANCE).build())
            .baseUrl("https://music-api.example/")
            .build()
            .create(MusicApi::class.java)

    /**
     * The answers currently on screen; refreshOptions rebuilds the option views from this list.
     */
    @JvmField val options = mutableListOf<SongAnswer>()
    /**
     * One entry per score tier, created in onCreate's post block, pairing the tier's threshold
     * with its coin image and label so applyAnswer can recolour them.
     */
    private val scoreCoins = mutableListOf<RewardView>()
    /**
     * Batches are appended here; the list is cleared only when a first load (first == 0) returns
     * data.
     */
    @JvmField var questions = mutableListOf<SongModel>()
    private var questionIndex: Int = 0
    private var prefetchCount: Int = 0
    @JvmField var currentQuestion: SongModel? = null
    /**
     * The score of the last interstitial-ad entry, treated as a full progress bar; it stays 0
     * until the post block in onCreate runs.
     */
    private var maxScore: Int = 0
    /**
     * applyAnswer clamps this at zero, so it never stays negative.
     */
    var score: Int = 0
        private set
    private var pulseAnimator: ValueAnimator? = null
    @JvmField var fadeAnimator: ValueAnimator? = null
    private var roundTimer: ThirtySecondsRoundTimer? = null
    /**
     * Reset by showRewardAd, set by onAdReward and read by onAdClose to decide whether the reward
     * callback runs.
     */
    private var rewardEarned = false
    private var mode = 1
    @JvmField var rightCount = 0
    @JvmField var wrongCount = 0

    /**
     * The response arrives asynchronously through RequestCallback. On a failure the superclass
     * handles onFailure and onRequestFailed does nothing, so questions and options stay as they
     * were.
     */
    private fun loadQuestions(first: Int) {

        retrofitService.quickQuestionList(
            UserSession.getAuthHeader(), first,
            DeviceMacProvider.getMacAddress()
        )
            .enqueue(object : RequestCallback("requestQuick") {
                public override fun onData(data: Any) {
                    // A response that is not a JSONArray changes nothing.
                    val optJSONArray: JSONArray = (data as? JSONArray) ?: return
                    // first 为 0 时为首次加载，清空已有题目
                    if (first == 0) {
                        questions.clear()
                    }
                    for (i in 0 until optJSONArray.length()) {
                        // optString gives an empty string for a missing key, so an entry without
                        // these fields still becomes a question.
                        val innerAudioContext = optJSONArray.getJSONObject(i).optString("pre_music")
                        val songUrl = optJSONArray.getJSONObject(i).optString("high_music")
                        val singerUrl = optJSONArray.getJSONObject(i).optString("singer_photo")
                        val singerName = optJSONArray.getJSONObject(i).optString("singer")
                        // When ans_list is missing, the question is added with no answers and
                        // options is left alone.
                        val optionList = optJSONArray.getJSONObject(i).optJSONArray("ans_list")
                        val rightoptions: MutableList<SongAnswer> = mutableListOf()
                        if (optionList != null) {
                            // The two flags keep only the first right and the first wrong answer,
                            // in list order: for [A wrong, B right, C wrong, D right] the result
                            // is [A(false), B(true)].
                            var rightRecord: Boolean = false
                            var wrongRecord: Boolean = false
                            for (j in 0 until optionList.length()) {
                                val optionSing = optionList.getJSONObject(j).optString("ans")
                                val isRight =
                                    optionList.getJSONObject(j).optBoolean("is_right")
                                if (isRight) {
                                    if (!rightRecord) {
                                        rightRecord = true
                                        rightoptions.add(
                                            SongAnswer(
                                                optionSing,
                                                isRight
                                            )
                                        )
                                    }
                                } else {
                                    if (!wrongRecord) {
                                        wrongRecord = true
                                        rightoptions.add(
                                            SongAnswer(
                                                optionSing,
                                                isRight
                                            )
                                        )
                                    }
                                }
                            }
                            // This runs inside the loop, but only for the first entry on a first
                            // load, so the options hold that entry's answers and the views are
                            // rebuilt once.
                            if (first == 0 && i == 0) {
                                options.clear()
                                options.addAll(rightoptions)
                                refreshOptions()
                            }
                        }
                        // Added whether or not the entry had an ans_list.
                        questions.add(
                            SongModel(
                                innerAudioContext,
                                songUrl,
                                singerUrl,
                                singerName,
                                rightoptions
                            )
                        )
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                    super.onFailure(call, throwable)
                }

                public override fun onRequestFailed() {

                }
            })
    }

    /**
     * Holds the activity and the callback passed to showRewardAd; a loaded ad is shown at once
     * with a RewardAdListener wrapping this object.
     */
    private class RewardAdLoadListener(val activity : ThirtySecondsGameActivity?, val listener: () -> Unit) : AdLoadListener {
        /**
         * Logs each ad lifecycle event to MobclickAgent under "RewardVideoAd".
         */
        class RewardAdListener(private val rewardCallBack: RewardAdLoadListener) : app.ads.reward.RewardAdListener {
            override fun onAdClose() {
                // The callback runs only if onAdReward came before the close; an ad closed without
                // a reward ends here.
                if (rewardCallBack.activity!!.rewardEarned)
                    rewardCallBack.listener.invoke()
                rewardCallBack.activity?.let {
                    MobclickAgent.onEvent(it, "RewardVideoAd", "onAdClosed")
                }
            }

            override fun onAdError(message: String) {
                // On a show error the user sees a toast and the callback is not run.
                Toast.makeText(rewardCallBack.activity, "视频播放失败，请稍后重试。", Toast.LENGTH_LONG).show()
                rewardCallBack.activity?.let {
                    MobclickAgent.onEvent(it, "RewardVideoAd", "AdFailedShowFail")
                }
            }

            override fun onAdShow() {
                rewardCallBack.activity?.let {
                    MobclickAgent.onEvent(it, "RewardVideoAd", "AdViewed")
                }
            }

            override fun onAdClicked() {
                rewardCallBack.activity?.let {
                    MobclickAgent.onEvent(it, "RewardVideoAd", "onAdClicked")
                }
            }

            override fun onAdReward() {
                rewardCallBack.activity?.let {
                    MobclickAgent.onEvent(it, "RewardVideoAd", "AdRewardVerify")
                }
                // Set after the event is logged; onAdClose reads it later.
                rewardCallBack.activity!!.rewardEarned = true
            }

            override fun onVideoComplete() {
                rewardCallBack.activity?.let {
                    MobclickAgent.onEvent(it, "RewardVideoAd", "onVideoComplete")
                }
            }
        }


        override fun onAdLoaded(ad: AdItem) {
            ad.show(RewardAdListener(this), activity!!)
        }

        /**
         * With no fill the user gets a toast and the callback never runs.
         */
        public override fun onAdLoadFailed(adPlacement: String, message: String) {
            activity?.let {
                MobclickAgent.onEvent(it, "RewardVideoAd", "AdFailedNoFill")
            }
            Toast.makeText(activity, "视频播放失败，请稍后重试", Toast.LENGTH_LONG).show()
        }

    }

     /**
      * Shows a toast, picks the reward placement by the same user-age rule as onCreate, and loads
      * the ad. listener runs only after a rewarded ad closes.
      */
     fun showRewardAd(listener: () -> Unit) {
        Toast.makeText(this, "加载中，请稍等", Toast.LENGTH_LONG).show()

         val mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE)
         // With no stored time, the elapsed time is about 0, so the user counts as NewUser.
         val firstLaunchTime = mmkv.getLong("MMKV_FIRST_LAUNCH_APP_TIME",  System.currentTimeMillis()) // 取不到默认为当前时间
         val newUserDays = ConfigManager.getInt("new_user_days_count", 7)
         val middleUserDays = ConfigManager.getInt("middle_user_days_count", 14)
         // With the defaults 7 and 14, the first bound is 7 × 86,400,000 = 604,800,000 ms. A first
         // launch 10 days ago is past that but within 14 days, so the user is MiddleUser.
         val user = when {
             System.currentTimeMillis() - firstLaunchTime <=  newUserDays * 24 * 60 * 60 * 1000L -> "NewUser"
             System.currentTimeMillis() - firstLaunchTime <=  middleUserDays * 24 * 60 * 60 * 1000L -> "MiddleUser"
             else -> "OldUser"
         }
         val AD_PLACEMENT_REWARD_VIDEO = when (user) {
             "NewUser" -> "AD_PLACEMENT_REWARD_VIDEO_NEW"
             "MiddleUser" -> "AD_PLACEMENT_REWARD_VIDEO_MIDDLE"
             else -> "AD_PLACEMENT_REWARD_VIDEO_OLD"
         }

         // Cleared before loading so a reward from an earlier ad cannot trigger this listener.
         rewardEarned = false
        RewardVideoAdManager.INSTANCE.loadAd(AD_PLACEMENT_REWARD_VIDEO, RewardAdLoadListener(this, listener), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thirty_seconds)

        // The circular time view gets a range of 0 to 10000.
        findViewById<CircleProgressBar>(R.id.timeProgressView).setMax(10000)

        findViewById<ImageView>(R.id.thirtyBackBtn).setOnClickListener{
            finish()
        }

        // Both texts use config values, with defaults of 60 seconds and 0 points per answer.
        findViewById<TextView>(R.id.thirtyNoticeText).let {
            it.text = "本轮共${MusicConfigManager.getConfigInt("limittimemode_secs", 60)}秒\n" +
                    "根据答对个数进行金币奖励"
        }
        findViewById<TextView>(R.id.progressTvTotal).let {
            it.text = "答对一题加${MusicConfigManager.getConfigInt("limittimemode_right_score", 0)}分，" +
                    "答错一题扣${MusicConfigManager.getConfigInt("limittimemode_wrong_score", 0)}分"
        }
        findViewById<TextView>(R.id.timeLeft).let {
            it.text = MusicConfigManager.getConfigInt("limittimemode_secs", 60).toString()
        }

        findViewById<FrameLayout>(R.id.gamePercentContainer).let {
            // Posting defers the work until the view is laid out, so gameProgressView has a
            // measured width for the margin below.
            it.post {
                // The last entry's score becomes maxScore, the value that fills the bar.
                maxScore = AdCache.instance.getInterstitialAds()[AdCache.instance.getInterstitialAds().size-1].score
                for (i in AdCache.instance.getInterstitialAds().indices) {
                    val scoreCoinsConfig =
                        AdCache.instance.getInterstitialAds()[i]
                    val cellView = LayoutInflater.from(this@ThirtySecondsGameActivity).inflate(
                        R.layout.cell_time_music_game_percent,
                        null,
                        false
                    )
                    val coin = cellView.findViewById<ImageView>(R.id.timeProgressCoin)
                    val coinView = cellView.findViewById<TextView>(R.id.coinsCount)
                    coinView.text = scoreCoinsConfig.coins.toString()
                    findViewById<RelativeLayout>(R.id.gameProgressViewLayout).addView(cellView)

                    if (DebugFlags.enabled) {
                        Log.d(
                            "gamePercentContainer",
                            "scoreCoinsConfig.score---> " + scoreCoinsConfig.score + "  maxScore---> " + maxScore
                        )
                    }
                    val layoutParams =
                        cellView.layoutParams as RelativeLayout.LayoutParams
                    // Integer arithmetic with the multiply first: a width of 600, a tier score of
                    // 50 and maxScore 200 give 600*50/200 - 30 = 120 px.
                    layoutParams.leftMargin =
                        findViewById<ProgressBar>(R.id.gameProgressView).width * scoreCoinsConfig.score / maxScore - 30
                    if (DebugFlags.enabled) {
                        Log.d(
                            "gamePercentContainer",
                            "layoutParams.leftMargin---> " + layoutParams.leftMargin
                        )
                    }
                    cellView.layoutParams = layoutParams
                    // Registers the tier so applyAnswer can mark it reached or not.
                    scoreCoins.add(RewardView(scoreCoinsConfig.score, coin, coinView))
                }
            }
        }


        //获取用户是新用户还是老用户；通过配置参数来控制广告切换。
        val mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE)
        val firstLaunchTime = mmkv.getLong("MMKV_FIRST_LAUNCH_APP_TIME",  System.currentTimeMillis()) // 取不到默认为当前时间
        val newUserDays = ConfigManager.getInt("new_user_days_count", 7)
        val middleUserDays = ConfigManager.getInt("middle_user_days_count", 14)
        // The same user-age rule as showRewardAd, but it picks an ALLINONE placement.
        val user = when {
            System.currentTimeMillis() - firstLaunchTime <=  newUserDays * 24 * 60 * 60 * 1000L -> "NewUser"
            System.currentTimeMillis() - firstLaunchTime <=  middleUserDays * 24 * 60 * 60 * 1000L -> "MiddleUser"
            else -> "OldUser"
        }
        adPlacement = when (user) {
            "NewUser" -> "AD_PLACEMENT_ALLINONE_NEW"
            "MiddleUser" -> "AD_PLACEMENT_ALLINONE_MIDDLE"
            else -> "AD_PLACEMENT_ALLINONE_OLD"
        }

        findViewById<ConstraintLayout>(R.id.timeCountLayout).visibility = View.VISIBLE
        // The limit timer gets limittimemode_secs in ms (60 → 60000) and the value 10; the round
        // timer gets 3400 + 1000 = 4400 ms with a 1000 ms step.
        roundTimer = ThirtySecondsRoundTimer(this, ThirtySecondsLimitTimer(this, MusicConfigManager.getConfigInt("limittimemode_secs", 60) * 1000L, 10), 3400 + 1000, 1000)
        // Built here but not started; it runs from 2.0 to 0.0 over 800 ms, with listener kind 0.
        fadeAnimator = ValueAnimator.ofFloat(2.0f, 0.0f).apply { duration = 800 }
        fadeAnimator?.addUpdateListener(ThirtySecondsAnimatorListener(0, this))
        // repeatCount -1 is ValueAnimator.INFINITE and repeatMode 2 is REVERSE, so the scale
        // swings between 1.0 and 1.2 every 160 ms until onDestroy cancels it.
        pulseAnimator = ValueAnimator.ofFloat(1.0f, 1.2f).apply { duration = 160; repeatCount = -1; repeatMode = 2 }
        pulseAnimator?.addUpdateListener(ThirtySecondsAnimatorListener(1, this))
        pulseAnimator?.start()
        handler.postDelayed(CountdownSoundRunnable(this), 1000)
        roundTimer?.start()
        // The first load replaces questions and fills options, which puts the answer views on
        // screen.
        loadQuestions(0)
    }

    /**
     * Called with whether the chosen answer was right; it updates the score, the progress bar and
     * the tier colours, and may fetch more questions.
     */
    fun applyAnswer(isCorrect: Boolean) {
        // Posted to the same handler, so the next song starts 200 ms later, after this method has
        // updated the score.
        handler.postDelayed(NextSongRunnable(this), 200)
        if (isCorrect) {
            // The default here is 0, unlike limittimemode_secs (60), so without this key in the
            // config an answer moves the score by nothing.
            score += MusicConfigManager.getConfigInt("limittimemode_right_score", 0)
        } else {
            score -= MusicConfigManager.getConfigInt("limittimemode_wrong_score", 0)
        }
        // A wrong answer cannot push the score below zero: a score of 5 with a wrong penalty of 10
        // gives -5, which becomes 0.
        if (score < 0) {
            score = 0
        }
        if (score < 0) {
            findViewById<ProgressBar>(R.id.gameProgressView).progress = 0
        } else {
            // Progress is the score as a percentage of maxScore: a score of 30 with maxScore 200
            // gives 3000/200 = 15.
            findViewById<ProgressBar>(R.id.gameProgressView).progress = score*100/maxScore
            for (i in scoreCoins.indices) {
                val coin = scoreCoins[i]
                // Every tier is checked again each time, so a tier whose threshold the score drops
                // below turns back to the unreached image and white text.
                if (score >= coin.amount) {
                    coin.getImageView().setImageResource(R.drawable.ic_time_progress_coin_get)
                    coin.getCoinsView().setTextColor(resources.getColor(R.color.time_second_reached_color))
                } else {
                    coin.getImageView().setImageResource(R.drawable.ic_time_progress_coin_unget)
                    coin.getCoinsView().setTextColor(resources.getColor(R.color.white))
                }
            }
        }

        // With 10 questions loaded and prefetchCount 0, the check passes once questionIndex
        // exceeds 7, which triggers a fetch.
        if (questionIndex + prefetchCount > (questions.size - 3)) {
            // Mode 1 appends to questions and leaves the current options untouched.
            loadQuestions(1)
        }
    }


    /**
     * Clears optionLayout and inflates one cell per answer in options. The background depends on
     * isCorrect, so the right and wrong answers get different selectors.
     */
    fun refreshOptions() {
        findViewById<LinearLayout>(R.id.optionLayout).removeAllViews()
        for (i in options.indices) {
            val answer = options[i]
            val view = LayoutInflater.from(this).inflate(R.layout.item_music_cell, null, false)
            val answerTv = view.findViewById<TextView>(R.id.answer)
            answerTv.text = answer.text
            answerTv.setBackgroundResource(
                if (answer.isCorrect) R.drawable.selector_time_limit_right_choose_bg else R.drawable.selector_time_limit_error_choose_bg
            )
            val animation = view.findViewById<FlashBlockView>(R.id.flashBlockView)
            animation.setBlockColor(ContextCompat.getColor(this, R.color.gray_clor))
            animation.startAnimations()
            // The listener receives the answer and its TextView for this cell.
            view.setOnTouchListener(OptionTouchListener(this, answer, answerTv))
            findViewById<LinearLayout>(R.id.optionLayout).addView(view)
        }
    }

    companion object {
        /**
         * Starts the game through ClearTopIntent.
         */
        fun start(context: Context) {
            context.startActivity(
                ClearTopIntent(
                    context,
                    ThirtySecondsGameActivity::class.java
                )
            )
        }
    }


    /**
     * Also moves questionIndex to mode - 1, so mode 3 starts the index at 2.
     */
    fun setMode(mode: Int) {
        this.mode = mode
        questionIndex = mode - 1
    }

    fun getMode(): Int{
        return mode
    }

    /**
     * Cancels the pulse animator, the round timer and its limit timer, and drops all pending
     * handler posts, so no NextSongRunnable or CountdownSoundRunnable runs after destruction.
     */
    override fun onDestroy() {
        pulseAnimator?.cancel()
        roundTimer?.cancel()
        roundTimer?.limitTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        // The safe call covers a layout without discImg, where findViewById returns null.
        findViewById<ImageView>(R.id.discImg)?.clearAnimation()
        super.onPause()
    }
}
