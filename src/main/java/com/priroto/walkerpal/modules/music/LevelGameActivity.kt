/*
 * Runs a level-based music quiz screen. It reads the current level from MMKV, fetches that level's
 * song and answers, builds one option view per kept answer, and plays the song. Two tip buttons,
 * one paid by a reward video and one by coins, each strike out one wrong option and report to the
 * server through requestLevelWithId(0). The reward methods use the last rewarded level stored in
 * MMKV and the two SplashActivity flags set by requestTaskInfo to pick a red-paper dialog, a coin
 * grant or the plain level-pass dialog. That dialog's next callback bumps and saves the level and
 * calls requestLevelData again. Handler message 1001 drives looping decorative animations by
 * re-posting itself.
 */
package com.priroto.walkerpal.modules.music

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import app.ads.reward.AdItem
import app.ads.reward.AdLoadListener
import app.ads.reward.RewardAdListener
import app.ads.reward.RewardVideoAdManager
import app.alert.LevelPassDialog
import app.alert.RedMoneyAlert
import app.common.DebugFlags
import app.common.ClearTopIntent
import app.common.UserSession
import app.common.WeakHandler
import app.config.ConfigManager
import app.config.MusicConfigManager
import app.home.fragment.TaskCategory
import app.home.fragment.TaskId
import app.home.fragment.TaskStatus
import app.model.Answer
import app.model.Song
import app.music.game.AnswerTouchListener
import app.music.game.DialogConfirmAction
import app.music.game.DialogConfirmState
import app.music.game.GameBaseActivity
import app.music.game.LevelRequestCallback
import app.network.api.DeviceMacProvider
import app.network.api.LoggingRequestCallback
import app.network.api.MusicApi
import app.network.api.RequestCallback
import app.network.api.SignInterceptor
import app.network.api.TaskApi
import com.priroto.songmoney.R
import com.priroto.walkerpal.MainActivity
import com.priroto.walkerpal.R as WalkerR
import com.priroto.walkerpal.SplashActivity
import com.priroto.walkerpal.WPApplication
import com.priroto.walkerpal.common.view.FlashBlockView
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import kotlin.random.Random

/**
 * Registers itself as the WeakHandler listener, so every message sent through handler, including
 * the 1001 animation tick, arrives in handleMessage below.
 */
class LevelGameActivity : GameBaseActivity(), WeakHandler.MessageListener {

    /**
     * Replaced after each level response that parses as JSON; it stays null until the first
     * response arrives.
     */
    @JvmField var songModel: Song? = null

    /**
     * Streak counter that resetContinueViews sets back to zero whenever a tip is used.
     */
    @JvmField var continueCount = 0
    /**
     * The circle animators are rebuilt on every 1001 tick, so each field holds only the newest
     * run.
     */
    private var circleAnimator1: ValueAnimator? = null
    private var circleAnimator2: ValueAnimator? = null
    /**
     * The bob animators are created once, guarded by the null checks in handleMessage, and repeat
     * forever until onDestroy cancels them.
     */
    private var bobAnimator1: ValueAnimator? = null
    private var bobAnimator2: ValueAnimator? = null

    /**
     * Every call made through this client passes through SignInterceptor before it is sent.
     */
    @JvmField val musicApi: MusicApi = Retrofit.Builder()
        .client(OkHttpClient.Builder().addInterceptor(SignInterceptor.INSTANCE).build())
        .baseUrl("https://music-api.example/")
        .build()
        .create(MusicApi::class.java)
    /**
     * Shares musicApi's base URL and interceptor but is a separate Retrofit and OkHttp instance,
     * used for task status and coin rewards.
     */
    private val taskApi: TaskApi = Retrofit.Builder()
        .client(OkHttpClient.Builder().addInterceptor(SignInterceptor.INSTANCE).build())
        .baseUrl("https://music-api.example/")
        .build()
        .create(TaskApi::class.java)


    /**
     * Starts at 1, is overwritten in onCreate from the key MMKV_KEY_GAME_LEVEL and is advanced
     * only by the level-pass dialog's next callback, which also saves it.
     */
    private var currentLevel = 1

    /**
     * Guard that lets only one answerResult call be in flight. requestLevelWithId sets it, and it
     * is cleared when requestLevelData receives a JSON body.
     */
    @JvmField var requesting: Boolean = false

    /**
     * Carries the self-repeating 1001 message and the delayed posts used by the coin fly and
     * reward animations.
     */
    private val handler = WeakHandler(this)
    /**
     * The "id" of the most recently loaded question, sent back with every answerResult call.
     */
    var songId = 0
    val currentLevelValue: Int get() = currentLevel

