/*
 * Runs the music game home screen and wires six entry points to MusicGameClickListener. It also
 * runs two self-rescheduling handler loops: a background crossfade every 8 s and a random block
 * blink every 400 ms. Each time the fragment becomes visible it refreshes play counts, level,
 * avatar, coin bubbles, next-reward countdown and looping background music. onViewCreated sorts
 * the user into new, middle or old by days since first launch, and parses two remote config JSON
 * strings into AdCache lists. requestRandomCoins applies a local per-day coin cap before claiming
 * a bubble's coins from the server. State is shared through MMKV keys, UserSession, AdCache and
 * the single MainActivity.mediaPlayer, and views are memoised by findViewCached until
 * onDestroyView clears the cache.
 */
package app.music.game

import app.ads.reward.RewardVideoAdManager
import app.common.AdCache
import app.common.DebugFlags
import app.common.ScoreCoinsConfig
import app.common.ThemeInfo
import app.common.UserSession
import app.common.WeakHandler
import app.config.ConfigManager
import app.config.MusicConfigManager
import app.home.fragment.TaskCategory
import app.home.fragment.TaskId
import app.alert2.CoinSuccessDialog
import app.alert2.CoinsLimitDialog
import app.network.api.DeviceMacProvider
import app.network.api.LoggingRequestCallback
import app.network.api.MusicApi
import app.network.api.RequestCallback
import app.network.api.SignInterceptor
import app.network.api.TaskApi
import app.network.api.WithdrawApi
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.priroto.walkerpal.MainActivity
import com.priroto.walkerpal.R
import com.priroto.walkerpal.SplashActivity
import com.priroto.walkerpal.WPApplication
import com.priroto.walkerpal.common.view.FlashBlockView
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.priroto.songmoney.R as SongMoneyR
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.format.DateUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.Random

class MusicGameFragment : Fragment(), WeakHandler.MessageListener {

    /**
     * Holds only the latest crossfade animator; each background tick replaces it with a new one.
     */
    private var musicBgAnimator: ValueAnimator? = null
    /**
     * Cycles 0, 1, 2, 0 and chooses which drawable pair the background gets at the end of each
     * fade.
     */
    private var musicBgIndex = 0
    /**
     * Index into blockViews of the block currently shown; the next block tick hides it before
     * showing another.
     */
    private var activeBlockIndex = 0

    /**
     * Set in onPause only when music was playing. The next showCoinsAndLevel then re-reads
     * currentLevel from MMKV and resets the player before loading music.
     */
    private var needsLevelReload = false

    /**
     * Kept so cancelBubbleAnimations can stop the bubble animators, which repeat forever once
     * started.
     */
    private val bubbleAnimators = mutableListOf<ValueAnimator>() // 记录所有气泡动画

    /**
     * Built when the fragment is constructed, with SignInterceptor on its client; only
     * loadLevelMusic uses it.
     */
    private val levelService: MusicApi = run {
        val apiClient = OkHttpClient.Builder().addInterceptor(SignInterceptor.INSTANCE).build()
        val retrofit = Retrofit.Builder()
            .client(apiClient)
            .baseUrl("https://api.example/")
            .build()
        retrofit.create(MusicApi::class.java)
    }

    // 获取金币服务
    @JvmField val coinService: TaskApi = run {
        val apiClient = OkHttpClient.Builder().addInterceptor(SignInterceptor.INSTANCE).build()
        val retrofit = Retrofit.Builder()
            .client(apiClient)
            .baseUrl("https://api.example/")
            .build()
        retrofit.create(TaskApi::class.java)
    }
    /**
     * Constructed with this fragment as its MessageListener. Both loop messages reschedule
     * themselves, which is why onDestroyView removes them.
     */
    private val handler  = WeakHandler(this)

    // 气泡金币
    @JvmField
    val coinViews = mutableMapOf<Int, TextView?>()
    // service接口返回数据
    @JvmField
    val coinTasks = mutableMapOf<Int, RandomCoins>()