    /**
     * cacheCurrentLevel lives in the companion, so it is shared across instances for the whole
     * process and is separate from both currentLevel and the MMKV value.
     */
    companion object{
        private var cacheCurrentLevel = 0;
        fun setMaxLevel(level: Int) {
            cacheCurrentLevel = level;
        }
        fun getMaxLevel(): Int {
            return  cacheCurrentLevel
        }

        /**
         * Launches this screen through ClearTopIntent, using whatever Context the caller passes.
         */
        fun start(activity: Context){
            activity.startActivity(ClearTopIntent(activity, LevelGameActivity::class.java))
        }
    }


    //当前选项状态
    private val answerList = mutableListOf<Answer>()
    /**
     * Kept parallel to answerList: entry i of each refers to the same option. Both are rebuilt
     * together in requestLevelData, and showWrongAnswer indexes this list with positions counted
     * in answerList.
     */
    private val answerViewList = mutableListOf<TextView>()


    /**
     * Order matters here. The level must be loaded from MMKV before the title is set and
     * requestLevelData runs, because both read currentLevel. The 1001 tick then starts the
     * animation loop.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_level_game)
        currentLevel = MMKV.defaultMMKV().getInt("MMKV_KEY_GAME_LEVEL", 1)

        findViewById<TextView>(WalkerR.id.levelName).text = "第${currentLevel}关"

        findViewById<ImageView>(WalkerR.id.backBtn).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(WalkerR.id.freeNotice).setOnClickListener {
            // Both tip buttons share freeTipsUsed, which requestLevelData resets to 0. At most two
            // tips per level are allowed; with one correct and two wrong options, two tips strike
            // out both wrong ones, and a third press only shows a toast.
            if (freeTipsUsed < 2){
                beatBox.play(this.idiomSoundList[0])
                // The counter rises only inside the reward callback, so an ad that fails to load
                // or show uses up no tip.
                showRewardVideo {
                    freeTipsUsed++
                    requestLevelWithId(0)
                    resetContinueViews()
                    showWrongAnswer()
                }
            }else{
                Toast.makeText(this,"只剩一个选项啦",Toast.LENGTH_LONG).show()
            }
        }

        // Reads the tip price from config (default 10) and picks the matching price badge for 40,
        // 30, 20 or 10. Any other value shows the cost5 badge.
        val cost = MusicConfigManager.getConfigInt("levelupmode_tips_coins",10)
        findViewById<ImageView>(WalkerR.id.coinsCosrNotice).setImageResource(when(cost){
            40->R.drawable.ic_tips_cost40
            30->R.drawable.ic_tips_cost30
            20->R.drawable.ic_tips_cost20
            10->R.drawable.ic_tips_cost10
            else->R.drawable.ic_tips_cost5
        })
        findViewById<ImageView>(WalkerR.id.coinsCosrNotice).setOnClickListener {
            // Unlike the video tip, this path counts the tip and strikes the option at once,
            // before the server confirms the coin charge.
            if (freeTipsUsed < 2){
                freeTipsUsed++
                beatBox.play(this.idiomSoundList[0])
                resetContinueViews()
                showWrongAnswer()
                // Plays the minus animation for the configured price and refreshes the coin label
                // when the animation ends.
                animateCoinChange(false, MusicConfigManager.getConfigInt("levelupmode_tips_coins",10)) {
                    refreshCoinsText()
                }
                // On a JSON reply the stored coins become the server's "coins" value (0 if
                // absent), and the tip is then reported through requestLevelWithId(0).
                musicApi.coinsCost(UserSession.instance.getToken(),0,DeviceMacProvider.getMacAddress()).enqueue(object :
                    RequestCallback("requestLevel") {
                    override fun onData(data: Any) {
                        val body = data as? JSONObject
                        UserSession.coins = body?.optInt("coins") ?: 0
                        requestLevelWithId(0)
                    }

                    // Nothing is rolled back on failure: the struck-out option and the counted tip
                    // stay as they are.
                    override fun onRequestFailed() {
                    }

                    override fun onFailure(
                        call: Call<ResponseBody?>,
                        t: Throwable
                    ) {
                        super.onFailure(call,t)
                    }
                })
            }else{
                Toast.makeText(this,"只剩一个选项啦",Toast.LENGTH_LONG).show()
            }
        }

        // Fetches the first question, starts the 1001 animation loop at once, and shows the cached
        // coin total until a server reply updates it.
        requestLevelData()
        handler.sendEmptyMessage(1001)
        refreshCoinsText()
    }


    /**
     * The bob animators repeat infinitely, so they are cancelled here to stop their update
     * listeners from running after the screen is gone.
     */
    override fun onDestroy() {
        bobAnimator1?.cancel()
        bobAnimator2?.cancel()
        super.onDestroy()
    }

    /**
     * Tips used on the current level. Both tip buttons compare it with 2, and requestLevelData
     * resets it on each new question.
     */
    @JvmField var freeTipsUsed = 0

    /**
     * Sends the chosen position and the current songId. It is ignored while another request is in
     * flight, because requesting stays true until requestLevelData's reply clears it. Tips always
     * send position 0.
     */
    fun requestLevelWithId(position: Int){
        if (requesting){
            return
        }
        requesting = true
        musicApi.answerResult(UserSession.instance.getToken(),position, songId,
            DeviceMacProvider.getMacAddress()).enqueue(LevelRequestCallback("requestLevel"))
    }

    /**
     * Walks answerList in order and skips options that are selected, correct or already checked.
     * The first remaining option is marked checked and its view is restyled, and then the return
     * leaves the whole method, so each call strikes out at most one option. Example with [correct,
     * wrongA, wrongB]: the first call strikes index 1, the second skips 0 and 1 and strikes index
     * 2, and a third call changes nothing.
     */
    fun showWrongAnswer() {
        var wrongSelectIndex = 0
        answerList.forEach { answer ->
            if (answer.selected || answer.correct || answer.checked) {
                wrongSelectIndex++
                return@forEach
            } else {
                answer.setChecked(true)
                // Assigning the flags replaces every existing paint flag with exactly
                // strike-through plus anti-aliasing.
                answerViewList[wrongSelectIndex].paint.flags = (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                answerViewList[wrongSelectIndex].setBackgroundResource(R.drawable.ic_music_option_error_choose)
                answerViewList[wrongSelectIndex].setTextColor(
                    WPApplication.context.resources.getColor(R.color.music_option_error_txt_color)
                )
                return
            }
        }
    }

    fun refreshCoinsText(){
        findViewById<TextView>(WalkerR.id.myCoinsTv).text = UserSession.coins.toString()
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it restarts MainActivity.player from
     * the beginning and passes minuce + plus to the dialog; for example, last rewarded level 5
     * with a step of 5 gives 10.
     */
    fun showLevelUpDialog(level: Int,minuce: Int, plus: Int,text: String){
        if (isFinishing){
            return
        }
        MainActivity.player.seekTo(0)
        MainActivity.player.start()
        val dialog =
            LevelPassDialog(this, level, minuce+plus,SplashActivity.navigationAllowed,text)
        // The only place the level advances: it increments, saves to MMKV, updates the title and
        // loads the next question, in that order, so the request uses the new level.
        dialog.onNextCallback = {
            currentLevel++
            MMKV.defaultMMKV().putInt("MMKV_KEY_GAME_LEVEL",currentLevel)
            findViewById<TextView>(WalkerR.id.levelName).text = "第${currentLevel}关"
            requestLevelData()
        }
        dialog.ownerActivity = this
        dialog.show()

    }

    /**
     * Needs API 21 because ObjectAnimator.ofFloat with two properties and a Path first appeared
     * there. Four bag icons are launched 100 ms apart (0, 100, 200 and 300 ms) and each flies
     * along a curve from the given screen location to the coin icon.
     */
    @RequiresApi(21)
    fun showCoinsFlyToBag(location:IntArray){
        beatBox.play(this.idiomSoundList[1])
        if (DebugFlags.isDebug) {
            Log.d("onFillSucceedEvent", "------->showCoinsToBagAni2")
        }
        if (DebugFlags.isDebug) {
            Log.d("onFillSucceedEvent", "------->showCoinsToBagAni2 ${System.currentTimeMillis()}")
        }
        // Target for the flight: the coin icon's position on screen, read into a two-element
        // array.
        val ldiomCell = findViewById<ImageView>(WalkerR.id.coinImg)
        var ldiomCell72: IntArray = IntArray(2)
        ldiomCell.getLocationOnScreen(ldiomCell72)

        var list = mutableListOf<ImageView>()
        list.add(findViewById<ImageView>(WalkerR.id.iconBag1))
        list.add(findViewById<ImageView>(WalkerR.id.iconBag2))
        list.add(findViewById<ImageView>(WalkerR.id.iconBag3))
        list.add(findViewById<ImageView>(WalkerR.id.iconBag4))

        var j = 0
        if (DebugFlags.isDebug) {
            Log.d("onFillSucceedEvent", "idiomCellView.x${location[0]} idiomCellView.y${location[1]} ldiomCell72.x${ldiomCell72[0]}  ldiomCell72.y${ldiomCell72[1]}")
        }
        list.forEach { view->
            handler.postDelayed({
                val path2 = Path();
                // Shifts the view's layout position by the start coordinates before the animator
                // starts driving its X and Y.
                view.offsetTopAndBottom(location[1])
                view.offsetLeftAndRight(location[0])
                path2.moveTo((location[0]).toFloat(), (location[1]).toFloat());
                // A quadratic curve with its control point midway between start and end, raised
                // 100 px, ending at the coin icon offset by (+20, +10). Example: start (100, 800)
                // and coin (600, 50) give control (350, 325) and end (620, 60).
                path2.quadTo((location[0].toFloat() + ldiomCell72[0]) / 2, (location[1].toFloat() + ldiomCell72[1]) / 2 - 100, (ldiomCell72[0] +20).toFloat(), (ldiomCell72[1]+10).toFloat());

                val animator: ObjectAnimator = ObjectAnimator.ofFloat(view,
                    View.X, View.Y, path2)
                animator.setDuration(400)
                animator.addListener(object : AnimatorListener{
                    override fun onAnimationCancel(animation: Animator) {
                    }
                    // Each icon is visible only while it flies: shown on start and hidden again on
                    // end.
                    override fun onAnimationEnd(animation: Animator) {
                        view.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                        view.visibility = View.VISIBLE
                    }
                })
                animator.start()
            },100 * j.toLong())
            ++j
        }
    }


    /**
     * Shows digit images for 0 to 9 only; any other value leaves the image unchanged.
     */
    private fun setCoinDigit(imageView: ImageView, value: Int) {
        when(value) {
            0 -> imageView.setImageResource(R.drawable.ic_music_game_coin_top_count0)
            1 -> imageView.setImageResource(R.drawable.ic_music_game_coin_top_count1)
            2 -> imageView.setImageResource(R.drawable.ic_music_game_coin_top_count2)
            3 -> imageView.setImageResource(R.drawable.ic_music_game_coin_top_count3)
            4 -> imageView.setImageResource(R.drawable.ic_music_game_coin_top_count4)
            5 -> imageView.setImageResource(R.drawable.ic_music_game_coin_top_count5)
            6 -> imageView.setImageResource(R.drawable.ic_music_game_coin_top_count6)
            7 -> imageView.setImageResource(R.drawable.ic_music_game_coin_top_count7)
            8 -> imageView.setImageResource(R.drawable.ic_music_game_coin_top_count8)
            9 -> imageView.setImageResource(R.drawable.ic_music_game_coin_top_count9)
        }

    }



    /**
     * A value of zero or less skips the animation and runs the callback at once. Otherwise the
     * callback runs only from onAnimationEnd, after the roughly 1.5 s pop-and-fade, so callers can
     * rely on it running after the animation.
     */
    fun animateCoinChange(isPlus:Boolean,value: Int,runnable: () -> Unit) {
        if (value <= 0) {
            runnable()
            return
        }
        findViewById<LinearLayout>(WalkerR.id.coinsAniLayout).visibility = View.VISIBLE
        if (isPlus) {
            findViewById<ImageView>(WalkerR.id.minusOrAddImg).setImageResource(R.drawable.ic_music_game_coin_add)
        }else {
            findViewById<ImageView>(WalkerR.id.minusOrAddImg).setImageResource(R.drawable.ic_music_game_coin_minus)
        }

        // Values of 10 or more are split into tens and units: 25 shows 2 then 5. Only two digit
        // slots exist.
        if (value >= 10) {
            findViewById<ImageView>(WalkerR.id.coinsTwo).visibility = View.VISIBLE
            setCoinDigit(findViewById<ImageView>(WalkerR.id.coinsOne), value / 10)
            setCoinDigit(findViewById<ImageView>(WalkerR.id.coinsTwo), value % 10)
        }else {
            findViewById<ImageView>(WalkerR.id.coinsTwo).visibility = View.GONE
            setCoinDigit(findViewById<ImageView>(WalkerR.id.coinsOne), value)
        }

        // The keyframes 1, 1 and 1.3 hold the layout at full scale for the first half, then grow
        // it to 1.3. Alpha is (0.3 - (v - 1)) / 0.3, which falls from 1 to 0 as v reaches 1.3; at
        // v = 1.15 it is 0.5. With no repeatCount the animation runs once.
        val animator = ValueAnimator.ofFloat(1.0f,1f,1.3f).apply {
            duration = 1500
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { anim ->
                findViewById<LinearLayout>(WalkerR.id.coinsAniLayout).scaleX = anim.animatedValue as Float
                findViewById<LinearLayout>(WalkerR.id.coinsAniLayout).scaleY = anim.animatedValue as Float
                findViewById<LinearLayout>(WalkerR.id.coinsAniLayout).alpha = (0.3f - ((anim.animatedValue as Float) - 1f)) / 0.3f
            }
            addListener(object : AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {

                }

                // Hides the layout again and hands control back to the caller's follow-up, such as
                // refreshCoinsText.
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<LinearLayout>(WalkerR.id.coinsAniLayout).visibility = View.INVISIBLE
                    runnable()
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }
            })
        }
        animator.start()
    }