    /**
     * The eight block views in layout order. The block loop indexes it with values 0 to 7, so it
     * must hold at least eight views.
     */
    private var blockViews: MutableList<ImageView> = mutableListOf()

    /**
     * Loaded from MMKV at the end of onViewCreated and after a pause with music playing. Click
     * code 4 compares it with the level total, and loadLevelMusic requests this level.
     */
    var currentLevel = 1

    /**
     * Memo for findViewCached, cleared in onDestroyView so a re-created layout never gets views
     * from the old one.
     */
    private var viewCache = HashMap<Int, View?>()

    /**
     * Set in onAttach; reading it earlier, including through getHostActivity, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity

    /**
     * Empty until onViewCreated picks one of three placement names; passed to CoinSuccessDialog
     * and CoinsLimitDialog.
     */
    @JvmField var adPlacement = ""

    // -------------------------
    // Fragment 生命周期方法
    // -------------------------
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not an Activity.
        activity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root: View = inflater.inflate(SongMoneyR.layout.fragment_music_game, container, false)
        // The page-view event is logged only when the application instance is available.
        WPApplication.get()?.let {
            MobclickAgent.onEvent(it, "MusicFragment", "PageViewed")
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 取消所有动画
        cancelBubbleAnimations()
        // Both loops re-post themselves, so without removal they would keep ticking after the
        // layout is gone.
        handler.removeMessages(MSG_LOOP_MUSIC_BG)
        handler.removeMessages(MSG_LOOP_BLOCK)
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化分组
        val mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE)
        // A missing first-launch time defaults to now, which makes the elapsed time 0 and puts the
        // user in NewUser.
        val firstLaunchTime = mmkv.getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis())
        val newUserDays = ConfigManager.getInt("new_user_days_count", 7)
        val middleUserDays = ConfigManager.getInt("middle_user_days_count", 14)
        // Example with the default 7 and 14 days: 10 days since first launch is over 7 days but
        // within 14, so MiddleUser. At 20 days the result is OldUser.
        val userGroup = when {
            (System.currentTimeMillis() - firstLaunchTime <= newUserDays * 24 * 60 * 60 * 1000L) -> "NewUser"
            (System.currentTimeMillis() - firstLaunchTime <= middleUserDays * 24 * 60 * 60 * 1000L) -> "MiddleUser"
            else -> "OldUser"
        }
        adPlacement = when (userGroup) {
            "NewUser" -> "AD_PLACEMENT_ALLINONE_NEW"
            "MiddleUser" -> "AD_PLACEMENT_ALLINONE_MIDDLE"
            else -> "AD_PLACEMENT_ALLINONE_OLD"
        }
        // Shows the coin total already held in UserSession, before any server request refreshes
        // it.
        showCurrentCoins()

        // The cash config request is made only for a logged-in user, and its response goes to
        // CashoutTipsCallback.
        if (UserSession.isLoggedIn()) {
            val apiClient = OkHttpClient.Builder().addInterceptor(SignInterceptor.INSTANCE).build()
            val retrofit = Retrofit.Builder()
                .client(apiClient)
                .baseUrl("https://api.example/")
                .build()
            val service = retrofit.create(WithdrawApi::class.java)
            service.cashConfig(UserSession.getAuthHeader(), DeviceMacProvider.getMacAddress())
                .enqueue(CashoutTipsCallback("getWithdrawList"))
        }

        view.findViewById<RelativeLayout>(R.id.withdrawTextView).setOnClickListener(MusicGameClickListener(0, this))
        view.findViewById<LinearLayout>(R.id.currentCoinsLayout).setOnClickListener(MusicGameClickListener(1, this))
        view.findViewById<ImageView>(R.id.chooseTheme).setOnClickListener(MusicGameClickListener(2, this))
        // Starts the background loop; the first crossfade comes after MUSIC_BG_INTERVAL, 8 s.
        handler.sendEmptyMessageDelayed(MSG_LOOP_MUSIC_BG, MUSIC_BG_INTERVAL)
        // 闪动格子区域
        view.findViewById<FlashBlockView>(R.id.flashBlockView).startAnimations()

        val thirtySecondCoinsStr = MusicConfigManager.getConfigString("limittimemode_coins_config", "")
        if (DebugFlags.isDebug) {
            Log.d("MusicConfigManager", "thirtySecondsCoinStr--->$thirtySecondCoinsStr")
        }
        // Each entry is an object with score and coins; a missing field becomes 0 through optInt.
        var jsonArray = JSONArray(thirtySecondCoinsStr)
        // Cleared before filling, so a re-created view replaces the list instead of appending
        // duplicates.
        AdCache.interstitialAds.clear()
        for (i in 0 until jsonArray.length()) {
            val score = jsonArray.getJSONObject(i).optInt("score")
            val coins = jsonArray.getJSONObject(i).optInt("coins")
            AdCache.interstitialAds.add(ScoreCoinsConfig(score, coins))
        }

        // Theme entries carry id, is_choosed, cover and title. Missing fields default to 0, false
        // or an empty string, and the list is cleared first for the same reason as above.
        val themeJsonStr = MusicConfigManager.getConfigString("theme_list", "")
        jsonArray = JSONArray(themeJsonStr)
        AdCache.rewardVideoAds.clear()
        for (i in 0 until jsonArray.length()) {
            val id = jsonArray.getJSONObject(i).optInt("id")
            val isChoosed = jsonArray.getJSONObject(i).optBoolean("is_choosed")
            val cover = jsonArray.getJSONObject(i).optString("cover")
            val title = jsonArray.getJSONObject(i).optString("title")
            AdCache.rewardVideoAds.add(ThemeInfo(id, isChoosed, cover, title))
        }



        view.findViewById<RelativeLayout>(R.id.thirtySecondLayout).setOnClickListener(MusicGameClickListener(3, this))

        view.findViewById<ImageView>(R.id.enterLevelGame).setOnClickListener(MusicGameClickListener(4, this))

        view.findViewById<RelativeLayout>(R.id.cardCollectLayout).setOnClickListener(MusicGameClickListener(5, this))


        // 初始化砖块
        blockViews.clear()
        blockViews.addAll(listOf(
            view.findViewById<ImageView>(R.id.blockOne),
            view.findViewById<ImageView>(R.id.blockTwo),
            view.findViewById<ImageView>(R.id.blockThree),
            view.findViewById<ImageView>(R.id.blockFour),
            view.findViewById<ImageView>(R.id.blockFive),
            view.findViewById<ImageView>(R.id.blockSix),
            view.findViewById<ImageView>(R.id.blockSeven),
            view.findViewById<ImageView>(R.id.blockEight),
        ))
        // The block loop starts at once, unlike the background loop, which waits one interval.
        handler.sendEmptyMessage(MSG_LOOP_BLOCK)

        // Defaults to level 1 when nothing has been stored.
        currentLevel = MMKV.defaultMMKV().getInt("MMKV_KEY_GAME_LEVEL", 1)
    }

    override fun onPause() {
        // Music is paused and the reload flag set only if it was playing. Otherwise the next
        // refresh still calls loadLevelMusic, without the MMKV re-read.
        if (MainActivity.mediaPlayer.isPlaying) {
            MainActivity.mediaPlayer.pause()
            needsLevelReload = true
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // 如果 Fragment 当前可见，就刷新金币和关卡
        if (userVisibleHint) {
            showCoinsAndLevel()
        }
    }

    // -------------------------
    // Fragment 可见性回调
    // -------------------------
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view check is needed because the hint can arrive before onCreateView, and
        // showCoinsAndLevel reads views of the layout.
        if (isVisibleToUser && view != null) showCoinsAndLevel()
    }

    // -------------------------
    // Handler 消息处理
    // -------------------------
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_LOOP_MUSIC_BG -> {
                // 1. 检查并执行背景动画逻辑
                if (findViewCached<ImageView?>(R.id.musicBgFront) != null) {
                    // Fades the front image from opaque to clear over 500 ms, revealing the image
                    // behind it.
                    musicBgAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                        duration = 500L
                        addUpdateListener { animation ->
                            if (findViewCached<ImageView?>(R.id.musicBgFront) != null) {
                                findViewCached<ImageView>(R.id.musicBgFront).alpha = animation.animatedValue as Float
                            }
                        }
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            // After a fade, the front takes the drawable that was just revealed
                            // and the behind image gets the next colour. The front then becomes
                            // opaque again, so the screen does not jump. Over three ticks the
                            // revealed colour goes red, blue, green, then red again.
                            override fun onAnimationEnd(animation: Animator) {
                                if (findViewCached<ImageView?>(R.id.musicBgFront) == null) return
                                when (musicBgIndex) {
                                    0 -> {
                                        findViewCached<ImageView>(R.id.musicBgFront)
                                            .setImageResource(SongMoneyR.drawable.ic_music_bg_green)
                                        findViewCached<ImageView>(R.id.musicBgBehind)
                                            .setImageResource(SongMoneyR.drawable.ic_music_bg_red)
                                        findViewCached<ImageView>(R.id.musicBgFront).alpha = 1f
                                        musicBgIndex = 1
                                    }
                                    1 -> {
                                        findViewCached<ImageView>(R.id.musicBgFront)
                                            .setImageResource(SongMoneyR.drawable.ic_music_bg_red)
                                        findViewCached<ImageView>(R.id.musicBgBehind)
                                            .setImageResource(SongMoneyR.drawable.ic_music_bg_blue)
                                        findViewCached<ImageView>(R.id.musicBgFront).alpha = 1f
                                        musicBgIndex = 2
                                    }
                                    2 -> {
                                        findViewCached<ImageView>(R.id.musicBgFront)
                                            .setImageResource(SongMoneyR.drawable.ic_music_bg_blue)
                                        findViewCached<ImageView>(R.id.musicBgBehind)
                                            .setImageResource(SongMoneyR.drawable.ic_music_bg_green)
                                        findViewCached<ImageView>(R.id.musicBgFront).alpha = 1f
                                        musicBgIndex = 0
                                    }
                                }
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                    }
                    musicBgAnimator?.start()
                }
                // 2. 无论背景动画是否执行，都继续发送下一个延迟消息
                handler.sendEmptyMessageDelayed(MSG_LOOP_MUSIC_BG, MUSIC_BG_INTERVAL)
            }
            MSG_LOOP_BLOCK -> {
                // 随机板块
                val nextIndex = Random(System.currentTimeMillis()).nextInt(8)
                blockViews[activeBlockIndex].visibility = View.INVISIBLE
                blockViews[nextIndex].visibility = View.VISIBLE

                fun blinkOnce() {
                    // Alpha goes 0 to 1 to 0 in 400 ms, played twice, so each blink lasts 800 ms.
                    // That is twice BLOCK_INTERVAL, so the previous block's animator is still
                    // running when the next one starts.
                    ValueAnimator.ofFloat(0f, 1f,0f).apply {
                        repeatCount = 1 // 重复1次 → 总共2遍
                        interpolator = LinearInterpolator()
                        duration = 400
                        addUpdateListener { animator ->
                            blockViews[nextIndex]?.alpha = animator.animatedValue as Float
                        }
                    }.start()
                }
                blinkOnce()
                // Remembered so the next tick hides this block.
                activeBlockIndex = nextIndex
                handler.sendEmptyMessageDelayed(MSG_LOOP_BLOCK, BLOCK_INTERVAL)
            }

        }
    }





    // -------------------------
    // 显示金币和关卡
    // -------------------------
    private fun showCoinsAndLevel() {
        // Both counters come from MusicConfigManager's remaining-play counts, refreshed on every
        // visible refresh.
        findViewCached<TextView>(R.id.timelimitLeftTv).text = MusicConfigManager.getTimeLimitPlaysLeft().toString()
        findViewCached<TextView>(R.id.cardLeftTv).text = MusicConfigManager.getCardPlaysLeft().toString()
        // Logged out, the four bubbles show fixed numbers and bob, with no click listener
        // attached.
        if (!UserSession.isLoggedIn()) {
            coinViews[0] = findViewCached(R.id.coinLeftTop)
            coinViews[1] = findViewCached(R.id.coinLeftBottom)
            coinViews[2] = findViewCached(R.id.coinRightTop)
            coinViews[3] = findViewCached(R.id.coinRightBottom)
            // The indices 0 to 3 used here match the keys just stored, so every bubble is made
            // visible.
            coinViews.values.forEachIndexed { index, view ->
                coinViews[index]?.visibility = View.VISIBLE
            }

            coinViews[0]?.text = "12"
            coinViews[1]?.text = "35"
            coinViews[2]?.text = "23"
            coinViews[3]?.text = "9"

            startBubbleAnimations()

        } else {
            // Logged in, each bubble gets a RandomCoinsClickListener, and the active coin list
            // request is handled by TaskListCallback.
            coinViews[0] = findViewCached(R.id.coinLeftTop)
            coinViews[1] = findViewCached(R.id.coinLeftBottom)
            coinViews[2] = findViewCached(R.id.coinRightTop)
            coinViews[3] = findViewCached(R.id.coinRightBottom)
            coinViews.values.forEach { coinView ->
                coinView?.setOnClickListener(RandomCoinsClickListener(this))
            }
            coinService.getActiveCoinList(
                UserSession.getAuthHeader(),
                DeviceMacProvider.getMacAddress()
            ).enqueue(TaskListCallback(this, "getRandomCoinsInfo"))
        }

        // The level label always shows the MMKV value. currentLevel follows it only on the reload
        // path below or after onViewCreated.
        val gameLevel = MMKV.defaultMMKV().getInt("MMKV_KEY_GAME_LEVEL", 1)
        findViewCached<TextView>(R.id.currentLevelTv).text = gameLevel.toString()

        // After a pause with music playing, the level is synced and the player reset before
        // reloading. Either path requests music again on each visible refresh.
        if (needsLevelReload) {
            currentLevel = gameLevel
            MainActivity.mediaPlayer.reset()
            loadLevelMusic()
            needsLevelReload = false
        } else {
            loadLevelMusic()
        }

        // 显示头像
        if (UserSession.isLoggedIn()) {
            Glide.with(activity).load(UserSession.userInfo?.avatar).apply(RequestOptions.bitmapTransform(CircleCrop())).into(findViewCached<ImageView>(R.id.userImageView))
        } else {
            findViewCached<ImageView>(R.id.userImageView).setImageResource(SongMoneyR.drawable.head_logo)
        }
        // Worked example: last rewarded level 10, interval 5, current level 12 gives 5 + 10 - 12 +
        // 1 = 4 levels left.
        if (SplashActivity.navigationAllowed) {
            val lastGetRedLevel = MMKV.defaultMMKV().getInt("MMKV_KEY_LEVELMODE_LAST_GETRED_LEVEL", 0)
            val redShakeLevelInterval = MusicConfigManager.getConfigInt("levelupmode_redpocket_levels", 5)
            val leftLevel = redShakeLevelInterval + lastGetRedLevel - gameLevel + 1
            findViewCached<TextView>(R.id.nextRedIntervalHome).text = leftLevel.toString()
        } else {
            findViewCached<TextView>(R.id.nextRedBeforeHome).text = "今日红包已领完"
            findViewCached<TextView>(R.id.nextRedIntervalHome).text = ""
            findViewCached<TextView>(R.id.nextRedAfterHome).text = ""
        }

        // Refreshes the server coin total for logged-in users; CoinRateCallback handles the
        // response.
        if (UserSession.isLoggedIn()){
            coinService.userCoins(UserSession.getAuthHeader(), DeviceMacProvider.getMacAddress()).enqueue(CoinRateCallback(this, "getCoinsInfo"))
        }
    }

    /**
     * Does nothing before the view exists, because findViewCached then returns null and the safe
     * call skips the write.
     */
    private fun showCurrentCoins() {
        // Shows UserSession.coins, which requestRandomCoins sets from the server's coin
        // total.
        findViewCached<TextView?>(R.id.currentCoinsTextView)?.text = UserSession.coins.toString()
    }

    /**
     * Each bubble bobs between translationY 1 px and 4 dp in pixels (12 px at density 3),
     * reversing every 800 ms. Each bubble gets a random start delay of 0 to 799 ms, so the bubbles
     * move out of step.
     */
    fun startBubbleAnimations() {
        // 停止旧动画
        cancelBubbleAnimations()
        coinViews.values.forEachIndexed { index, view ->
            val animator = ValueAnimator.ofFloat(
                1f,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, WPApplication.get().resources.displayMetrics)
            ).apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                startDelay = kotlin.random.Random.nextLong(800L)
                duration = 800L
                addUpdateListener(TranslationUpdateListener(view))
            }
            animator.start()
            bubbleAnimators.add(animator)
        }
    }



    /**
     * Shows the coin-success dialog for the given amount; confirming it runs actionRewardAd.
     */
    fun showRandomCoinDoubleDialog(coins: Int, doubleEnable: Int, adPlacement: String, actionRewardAd: ()->Unit) {
        val dialog = CoinSuccessDialog(activity, coins, doubleEnable, adPlacement)
        dialog.onConfirm = actionRewardAd
        dialog.ownerActivity = activity
        dialog.show()
    }



    /**
     * Claims one bubble's coins for a logged-in user and does nothing when logged out.
     * needLimitDialog false skips the daily-cap check.
     */
    fun requestRandomCoins(view: View, coinsInfo: RandomCoins, needLimitDialog: Boolean = true) {
        if (!UserSession.isLoggedIn()) return
        val coins = coinsInfo.coins
        // Daily reset: if the last grant time is not today, or was never set (0), today's total
        // and timestamp go back to 0.
        if (!DateUtils.isToday(MMKV.defaultMMKV().getLong("MMKV_LAST_GOT_RANDOM_COINS_TIME", 0L))) {
            MMKV.defaultMMKV().putInt("MMKV_TODAY_GOT_RANDOM_COINS", 0)
            MMKV.defaultMMKV().putLong("MMKV_LAST_GOT_RANDOM_COINS_TIME", 0L)
        }
        val todayGotRandomCoins = MMKV.defaultMMKV().getInt("MMKV_TODAY_GOT_RANDOM_COINS", 0)
        val randomCoinsLimit = ConfigManager.getInt("random_coins_limit", 200)
        // Example with the default limit 200: 180 already taken plus a 30-coin bubble gives 210,
        // over the limit. The limit dialog shows instead, and its confirm plays a reward video and
        // then runs ResetRandomCoinsAction.
        if (todayGotRandomCoins + coins > randomCoinsLimit && needLimitDialog) { // 金币过高弹窗
            CoinsLimitDialog(activity, adPlacement).apply {
                onConfirm = {
                    showRewardVideoAd(this@MusicGameFragment, { ResetRandomCoinsAction(RandomCoinsArgs(this@MusicGameFragment, view, coinsInfo)).invoke() }, "RandomCoinLimit")
                }
                show()
            }
            return
        }
        // The bubble is hidden and its tag cleared before the request, so it stays hidden even if
        // the claim fails.
        view.visibility = View.GONE
        view.tag=null

        coinService.fetchCoin(
            UserSession.getAuthHeader(),
            TaskId.RANDOM_COINS.id,
            TaskCategory.RANDOM_COINS.code,
            0,
            null, coinsInfo.position, DeviceMacProvider.getMacAddress()
        ).enqueue(object : LoggingRequestCallback("getRandomCoins") {
            // The server's coins value replaces the local total, and a missing or non-object
            // response sets it to 0.
            override fun onData(data: Any) {
                val jsonObject = data as? JSONObject
                UserSession.coins = jsonObject?.optInt("coins") ?: 0
                updateCoinsText(this@MusicGameFragment)

                val isDouble = jsonObject?.optInt("is_double") ?: 0
                val incrCoins = jsonObject?.optInt("incr_coins") ?: 0
                val todayGotRandomCoins = MMKV.defaultMMKV().getInt("MMKV_TODAY_GOT_RANDOM_COINS", 0)
                // The local daily counter grows by the server's incr_coins, not by
                // coinsInfo.coins, and the grant time is stamped as now.
                MMKV.defaultMMKV().putInt("MMKV_TODAY_GOT_RANDOM_COINS", todayGotRandomCoins + incrCoins)
                MMKV.defaultMMKV().putLong("MMKV_LAST_GOT_RANDOM_COINS_TIME", System.currentTimeMillis())


                // The double-coins dialog is shown only while the host activity is there and not finishing.
                if (getHostActivity(this@MusicGameFragment)?.isFinishing == false) {
                    showRandomCoinDoubleDialog(jsonObject?.optInt("incr_coins") ?: 0, isDouble, adPlacement) {
                        // Confirming the double dialog plays a reward video, then runs
                        // RewardAdRequestAction with this bubble's position.
                        showRewardVideoAd(this@MusicGameFragment, { RewardAdRequestAction(RewardAdRequestState(this@MusicGameFragment) { coinsInfo.position }).invoke() }, "RandomCoinDouble")
                    }
                }
            }
        })
    }



    /**
     * Logged in, requests the high_music URL for currentLevel; logged out, uses a fixed default
     * track. Both paths reset the player, loop it and start it when prepared, but only while the
     * host activity is not finishing.
     */
    private fun loadLevelMusic() {
        if (UserSession.isLoggedIn()) {
            fun onSuccessLoadLevel(musicUrl: String) {
                try {
                    MainActivity.mediaPlayer.reset()
                    MainActivity.mediaPlayer.setDataSource(musicUrl)
                    MainActivity.mediaPlayer.prepareAsync()
                    MainActivity.mediaPlayer.setLooping(true)
                    MainActivity.mediaPlayer.setOnPreparedListener { if(getHostActivity(this)?.isFinishing == false) MainActivity.mediaPlayer.start() }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            // Failures go to RequestCallback's own handling; onRequestFailed is empty, so the
            // player keeps its previous state.
            levelService.singleQuestionList(UserSession.getAuthHeader(), currentLevel, DeviceMacProvider.getMacAddress())
                .enqueue(object : RequestCallback("requestLevel") {
                    override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                        super.onFailure(call, throwable)
                    }

                    override fun onData(data: Any) {
                        val jsonObject = data as? JSONObject
                        // A response that is not a JSONObject leaves the player untouched.
                        if (jsonObject != null) {
                            val musicUrl = jsonObject.optString("high_music")
                            onSuccessLoadLevel(musicUrl)
                        }
                    }

                    override fun onRequestFailed() {}
                })
        }
        else{
            try {
                // Same player sequence as onSuccessLoadLevel, with IOException from setDataSource
                // only printed.
                MainActivity.mediaPlayer.reset()
                MainActivity.mediaPlayer.setDataSource("https://media.example/music/default.mp3")
                MainActivity.mediaPlayer.prepareAsync()
                MainActivity.mediaPlayer.setLooping(true)
                MainActivity.mediaPlayer.setOnPreparedListener { if(getHostActivity(this)?.isFinishing == false) MainActivity.mediaPlayer.start() }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    }


    // 返回缓存的视图，视图尚未创建时返回 null
    private fun <T : View?> findViewCached(id: Int): T {
        // A cached null is treated as a miss, so an id that was not found is looked up again on
        // the next call.
        var view = viewCache[id]
        if (view == null) {
            val root = getView() ?: return null as T
            view = root.findViewById(id)
            viewCache[id] = view
        }
        return view as T
    }

    /**
     * Data for one coin bubble. coins is checked against the daily cap, and position is sent to
     * fetchCoin and used for the double-reward request.
     */
    data class RandomCoins(
        val taskId: Int,
        val taskType: Int,
        val coins: Int,
        val position: Int,
        val status: Int,
        val doubleCoinsEnable: Int,
    )

    companion object {
        @JvmStatic fun requestRandomCoinsFrom(fragment: MusicGameFragment, view: View, coinsInfo: RandomCoins, needLimitDialog: Boolean) =
            fragment.requestRandomCoins(view, coinsInfo, needLimitDialog)
        @JvmStatic
        fun getHostActivity(fragment: MusicGameFragment) = fragment.activity
        const val MSG_LOOP_MUSIC_BG = 1001
        const val MSG_LOOP_BLOCK = 1002
        const val MUSIC_BG_INTERVAL = 8000L // 背景切换间隔
        const val BLOCK_INTERVAL = 400L    // 板块闪动间隔


        @JvmStatic
        fun updateCoinsText(fragment: MusicGameFragment) {
            fragment.showCurrentCoins()
        }

        /**
         * Shows a loading toast, picks a reward-video placement by the same user-age rule as
         * onViewCreated, logs eventValue and loads the ad. successAction is handed to
         * RewardAdListener.
         */
        fun showRewardVideoAd(fragment: MusicGameFragment, successAction: ()->Unit, eventValue: String){
            Toast.makeText(fragment.activity, "加载中，请稍等", Toast.LENGTH_LONG).show()
            val mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE)
            val firstLaunchTime = mmkv.getLong("MMKV_FIRST_LAUNCH_APP_TIME",
                System.currentTimeMillis()
            )
            val newUserDays = ConfigManager.getInt("new_user_days_count", 7)
            val middleUserDays = ConfigManager.getInt("middle_user_days_count", 14)

            // The thresholds and defaults here must stay in step with the grouping in
            // onViewCreated.
            val userGroup = when {
                (System.currentTimeMillis() - firstLaunchTime <= newUserDays * 24 * 60 * 60 * 1000L) -> "NewUser"
                (System.currentTimeMillis() - firstLaunchTime <= middleUserDays * 24 * 60 * 60 * 1000L) -> "MiddleUser"
                else -> "OldUser"
            }
            val adPlacement = when (userGroup) {
                "NewUser" -> "AD_PLACEMENT_REWARD_VIDEO_NEW"
                "MiddleUser" -> "AD_PLACEMENT_REWARD_VIDEO_MIDDLE"
                else -> "AD_PLACEMENT_REWARD_VIDEO_OLD"
            }
            MobclickAgent.onEvent(fragment.activity, "RewardVideoAd", eventValue)
            RewardVideoAdManager.INSTANCE.loadAd(adPlacement, RewardAdListener(fragment, successAction), fragment.activity)
        }
    }

    /**
     * Cancels and forgets every bubble animator; with an empty list it does nothing.
     */
    fun cancelBubbleAnimations() {
        bubbleAnimators.forEach { it.cancel() }
        bubbleAnimators.clear()
    }
}