    /**
     * Message 1001 is the only message handled. Each tick pulses the two outer circles, starts the
     * bob animators the first time, and schedules the next tick.
     */
    @RequiresApi(19)
    override fun handleMessage(message: Message) {
        when (message.what) {
            1001 -> {
                // Returning here without re-posting is what ends the loop once the activity is
                // finishing.
                if (isFinishing) {
                    return
                }
                // Circle 1 scales from 1 to 1.5 over 600 ms. Alpha (0.5 - (v - 1)) * 2 fades it
                // from 1 to 0, and at v = 1.25 it is 0.5. The end listener restores scale and
                // alpha.
                circleAnimator1 = ValueAnimator.ofFloat(1f, 1.5f).apply {
                    duration = 600
                    repeatMode = ValueAnimator.RESTART
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener { animation ->
                        findViewById<ImageView>(WalkerR.id.outsideCircle1).scaleX = animation.animatedValue as Float
                        findViewById<ImageView>(WalkerR.id.outsideCircle1).scaleY = animation.animatedValue as Float
                        findViewById<ImageView>(WalkerR.id.outsideCircle1).alpha = (0.5f - ((animation.animatedValue as Float) - 1f)) * 2
                    }
                    addListener(object : AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }
                        override fun onAnimationEnd(animation: Animator) {
                            findViewById<ImageView>(WalkerR.id.outsideCircle1).scaleX = 1f
                            findViewById<ImageView>(WalkerR.id.outsideCircle1).scaleY = 1f
                            findViewById<ImageView>(WalkerR.id.outsideCircle1).alpha = 1f
                        }
                        override fun onAnimationCancel(animation: Animator) {
                        }
                        override fun onAnimationRepeat(animation: Animator) {

                        }
                    })
                    start()
                }
                // Circle 2 uses the same scale and fade curve but a shorter 400 ms run.
                circleAnimator2 = ValueAnimator.ofFloat(1f, 1.5f).apply {
                    duration = 400
                    repeatMode = ValueAnimator.RESTART
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener { animation ->
                        findViewById<ImageView>(WalkerR.id.outsideCircle2).scaleX = animation.animatedValue as Float
                        findViewById<ImageView>(WalkerR.id.outsideCircle2).scaleY = animation.animatedValue as Float
                        findViewById<ImageView>(WalkerR.id.outsideCircle2).alpha = (0.5f - ((animation.animatedValue as Float) - 1f)) * 2
                    }
                    // the reset listener for outsideCircle2 is attached to the first animator
                    circleAnimator1?.addListener(object : AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            findViewById<ImageView>(WalkerR.id.outsideCircle2).scaleX = 1f
                            findViewById<ImageView>(WalkerR.id.outsideCircle2).scaleY = 1f
                            findViewById<ImageView>(WalkerR.id.outsideCircle2).alpha = 1f
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }
                    })
                    start()
                }


                // Bobs outsideCircle3 between 1 px and 4 dp converted to pixels (12 px at density
                // 3), reversing forever. A random start delay under 1000 ms puts it out of step
                // with the second bob.
                if (bobAnimator1 == null) bobAnimator1 = ValueAnimator.ofFloat(1f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    4f,WPApplication.context.resources.displayMetrics)).apply {
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.REVERSE
                    startDelay = Random.nextLong(1000)
                    duration = 800
                    addUpdateListener { animation -> // 1. 获取动画的中间值
                        val value = animation.animatedValue as Float
                        findViewById<ImageView>(WalkerR.id.outsideCircle3)?.let {
                            it.translationY = value
                        }

                        }
                    }
                    .also { it.start() }

                // Same bobbing for outsideCircle4 with twice the travel (8 dp) and a random start
                // delay under 1600 ms.
                if (bobAnimator2 == null) bobAnimator2 = ValueAnimator.ofFloat(1f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    8f,WPApplication.context.resources.displayMetrics)).apply {
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.REVERSE
                    startDelay = Random.nextLong(1600)
                    duration = 800
                    addUpdateListener { animation -> // 1. 获取动画的中间值
                        val value = animation.animatedValue as Float
                        findViewById<ImageView>(WalkerR.id.outsideCircle4)?.let {
                            it.translationY = value
                        }

                    }
                }
                    .also { it.start() }

                // Re-posts itself every 1500 ms. Both circle pulses (600 and 400 ms) finish well
                // inside that gap.
                handler.sendEmptyMessageDelayed(1001, 1500)
            }

        }
    }




    /**
     * Loads the question for currentLevel. The level request and, when the user is logged in, the
     * task-status request are sent independently, and their replies may arrive in either order.
     */
    fun requestLevelData() {
        musicApi.singleQuestionList(UserSession.instance.getToken(),currentLevel,DeviceMacProvider.getMacAddress()).enqueue(object : RequestCallback("requestLevel") {
            override fun onData(data: Any) {
                // A body that is not a JSON object returns before requesting is cleared.
                val body = (data as? JSONObject) ?: return
                requesting = false
                freeTipsUsed = 0

                val pre_music = body.optString("pre_music")
                val high_music = body.optString("high_music")
                val singer_photo = body.optString("singer_photo")
                val singer = body.optString("singer")

                val ansList = body.optJSONArray("ans_list")
                songId = body.optInt("id")
                val listTemp = mutableListOf<Answer>()
                var errorCount = 0
                var rightCount = 0

                // Keeps the first correct answer and the first two wrong ones, in server order.
                // Example: [W1, R1, W2, W3, R2] becomes [W1, R1, W2]. If "ans_list" is missing,
                // the old options stay on screen, but the new Song still gets an empty list.
                if (ansList != null) {
                    answerList.clear()
                    for (ansIndex in 0 until ansList.length()) {
                        val ans = ansList.getJSONObject(ansIndex).optString("ans")
                        val isRight = ansList.getJSONObject(ansIndex).optBoolean("is_right")
                        if (isRight) {
                            if (rightCount == 0) {
                                listTemp.add(Answer(ans, isRight))
                                rightCount++
                            }
                        } else {
                            if (errorCount == 2) {
                                continue
                            } else {
                                listTemp.add(Answer(ans, isRight))
                                errorCount++
                            }
                        }
                    }
                    answerList.addAll(listTemp)
                    // Clears the old option views and answerViewList together, so the two lists
                    // stay index-aligned as new views are added.
                    findViewById<LinearLayout>(WalkerR.id.optionLayout).removeAllViews()
                    answerViewList.clear()
                    answerList.forEachIndexed { index, answer ->
                        val itemView = LayoutInflater.from(this@LevelGameActivity).inflate(R.layout.item_music_cell, null,false)
                        val txtView = itemView.findViewById<TextView>(R.id.answer)
                        val flashView = itemView.findViewById<FlashBlockView>(R.id.flashBlockView);
                        txtView.text = answer.text
                        // The background selector differs for right and wrong options. The text
                        // color set in either branch is overwritten below by the neutral color.
                        if (answer.correct) {
                            txtView.setBackgroundResource(R.drawable.selector_time_limit_right_choose_bg)
                            txtView.setTextColor(ContextCompat.getColor(this@LevelGameActivity, R.color.color_option_right_text))
                        }else {
                            txtView.setBackgroundResource(R.drawable.selector_time_limit_error_choose_bg)
                            txtView.setTextColor(ContextCompat.getColor(this@LevelGameActivity, R.color.color_option_error_text))
                        }
                        flashView.setBlockColor(ContextCompat.getColor(this@LevelGameActivity,R.color.gray_clor))
                        flashView.startAnimations()
                        txtView.setTextColor(
                            WPApplication.context.resources.getColor(R.color.music_option_normal_txt_color)
                        )

                        itemView.setOnTouchListener(
                            AnswerTouchListener(
                                this@LevelGameActivity,
                                answer,
                                itemView,
                                txtView
                            )
                        )
                        if (answer.checked) {
                            itemView.visibility = View.INVISIBLE
                        }
                        findViewById<LinearLayout>(WalkerR.id.optionLayout).addView(itemView)
                        answerViewList.add(txtView)
                    }


                }

                // The Song keeps the same filtered listTemp as answerList, and playback starts
                // from its high_music URL.
                val newSongModel = Song(pre_music, high_music, singer_photo, singer, listTemp)
                this@LevelGameActivity.songModel = newSongModel
                playUrl(songModel!!.highMusic)
            }

            override fun onRequestFailed() {
            }
        })


        if (UserSession.isLoggedIn()) {
            requestTaskInfo()
        }
    }

    private fun requestTaskInfo() {
        taskApi.taskList(UserSession.instance.getToken(), DeviceMacProvider.getMacAddress())
            .enqueue(object : LoggingRequestCallback("requestTaskInfo") {
                override fun onData(data: Any) {
                    val body = data as? JSONArray
                    SplashActivity.navigationAllowed = false
                    SplashActivity.splashAdAllowed = false
                    if (body == null) {
                        return
                    }
                    for(i in 0 until body.length()) {
                        val taskId = body.getJSONObject(i).optInt("id")
                        val statusCode = body.getJSONObject(i).optInt("status")
                        if (taskId == TaskId.MUSIC_LEVELUP_RED_PAPER.id) {
                            SplashActivity.navigationAllowed = statusCode == TaskStatus.TODO.code
                        }
                        if (taskId == TaskId.MUSIC_LEVELUP_COINS.id) {
                            SplashActivity.splashAdAllowed = statusCode == TaskStatus.TODO.code
                        }
                    }
                }
            }
            )
    }


    /**
     * Chooses the reward path. The red-paper dialog is offered only when at least the configured
     * number of levels (default 5) have passed since the last red paper (last 5, step 5, level 10
     * qualifies) and navigationAllowed is set. Otherwise splashAdAllowed leads to a coin grant,
     * and if neither applies the plain level-pass dialog is shown.
     */
    fun giveLevelReward(smmText:String) {
        val lastGotRedPaperLevel = MMKV.defaultMMKV().getInt("MMKV_KEY_LEVELMODE_LAST_GETRED_LEVEL",0)
        val level = MusicConfigManager.getConfigInt("levelupmode_redpocket_levels",5)
        if (lastGotRedPaperLevel + level <= this.currentLevel) {
            if (SplashActivity.navigationAllowed) {
                val dialog = RedMoneyAlert(this)
                dialog.onConfirmCallback = {
                    showRewardVideo(DialogConfirmAction(DialogConfirmState(this, lastGotRedPaperLevel, level, smmText, dialog)));
                }
                // Dismissing records the current level as the last red-paper level, then falls
                // back to the coin request with currentLevel passed as both level and minuce.
                dialog.onDismissCallback = {
                     MMKV.defaultMMKV().putInt("MMKV_KEY_LEVELMODE_LAST_GETRED_LEVEL",currentLevel)
                    requestCoinsReward(currentLevel,currentLevel, level,smmText)
                }
                dialog.ownerActivity = this
                dialog.show()
                return

            }else if (SplashActivity.splashAdAllowed){
                requestCoinsReward(this.currentLevel,lastGotRedPaperLevel, level,smmText)
                return
            }
        }else{
            if (SplashActivity.splashAdAllowed){
                requestCoinsReward(this.currentLevel,lastGotRedPaperLevel,level,smmText)
                return
            }
        }
        showLevelUpDialog(this.currentLevel,lastGotRedPaperLevel, level,smmText)
    }

    /**
     * Returns without showing any dialog when the user is not logged in. A server message or a
     * network failure still shows the level-pass dialog, so the flow continues.
     */
    fun requestRedPaperReward(level: Int, minuce: Int, plus: Int,smmText:String){
        if (!UserSession.isLoggedIn()) {
            return
        }
        taskApi.fetchCoin(UserSession.instance.getToken(),
            TaskId.MUSIC_LEVELUP_RED_PAPER.id,TaskCategory.EVERY_DAY.code,0,null,null,DeviceMacProvider.getMacAddress())
            .enqueue(object : LoggingRequestCallback("getTaskCoins") {
                override fun onServerMessage(msg: String, code: Int) {
                    showLevelUpDialog(level,minuce,plus,smmText)
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    showLevelUpDialog(level,minuce,plus,smmText)
                    super.onFailure(call,t)
                }

                override fun onData(data: Any) {
                    val body = ((data as? JSONObject?))
                    UserSession.coins = body?.optInt("coins") ?: 0
                    var increCoins = body?.optInt("incr_coins") ?: 0
                    // Saves currentLevel, not the level parameter, as the last red-paper level.
                    MMKV.defaultMMKV().putInt("MMKV_KEY_LEVELMODE_LAST_GETRED_LEVEL",currentLevel)
                    animateCoinChange(true,increCoins,
                        { refreshCoinsText() })
                    // Waits 1500 ms, the length of the coin animation, before the dialog. Here
                    // level is passed as the minuce argument.
                    handler.postDelayed({
                        showLevelUpDialog(level,level,plus,smmText)
                    },1500)

                }
            })
    }

    /**
     * Same flow as requestRedPaperReward for the coin task, but it does not update the stored
     * red-paper level and passes minuce through unchanged.
     */
    fun requestCoinsReward(level: Int,minuce: Int, plus: Int,smmText:String){
        if (!UserSession.isLoggedIn()) {
            return
        }
        taskApi.fetchCoin(UserSession.instance.getToken(),
            TaskId.MUSIC_LEVELUP_COINS.id,TaskCategory.EVERY_DAY.code,0,null,null,DeviceMacProvider.getMacAddress())
            .enqueue(object : LoggingRequestCallback("getTaskCoins") {
                override fun onServerMessage(msg: String, code: Int) {
                    showLevelUpDialog(level,minuce,plus,smmText)
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    showLevelUpDialog(level,minuce,plus,smmText)
                    super.onFailure(call,t)
                }

                override fun onData(data: Any) {
                    val body = ((data as? JSONObject?))
                    UserSession.coins = body?.optInt("coins") ?: 0
                    var increCoins = body?.optInt("incr_coins") ?: 0
                    // The flying-coin effect runs only on API 21 and above, matching
                    // showCoinsFlyToBag's requirement. It starts from the options layout's screen
                    // position.
                    if (Build.VERSION.SDK_INT >= 21) {
                        var idiomCell = findViewById<LinearLayout>(WalkerR.id.optionLayout)
                        var idiomCellView: IntArray = IntArray(2)
                        idiomCell.getLocationOnScreen(idiomCellView)
                        showCoinsFlyToBag(idiomCellView)
                    }
                    animateCoinChange(true,increCoins,
                        { refreshCoinsText() })
                    handler.postDelayed({
                        showLevelUpDialog(level,minuce,plus,smmText)
                    },1500)

                }
            })
    }
    /**
     * Sets only the field; unlike the dialog's next callback, it does not save to MMKV or update
     * the title.
     */
    private fun setCurrentLevel(level: Int) {
        this.currentLevel = level
    }



/**
 * Sorts the user by days since first launch, read from the multi-process MMKV store. A missing key
 * defaults to now, which counts as a new user. The config thresholds default to 7 and 14 days, so
 * with defaults a user 10 days in is a MiddleUser. onReward runs only from onAdReward; a load or
 * show failure only shows a toast and logs an event.
 */
fun showRewardVideo(onReward: () -> Unit) {
    Toast.makeText(this,"加载中，请稍等",Toast.LENGTH_LONG).show()

    val launchTime = MMKV.mmkvWithID("WalkerPalInterProcessKV",
        MMKV.MULTI_PROCESS_MODE).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis())
    val countNew = ConfigManager.getInt("new_user_days_count",7)
    val countMiddle = ConfigManager.getInt("middle_user_days_count",14)
    val userType = when {
        // With the default of 7 days, the limit is 7 × 86,400,000 = 604,800,000 ms.
        System.currentTimeMillis() - launchTime <= countNew * 24 * 60 * 60 * 1000L -> "NewUser"
        System.currentTimeMillis() - launchTime <= countMiddle * 24 * 60 * 60 * 1000L -> "MiddleUser"
        else -> "OldUser"
    }
    val placementId = when (userType) {
        "NewUser" -> "AD_PLACEMENT_REWARD_VIDEO_NEW"
        "MiddleUser" -> "AD_PLACEMENT_REWARD_VIDEO_MIDDLE"
        "OldUser" -> "AD_PLACEMENT_REWARD_VIDEO_OLD"
        else -> "AD_PLACEMENT_REWARD_VIDEO_OLD"
    }
    RewardVideoAdManager.INSTANCE.loadAd(placementId, object : AdLoadListener {
        override fun onAdLoadFailed(adPlacement: String, message: String) {
            MobclickAgent.onEvent(this@LevelGameActivity, "RewardVideoAd", "AdFailedNoFill")
            Toast.makeText(this@LevelGameActivity, "视频播放失败，请稍后重试", Toast.LENGTH_LONG).show()
        }

        // Showing the loaded ad reports show, click, close and completion events to MobclickAgent.
        // Only onAdReward calls back into the caller.
        override fun onAdLoaded(ad: AdItem) {
            ad.show(object : RewardAdListener {
                override fun onAdShow() {
                    MobclickAgent.onEvent(this@LevelGameActivity, "RewardVideoAd", "AdViewed")
                }

                override fun onAdError(message: String) {
                    Toast.makeText(this@LevelGameActivity, "视频播放失败，请稍后重试。", Toast.LENGTH_LONG).show()
                    MobclickAgent.onEvent(this@LevelGameActivity, "RewardVideoAd", "AdFailedShowFail")
                }

                override fun onAdReward() {
                    MobclickAgent.onEvent(this@LevelGameActivity, "RewardVideoAd", "AdRewardVerify")
                    onReward()
                }

                override fun onAdClicked() {
                    MobclickAgent.onEvent(this@LevelGameActivity, "RewardVideoAd", "onAdClicked")
                }

                override fun onAdClose() {
                    MobclickAgent.onEvent(this@LevelGameActivity, "RewardVideoAd", "onAdClosed")
                }

                override fun onVideoComplete() {
                    MobclickAgent.onEvent(this@LevelGameActivity, "RewardVideoAd", "onVideoComplete")
                }
            }, this@LevelGameActivity)
        }

    }, this)

}

    /**
     * Digits 0 and 1 share the same image, and values outside 0 to 9 leave the image unchanged.
     */
    fun setContinueDigit(imageView: ImageView, value: Int) {
        when(value) {
            0 -> imageView.setImageResource(R.drawable.ic_success_continue_1)
            1 -> imageView.setImageResource(R.drawable.ic_success_continue_1)
            2 -> imageView.setImageResource(R.drawable.ic_success_continue_2)
            3 -> imageView.setImageResource(R.drawable.ic_success_continue_3)
            4 -> imageView.setImageResource(R.drawable.ic_success_continue_4)
            5 -> imageView.setImageResource(R.drawable.ic_success_continue_5)
            6 -> imageView.setImageResource(R.drawable.ic_success_continue_6)
            7 -> imageView.setImageResource(R.drawable.ic_success_continue_7)
            8 -> imageView.setImageResource(R.drawable.ic_success_continue_8)
            9 -> imageView.setImageResource(R.drawable.ic_success_continue_9)
        }
    }

    /**
     * Called by both tip buttons: it clears the streak and hides the streak display, including its
     * second digit.
     */
    fun resetContinueViews() {
        continueCount = 0
        findViewById<LinearLayout>(WalkerR.id.continueSuccessLayout).visibility = View.INVISIBLE
        findViewById<ImageView>(WalkerR.id.continueTimeCountTwo).visibility = View.GONE
    }
}
