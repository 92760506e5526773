/*
 * Runs a slot-machine lucky-draw page. It loads the draw state from the server and shows the draw
 * button, the treasure-box progress and a scrolling list of winners. Draws, bonus chances, coin
 * doubling and box openings all go through a Retrofit API. Most flows end in loadTigerInfo, which
 * reads the server state again and rebuilds the button through updateDrawButton. A draw runs as a
 * chain: the click disables the button, startLuckyDraw sends the request, LuckyDrawCallback spins
 * SlotMachineView to the returned stops, and DrawScrollListener reloads the info when the reels
 * stop, which enables the button again. Ad placements depend on the days since first launch, read
 * from MMKV, which split users into new, middle and old by remote config thresholds.
 */
package com.priroto.walkerpal.modules.tigermachine

import unnamed.LoginPromptAction
import app.ads.AdInitializer
import ad.pool.ExpressAdManager
import ad.reward.loader.RewardAd as FullScreenVideoAd
import ad.reward.loader.AdLoadListener as FullScreenVideoAdListener
import ad.reward.loader.AdInteractionListener as FullScreenVideoShowListener
import ad.reward.loader.RewardVideoAdManager
import app.ad.interstitial.BaseAd
import app.ad.interstitial.AdLoadListener as InterstitialAdListener
import app.ad.interstitial.InterstitialAdManager
import app.ad.interstitial.AdShowListener as InterstitialShowListener
import app.ads.reward.AdItem
import app.ads.reward.AdLoadListener as RewardVideoAdListener
import app.ads.reward.RewardVideoAdManager as RewardVideoAdManagerApp
import app.ads.reward.RewardAdListener as RewardVideoShowListener
import app.common.ClearTopIntent
import app.common.DebugFlags
import app.common.DonePageManager
import app.common.DonePageManager.DonePageType
import app.common.UserSession
import app.common.ui.SimpleDialog
import app.config.ConfigManager
import app.network.api.DeviceMacProvider
import app.network.api.LoggingRequestCallback
import app.network.api.RequestCallback
import app.network.api.SignInterceptor
import app.network.api.TigerApi
import app.luckydraw.LuckyDrawJoinUser
import app.luckydraw.LuckyDrawJoinUserAdapter
import app.tiger.LuckyDrawOpenCallback
import app.tiger.TigerAdListener
import app.dialog.tiger.TigerChanceDialog
import app.dialog.tiger.TigerCoinDialog
import layout.margin.Margins
import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.priroto.songmoney.R as SongMoneyR
import com.priroto.walkerpal.R
import com.priroto.walkerpal.WPApplication
import com.priroto.walkerpal.common.view.VerticalScrollTextView
import com.priroto.walkerpal.modules.login.LoginPathChooseActivity
import com.priroto.walkerpal.modules.tigermachine.wheel.SlotMachineView
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Keeps state copied from the last info response (remainingDraws, firstPrizeCoin, isWatchVideo,
 * diffNumber, videoChanceRate, boxes, userRewardMessages) and from the last draw (drawId). None of
 * it is saved across recreation, so a new instance works from defaults until loadTigerInfo
 * answers.
 */
class TigerMachineFragment : Fragment() {


    /**
     * Set in onAttach by casting the attach context. Any use before attach throws
     * UninitializedPropertyAccessException, and a context that is not an Activity makes the cast
     * throw ClassCastException. Inside this class the declared property is used in place of the
     * Fragment's own activity accessor.
     */
    private lateinit var activity: Activity
    @JvmField var luckyDrawOpen = false
    /**
     * Free draws left, taken from total_number. A value above zero makes updateDrawButton wire the
     * button to startLuckyDraw, and this takes priority over the video offer.
     */
    private var remainingDraws = 0
    /**
     * Coin amount of the top prize, taken from first_prize_coin and placed into both the rule text
     * and the prize label.
     */
    private var firstPrizeCoin = 0
    //是否有看视频拆奖励的机会
    private var isWatchVideo = 0
    //再抽多少次可以领取宝箱奖励
    private var diffNumber = 0
    //提示语中观看视频可以获得的抽奖次数
    private var videoChanceRate = 0
    /**
     * True once the winner marquee has started for the current view. It stops loadTigerInfo from
     * restarting the scroll on every reload, and onDestroyView clears it so that a recreated view
     * starts its own scroll.
     */
    private var marquee=false

    /**
     * Id of the most recent draw, written by LuckyDrawCallback from draw_id and sent by
     * confirmDoubleCoins, so doubling always refers to the last draw made through this instance.
     */
    private var drawId = ""

    private val adapterItems = mutableListOf<LuckyDrawJoinUser>()
    private val adapter = LuckyDrawJoinUserAdapter(adapterItems)

    /**
     * Built once per fragment instance, and SignInterceptor is applied to every request. No
     * converter factory is added, so calls return raw ResponseBody, which is the type every
     * callback in this class receives.
     */
    val tigerApi: TigerApi = Retrofit.Builder()
        .client(OkHttpClient.Builder().addInterceptor(SignInterceptor.INSTANCE).build())
        .baseUrl("https://api.example/")
        .build()
        .create(TigerApi::class.java)


    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(SongMoneyR.layout.fragment_slot_machine,container,false)
        // Records one page-view event each time the view is created, not each time the page
        // becomes visible in its pager.
        MobclickAgent.onEvent(WPApplication.context, "Tiger", "PageView")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The machineLight drawable must be an AnimationDrawable or this cast throws. The
        // animation starts as soon as the view exists, whatever the draw state.
        val machineAnim = requireView().findViewById<ImageView>(R.id.machineLight).drawable as AnimationDrawable
        machineAnim.start()





        // If the user is logged out when the view is created, a tap on the draw button starts the
        // login flow. Logged-in listeners are set later by updateDrawButton, once info has loaded.
        if (!UserSession.isLoggedIn()) {
            requireView().findViewById<ImageView>(R.id.drawBtn).setOnClickListener {
                val mActivity = activity
                // The login_prompt_enable config chooses between a confirm dialog and going
                // straight to LoginPathChooseActivity. The dialog's confirm and cancel receive
                // LoginPromptAction with 0 and 1. The same choice appears again in
                // updateDrawButton and startLuckyDraw.
                if(ConfigManager.getInt("login_prompt_enable", 0) == 1) {
                    MobclickAgent.onEvent(mActivity, "LoginPrompt", "Pageview")
                    SimpleDialog(mActivity, "需要登录\n登录后可以领取新人红包，步数兑换金币，解锁更多高级功能.", "登录", "取消").apply {
                        confirmCallback = LoginPromptAction(0, mActivity)
                        cancelCallback = LoginPromptAction(1, mActivity)
                    }.show()
                } else {
                    mActivity.startActivity(ClearTopIntent(mActivity, LoginPathChooseActivity::class.java).putExtra("notSplashLogin", true))
                }
            }
        }
        val mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE)

        //首次启动应用的时间
        val firstLaunchAppTime = mmkv.getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis())
        //若用户属于新用户判断标准参考值，默认是安装后7天
        val newUserDaysCount = ConfigManager.getInt("new_user_days_count", 7)
        //若用户属于中等用户判断标准参考值，默认是安装后14天
        val middleUserDaysCount = ConfigManager.getInt("middle_user_days_count", 14)
        //新用户、中等用户、老用户
        val userType = when {
            (System.currentTimeMillis() - firstLaunchAppTime) <= newUserDaysCount * 24 * 60 * 60 * 1000L -> "NewUser"
            (System.currentTimeMillis() - firstLaunchAppTime) <= middleUserDaysCount * 24 * 60 * 60 * 1000L -> "MiddleUser"
            else -> "OldUser"
        }

        when (userType) {
            "NewUser" -> "AD_PLACEMENT_TIGER_PAGE_NEW"
            "MiddleUser" -> "AD_PLACEMENT_TIGER_PAGE_MIDDLE"
            else -> "AD_PLACEMENT_TIGER_PAGE_OLD"
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when this page is the visible one in its pager. A hidden page waits for
        // setUserVisibleHint(true).
        if (userVisibleHint) {
            requestIsLuckyDrawOpen()
        }
    }

    override fun onDestroyView() {
        // Runs before super so that requireView still returns the view. The scroll is stopped only
        // if loadTigerInfo started it, and the flag is cleared either way.
        if(marquee)
        requireView().findViewById<VerticalScrollTextView>(R.id.textSwicher).stopScroll()
        marquee=false
        super.onDestroyView()
    }

    //当Fragment在ViewPage中显示状态发生改变时回调的方法
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view check skips the request when the hint arrives before onCreateView, which a
        // pager can do. In that case onResume triggers the load instead.
        if (isVisibleToUser && view != null) {
            requestIsLuckyDrawOpen()
        }
    }

    /**
     * A plain lookup on the current view on each call. It returns null whenever the fragment has
     * no view.
     */
    fun findViewCached(id: Int): View? = view?.findViewById(id)

    //根据抽奖活动是否开启切换页面内容
    fun updateLuckyDrawLayout() {
        val layoutWhenNotOpen = view?.findViewById<RelativeLayout>(R.id.layoutWhenNotOpen)
        // Does nothing if the view or layoutWhenNotOpen is missing. Otherwise exactly one of
        // layoutWhenNotOpen and viewGroupLuckyDrawContent ends up visible, chosen by
        // luckyDrawOpen.
        if (luckyDrawOpen && layoutWhenNotOpen != null) {
            layoutWhenNotOpen.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.viewGroupLuckyDrawContent).visibility = View.VISIBLE
        } else if (layoutWhenNotOpen != null) {
            layoutWhenNotOpen.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.viewGroupLuckyDrawContent).visibility = View.GONE
        }
    }

    //请求抽奖活动是否开启，并刷新抽奖信息和页面广告
    private fun requestIsLuckyDrawOpen() {
        // When logged in, the open or closed state is requested, and LuckyDrawOpenCallback
        // receives this fragment to handle the answer. The info load runs in both branches, so
        // logged-out users still get draw data.
        if (UserSession.isLoggedIn()) {
            if (DebugFlags.isDebug)
                Log.i("WMLog", "LuckyDrawFragment requestIsLuckyDrawOpen() Start")
            tigerApi.onOff(UserSession.getAuthHeader(), DeviceMacProvider.getMacAddress())
                .enqueue(LuckyDrawOpenCallback(this, "isLuckyDrawOpen"))
            loadTigerInfo()
        } else {
            loadTigerInfo()
        }
        // The time since first launch picks the segment. If the key is missing, the default is the
        // current time, so the elapsed time is about zero and the user counts as new. With the
        // defaults 7 and 14, a day is 86,400,000 ms: 3 days gives NewUser, 10 days gives
        // MiddleUser and 20 days gives OldUser. Each bound includes its end.
        val mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE)

        //首次启动应用的时间
        val firstLaunchAppTime = mmkv.getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis())
        //若用户属于新用户判断标准参考值，默认是安装后7天
        val newUserDaysCount = ConfigManager.getInt("new_user_days_count", 7)
        //若用户属于中等用户判断标准参考值，默认是安装后14天
        val middleUserDaysCount = ConfigManager.getInt("middle_user_days_count", 14)
        //新用户、中等用户、老用户
        val userType = when {
            (System.currentTimeMillis() - firstLaunchAppTime) <= newUserDaysCount * 24 * 60 * 60 * 1000L -> "NewUser"
            (System.currentTimeMillis() - firstLaunchAppTime) <= middleUserDaysCount * 24 * 60 * 60 * 1000L -> "MiddleUser"
            else -> "OldUser"
        }

        // Each segment has its own tiger-page placement id, so config can serve different ads to
        // new, middle and old users.
        val placePosId = when (userType) {
            "NewUser" -> "AD_PLACEMENT_TIGER_PAGE_NEW"
            "MiddleUser" -> "AD_PLACEMENT_TIGER_PAGE_MIDDLE"
            else -> "AD_PLACEMENT_TIGER_PAGE_OLD"
        }
        MobclickAgent.onEvent(activity, "TigerAd", "AdChance")
        // Each call records an ad chance and asks for a fresh express ad for the segment's
        // placement. TigerAdListener receives this fragment to handle the result.
        ExpressAdManager.loadAd(placePosId, TigerAdListener(this), activity)
    }

    //领取额外的抽奖机会，成功时弹框提示
    private fun requestDoubleCoins() {
        // Returns without a request when logged out. Otherwise the video endpoint's response gives
        // incr_number, the number of draws granted, and coins, the new balance.
        if (!UserSession.isLoggedIn()) return
        tigerApi.video(UserSession.getAuthHeader(), DeviceMacProvider.getMacAddress())
            .enqueue(object : RequestCallback("doubleCoins") {

                override fun onData(data: Any) {
                    val dataJson = data as? JSONObject
                    if (dataJson != null) {
                        val getChance = dataJson.optInt("incr_number")
                        val coins = dataJson.optInt("coins")
                        // A zero or missing coins field leaves the stored balance unchanged,
                        // because optInt returns 0 for a missing key.
                        if (coins > 0)
                            UserSession.coins = coins
                        // The dialog appears only when chances were granted, and its dismiss
                        // reloads the info. The reload after this block always runs as well, so
                        // the info is fetched once at once and again when the dialog closes.
                        if (getChance > 0) {
                        val adDialog = TigerChanceDialog(activity, getChance)
                        adDialog.ownerActivity = activity
                        adDialog.setOnDismissListener {
                            loadTigerInfo()
                        }
                        adDialog.show()
                    }
                    }

                    loadTigerInfo()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // A failure is only logged, and only when DebugFlags.isDebug is set. The
                    // button and counters keep their current state.
                    super.onFailure(call, t)
                    val logMessage =  "LuckyDrawFragment requestIsLuckyDrawOpen() onFailure() throwable = ${t.message}"
                    if (DebugFlags.isDebug)
                        Log.i("WMLog", logMessage)
                }

                override fun onRequestFailed() {
                    if (DebugFlags.isDebug)
                        Log.i("WMLog", "LuckyDrawFragment requestIsLuckyDrawOpen() onNoData()")
                }
            })
    }

    //完成页广告：无可用插屏广告时改为展示全屏视频广告
    fun showDonePageAd() {
        // Uses the same segment rule as requestIsLuckyDrawOpen, mapped here to done-page
        // placements.
        val mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE)
        //首次启动应用的时间
        val firstLaunchAppTime = mmkv.getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis())
        //若用户属于新用户判断标准参考值，默认是安装后7天
        val newUserDaysCount = ConfigManager.getInt("new_user_days_count", 7)
        //若用户属于中等用户判断标准参考值，默认是安装后14天
        val middleUserDaysCount = ConfigManager.getInt("middle_user_days_count", 14)
        //新用户、中等用户、老用户
        val userType = when {
            (System.currentTimeMillis() - firstLaunchAppTime) <= newUserDaysCount * 24 * 60 * 60 * 1000L -> "NewUser"
            (System.currentTimeMillis() - firstLaunchAppTime) <= middleUserDaysCount * 24 * 60 * 60 * 1000L -> "MiddleUser"
            else -> "OldUser"
        }

        val placePosId = when (userType) {
            "NewUser" -> "AD_PLACEMENT_DONE_PAGE_NEW"
            "MiddleUser" -> "AD_PLACEMENT_DONE_PAGE_MIDDLE"
            else -> "AD_PLACEMENT_DONE_PAGE_OLD"
        }
        MobclickAgent.onEvent(activity, "DonePageAd", "AdChance")
        val hasValidAd = InterstitialAdManager.INSTANCE.hasAd(placePosId)
        // When no ad is ready for the placement, the miss is recorded, a preload is started for
        // the next call, and a full-screen video is shown instead.
        if(!hasValidAd){
            MobclickAgent.onEvent(activity, "DonePageAd","NoExistValidAd")
            InterstitialAdManager.INSTANCE.preloadAd(placePosId,activity)
            if (DebugFlags.isDebug)
                Log.i("InterstitialLog", "no existValidAd")
            showFullScreenVideoAd()
            return
        }

        // The vendor picks the path. With "TT", DonePageManager chooses between the interstitial
        // and the full-screen video. With "QQ", the interstitial always shows. Any other value
        // shows nothing.
        when(InterstitialAdManager.INSTANCE.getBestVender(placePosId)){
            "TT" ->{
                if (DebugFlags.isDebug)
                    Log.i("InterstitialLog", "GetCoinSuccessAlert showInterstitialAd() adEnable is true and adPool have ad")
                InterstitialAdManager.INSTANCE.loadAd(
                    placePosId, object : InterstitialAdListener {
                        override fun onAdFailed(
                            adPlacement: String,
                            message: String
                        ) {
                            // A load failure only records an event and logs. This branch shows no
                            // fallback ad.
                            MobclickAgent.onEvent(activity, "DonePageAd", "AdOnLoadFailed")
                            val logContent =
                                "GetCoinSuccessAlert showInterstitialAd() onFailed() adPlacement = $adPlacement message = $message"
                            if (DebugFlags.isDebug)
                                Log.i("InterstitialLog", logContent)
                        }

                        override fun onAdLoaded(ad: BaseAd) {
                            showAdByType(ad)
                        }
                    }, activity
                )

                // Starts a preload right after the load request, so the placement can have an ad
                // ready the next time this method runs.
                InterstitialAdManager.INSTANCE.preloadAd(placePosId, activity)
            }
            "QQ" -> {
                InterstitialAdManager.INSTANCE.loadAd(placePosId, object : InterstitialAdListener {
                    override fun onAdFailed(
                        adPlacement: String,
                        message: String
                    ) {
                        MobclickAgent.onEvent(activity, "DonePageAd", "AdOnLoadFailed")
                        val logContent =
                            "GetCoinSuccessAlert showInterstitialAd() onFailed() adPlacement = $adPlacement message = $message"
                        if (DebugFlags.isDebug)
                            Log.i("InterstitialLog", logContent)
                    }

                    override fun onAdLoaded(ad: BaseAd) {
                        showInterstitialAd2(ad)
                    }

                }, activity)
                InterstitialAdManager.INSTANCE.preloadAd(placePosId,activity)

            }
        }
    }

    /**
     * Uses the last info to give the logged-in button one of three states. If draws are left, it
     * shows the draw image and a tap starts a draw. If no draws are left but isWatchVideo is above
     * zero, it shows the video image with videoChanceRate and a tap earns chances. Otherwise it
     * shows the waiting image with no listener. When logged out, it shows the login route at once
     * and leaves the button unchanged.
     */
    private fun updateDrawButton() {
        if (UserSession.isLoggedIn()) {
            if (isWatchVideo > 0 || remainingDraws > 0) {
                // Because draws left are checked first, isWatchVideo only matters when
                // remainingDraws is zero.
                if (remainingDraws > 0) {
                    requireView().findViewById<ImageView>(R.id.drawBtn)
                        .setImageResource(SongMoneyR.drawable.tiger_draw_btn_bg)
                    requireView().findViewById<LinearLayout>(R.id.drawCountLayout).visibility = View.INVISIBLE
                    requireView().findViewById<ImageView>(R.id.drawBtn).setOnClickListener {
                        val drawBtn = requireView().findViewById<ImageView>(R.id.drawBtn)
                        // The button is disabled just before the draw request is queued, so
                        // repeated taps cannot start overlapping draws. LuckyDrawCallback or
                        // loadTigerInfo enables it again.
                        drawBtn.isEnabled = false
                        startLuckyDraw()
                        val mActivity = WPApplication.context
                        MobclickAgent.onEvent(mActivity, "Tiger", "LuckyDrawImmediate")
                    }

                } else {
                    // This event is sent each time the button is rebuilt in the video state, which
                    // happens on every info load, not on a tap.
                    MobclickAgent.onEvent(WPApplication.context, "Tiger", "LuckyDrawWatchVideo")
                    requireView().findViewById<ImageView>(R.id.drawBtn)
                        .setImageResource(SongMoneyR.drawable.slot_machine_lucky_draw_noword)
                    requireView().findViewById<TextView>(R.id.drawCountTv).text = "${videoChanceRate}次抽奖"
                    requireView().findViewById<LinearLayout>(R.id.drawCountLayout).visibility = View.VISIBLE
                    // With ads disabled, the label changes and a tap asks for the chances
                    // directly. With ads on, requestDoubleCoins runs only from the reward callback
                    // of the video.
                    requireView().findViewById<TextView>(R.id.videoRewardText).text = if(AdInitializer.adEnabled)"看视频送" else "点击送"
                    requireView().findViewById<ImageView>(R.id.drawBtn).setOnClickListener {
                        if (AdInitializer.adEnabled)
                            showRewardVideo({ requestDoubleCoins() }, "TigerDrawChance")
                        else
                            requestDoubleCoins()
                    }
                }
            } else {
                requireView().findViewById<ImageView>(R.id.drawBtn)
                    .setImageResource(SongMoneyR.drawable.slot_machine_lucky_draw_wait)
                     requireView().findViewById<LinearLayout>(R.id.drawCountLayout).visibility = View.INVISIBLE
                // Removing the listener makes taps do nothing until a later info load offers draws
                // or a video again.
                requireView().findViewById<ImageView>(R.id.drawBtn).setOnClickListener(null)
            }
        } else {
            // Runs on every successful info load while logged out, so the dialog or the login
            // screen can appear without any tap.
            val mActivity = activity
            if(ConfigManager.getInt("login_prompt_enable", 0) == 1) {
                MobclickAgent.onEvent(mActivity, "LoginPrompt", "Pageview")
                SimpleDialog(mActivity, "需要登录\n登录后可以领取新人红包，步数兑换金币，解锁更多高级功能.", "登录", "取消").apply {
                    confirmCallback = LoginPromptAction(0, mActivity)
                    cancelCallback = LoginPromptAction(1, mActivity)
                }.show()
            } else {
                mActivity.startActivity(ClearTopIntent(mActivity, LoginPathChooseActivity::class.java).putExtra("notSplashLogin", true))
            }
        }
    }

    //领取本次抽奖的双倍金币，成功时弹框提示
    fun confirmDoubleCoins() {
        // Doubles the coins of the draw named by drawId. When logged out it returns without
        // sending a request.
        if (!UserSession.isLoggedIn()) return
        tigerApi.coinDouble(
            UserSession.getAuthHeader(),
            drawId,
            DeviceMacProvider.getMacAddress()
        ).enqueue(object : RequestCallback("doubleCoins") {

            override fun onData(data: Any) {
                val dataJson = data as? JSONObject
                if (dataJson != null) {
                    // incr_coins is the amount added and is shown in the dialog even when it is
                    // zero. coins replaces the stored balance only when it is positive. Dismissing
                    // the dialog reloads the info.
                    val getNumber = dataJson.optInt("incr_coins")
                    val coins = dataJson.optInt("coins")
                    if (coins > 0)
                        UserSession.coins = coins
                    val adDialog = TigerCoinDialog(activity, getNumber)
                    adDialog.ownerActivity = activity
                    adDialog.setOnDismissListener {
                        loadTigerInfo()
                    }
                    adDialog.show()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(call, t)
                val logMessage =  "LuckyDrawFragment requestIsLuckyDrawOpen() onFailure() throwable = ${t.message}"
                if (DebugFlags.isDebug)
                    Log.i("WMLog", logMessage)
            }

            override fun onRequestFailed() {
                if (DebugFlags.isDebug)
                    Log.i("WMLog", "LuckyDrawFragment requestIsLuckyDrawOpen() onNoData()")
            }
        })
    }

    //获取info
    private fun loadTigerInfo() {
        // Needs the fragment's view: before onCreateView or after onDestroyView this returns
        // without a request, and the response callback below skips its update once the view is
        // gone. The button is enabled before the request, so every reload releases the draw lock.
        val drawBtn = view?.findViewById<ImageView>(R.id.drawBtn) ?: return
        drawBtn.isEnabled = true
        tigerApi.info(
            UserSession.getAuthHeader(),
            DeviceMacProvider.getMacAddress()
        ).enqueue(object : LoggingRequestCallback("tigerInfo") {

            // Server messages are shown as a toast only to logged-in users, so logged-out users,
            // who still load info, never see them.
            override fun onServerMessage(msg: String, code: Int) {
                if (UserSession.isLoggedIn())
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
            }

            override fun onData(data: Any) {
                // The response can arrive after the view is gone. Returning here stops the
                // requireView calls below from throwing IllegalStateException.
                if (view == null) return
                val dataJson = data as? JSONObject
                if (dataJson != null) {
                    // give_number is the number of chances granted by this load and total_number
                    // is the number of draws left. A positive give_number opens a
                    // TigerChanceDialog after the button is rebuilt; that dialog does not reload
                    // the info when dismissed.
                    val getNumber = dataJson.optInt("give_number")
                    remainingDraws = dataJson.optInt("total_number")

                    requireView().findViewById<TextView>(R.id.textViewCountLeft).text = "还有${remainingDraws}次免费抽奖机会"
                    firstPrizeCoin = dataJson.optInt("first_prize_coin")
                    requireView().findViewById<TextView>(R.id.rule_desc1_4).text =
                        "1、 每天6:00-23:00，每个整点时段，用户进到活动有机会获得免费抽奖机会；\n" +
                                "2、 同时用户还可以通过观看视频获得免费抽奖机会；\n" +
                                "3、 抽奖机会不能累积到下个整点时段使用；\n" +
                                "4、 幸运大奖 - 当抽中3个运动图案时，则代表您抽中了${firstPrizeCoin}金币大奖，如："
                    requireView().findViewById<TextView>(R.id.firstPrizeCoinDesc).text = "${firstPrizeCoin}金币"
                    isWatchVideo = dataJson.optInt("is_watch_video")
                    diffNumber = dataJson.optInt("diff_number")
                    videoChanceRate = dataJson.optInt("video_chance_rate")
                    requireView().findViewById<TextView>(R.id.openBoxLeft).text = "再抽${diffNumber}次可以领取奖励"
                    // Called only after all counters are stored, because updateDrawButton reads
                    // remainingDraws, isWatchVideo and videoChanceRate.
                    updateDrawButton()
                    if (getNumber > 0) {
                        val adDialog = TigerChanceDialog(activity, getNumber)
                        adDialog.ownerActivity = activity
                        adDialog.show()
                    }
                    val boxList = dataJson.optJSONArray("box_list")
                    // The boxes are rebuilt only when box_list is present; otherwise the previous
                    // list and views stay as they are. The code below reads entries 0 to 3, so the
                    // list must hold at least four boxes, or an IndexOutOfBoundsException ends the
                    // update partway through.
                    if (boxList != null) {
                        boxes.clear()
                        for (i in 0 until boxList.length()) {
                            val id = boxList.getJSONObject(i).optInt("id")
                            val number = boxList.getJSONObject(i).optInt("number")
                            val coin = boxList.getJSONObject(i).optInt("coin")
                            val status = boxList.getJSONObject(i).optInt("status")
                            // Margins serves as a holder for four values. The code below reads
                            // left as the box id sent to openBox, top as the draw count shown
                            // under the box, right as the coin amount and bottom as the status.
                            val box = Margins(id, number, coin, status)
                            boxes.add(box)
                        }
                        requireView().findViewById<TextView>(R.id.boxText1).text = "+${boxes[0].right}金币"
                        requireView().findViewById<TextView>(R.id.boxText2).text = "+${boxes[1].right}金币"
                        requireView().findViewById<TextView>(R.id.boxText3).text = "+${boxes[2].right}金币"
                        requireView().findViewById<TextView>(R.id.boxText4).text = "+${boxes[3].right}金币"
                        requireView().findViewById<TextView>(R.id.boxDes1).text = "${boxes[0].top}次"
                        requireView().findViewById<TextView>(R.id.boxDes2).text = "${boxes[1].top}次"
                        requireView().findViewById<TextView>(R.id.boxDes3).text = "${boxes[2].top}次"
                        requireView().findViewById<TextView>(R.id.boxDes4).text = "${boxes[3].top}次"

                        val params = requireView().findViewById<View>(R.id.boxProgress).layoutParams as FrameLayout.LayoutParams
                        val appResources = WPApplication.context.resources
                        // The bar width is based on the screen width minus 40dp. For example, a
                        // screen 1080 px wide at density 3 gives 1080 − 120 = 960, so boxes one to
                        // four set widths of 240, 480, 720 and 960 px.
                        val totalWidth = appResources.displayMetrics.widthPixels.toFloat()-TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40F, appResources.displayMetrics)
                        // Status 1 shows a closed box that can be opened, and status 2 shows an
                        // open box. Both stretch the bar to this box. Status 3 shows the
                        // unavailable image with no click, and any other status changes nothing.
                        // The four blocks run in order on one params object, so the bar ends at
                        // the last box with status 1 or 2.
                        when (boxes[0].bottom) {
                            1 -> {
                                requireView().findViewById<ImageView>(R.id.box1).setImageResource(SongMoneyR.drawable.tiger_box_unopen)
                                params.width = (totalWidth/4).toInt()
                                requireView().findViewById<View>(R.id.boxProgress).setLayoutParams(params)
                                // The tap sends the open request and at once switches the image
                                // and removes the listener, so a second tap cannot send it again.
                                // The lambda reads boxes when tapped, so it uses the list from the
                                // latest load.
                                requireView().findViewById<ImageView>(R.id.box1).setOnClickListener {
                                    openBox(boxes[0].left)
                                    requireView().findViewById<ImageView>(R.id.box1).setImageResource(SongMoneyR.drawable.tiger_box_open)
                                    requireView().findViewById<ImageView>(R.id.box1).setOnClickListener(null)
                                }
                            }
                            2 -> {
                                requireView().findViewById<ImageView>(R.id.box1).setImageResource(SongMoneyR.drawable.tiger_box_open)
                                requireView().findViewById<ImageView>(R.id.box1).setOnClickListener {
                                    Toast.makeText(activity, "宝箱已经开过啦~", Toast.LENGTH_SHORT).show()
                                }
                                params.width = (totalWidth/4).toInt()
                                requireView().findViewById<View>(R.id.boxProgress).setLayoutParams(params)
                            }
                            3 -> {
                                requireView().findViewById<ImageView>(R.id.box1).setImageResource(SongMoneyR.drawable.tiger_box_unable)
                                requireView().findViewById<ImageView>(R.id.box1).setOnClickListener(null)
                            }
                        }
                        // Second box, using the same three statuses, with the bar at half width.
                        when (boxes[1].bottom) {
                            1 -> {
                                requireView().findViewById<ImageView>(R.id.box2).setImageResource(SongMoneyR.drawable.tiger_box_unopen)
                                params.width = (totalWidth/2).toInt()
                                requireView().findViewById<View>(R.id.boxProgress).setLayoutParams(params)
                                requireView().findViewById<ImageView>(R.id.box2).setOnClickListener {
                                    openBox(boxes[1].left)
                                    requireView().findViewById<ImageView>(R.id.box2).setImageResource(SongMoneyR.drawable.tiger_box_open)
                                    requireView().findViewById<ImageView>(R.id.box2).setOnClickListener(null)
                                }
                            }
                            2 -> {
                                requireView().findViewById<ImageView>(R.id.box2).setImageResource(SongMoneyR.drawable.tiger_box_open)
                                requireView().findViewById<ImageView>(R.id.box2).setOnClickListener {
                                    Toast.makeText(activity, "宝箱已经开过啦~", Toast.LENGTH_SHORT).show()
                                }
                                params.width = (totalWidth/2).toInt()
                                requireView().findViewById<View>(R.id.boxProgress).setLayoutParams(params)
                            }
                            3 -> {
                                requireView().findViewById<ImageView>(R.id.box2).setImageResource(SongMoneyR.drawable.tiger_box_unable)
                                requireView().findViewById<ImageView>(R.id.box2).setOnClickListener(null)
                            }
                        }
                        when (boxes[2].bottom) {
                            1 -> {
                                requireView().findViewById<ImageView>(R.id.box3).setImageResource(SongMoneyR.drawable.tiger_box_unopen)
                                // Divides before multiplying in integers. A totalWidth of 970
                                // gives 242 × 3 = 726 px, while the float 970 × 3 / 4 = 727.5
                                // would truncate to 727.
                                params.width = totalWidth.toInt()/4*3
                                requireView().findViewById<View>(R.id.boxProgress).setLayoutParams(params)
                                requireView().findViewById<ImageView>(R.id.box3).setOnClickListener {
                                    openBox(boxes[2].left)
                                    requireView().findViewById<ImageView>(R.id.box3).setImageResource(SongMoneyR.drawable.tiger_box_open)
                                    requireView().findViewById<ImageView>(R.id.box3).setOnClickListener(null)
                                }
                            }
                            2 -> {
                                requireView().findViewById<ImageView>(R.id.box3).setImageResource(SongMoneyR.drawable.tiger_box_open)
                                requireView().findViewById<ImageView>(R.id.box3).setOnClickListener {
                                    Toast.makeText(activity, "宝箱已经开过啦~", Toast.LENGTH_SHORT).show()
                                }
                                params.width = totalWidth.toInt()/4*3
                                requireView().findViewById<View>(R.id.boxProgress).setLayoutParams(params)
                            }
                            3 -> {
                                requireView().findViewById<ImageView>(R.id.box3).setImageResource(SongMoneyR.drawable.tiger_box_unable)
                                requireView().findViewById<ImageView>(R.id.box3).setOnClickListener(null)
                            }
                        }
                        // Fourth box, using the same statuses, with the bar at the full
                        // totalWidth.
                        when (boxes[3].bottom) {
                            1 -> {
                                requireView().findViewById<ImageView>(R.id.box4).setImageResource(SongMoneyR.drawable.tiger_box_unopen)
                                params.width = (totalWidth).toInt()
                                requireView().findViewById<View>(R.id.boxProgress).setLayoutParams(params)
                                requireView().findViewById<ImageView>(R.id.box4).setOnClickListener {
                                    openBox(boxes[3].left)
                                    requireView().findViewById<ImageView>(R.id.box4).setImageResource(SongMoneyR.drawable.tiger_box_open)
                                    requireView().findViewById<ImageView>(R.id.box4).setOnClickListener(null)
                                }
                            }
                            2 -> {
                                requireView().findViewById<ImageView>(R.id.box4).setImageResource(SongMoneyR.drawable.tiger_box_open)
                                requireView().findViewById<ImageView>(R.id.box4).setOnClickListener {
                                    Toast.makeText(activity, "宝箱已经开过啦~", Toast.LENGTH_SHORT).show()
                                }
                                params.width = (totalWidth).toInt()
                                requireView().findViewById<View>(R.id.boxProgress).setLayoutParams(params)
                            }
                            3 -> {
                                requireView().findViewById<ImageView>(R.id.box4).setImageResource(SongMoneyR.drawable.tiger_box_unable)
                                requireView().findViewById<ImageView>(R.id.box4).setOnClickListener(null)
                            }
                        }

                    }
                    val userList = dataJson.optJSONArray("user_list")
                    if (userList != null) {
                        // The winner list is cleared and filled again on every load that includes
                        // user_list. Each line combines name, draw_time and coin.
                        userRewardMessages.clear()
                        for (i in 0 until userList.length()) {
                            val name = userList.getJSONObject(i).optString("name")
                            val coin = userList.getJSONObject(i).optString("coin")
                            val message = "${name} ${userList.getJSONObject(i).optString("draw_time")} 抽中了${coin}金币"
                            userRewardMessages.add(message)
                        }
                        // setTextList and startScroll run only once per view. Later loads only
                        // refill the same list instance that was handed over here.
                        if(!marquee){
                            val textSwicher = requireView().findViewById<VerticalScrollTextView>(R.id.textSwicher)
                            textSwicher.setAnimTime(300)
                            textSwicher.setTextStyle(14f,0,SongMoneyR.color.tiger_users_reward_info)
                            textSwicher.setTextStillTime(3000)
                            textSwicher.setTextList(userRewardMessages)
                            textSwicher.startScroll()
                            marquee = true
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(call, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                super.onResponse(call, response)
            }

        })
    }

    //抽奖：返回以“-”分隔的中奖数字后转动老虎机，未登录时提示登录
    private fun startLuckyDraw() {
        // Logged out: the login route is shown and no request is sent. The button is enabled
        // again, because the tap disabled it before calling this method.
        if (!UserSession.isLoggedIn()) {
            val mActivity = activity

            if(ConfigManager.getInt("login_prompt_enable", 0) == 1) {
                MobclickAgent.onEvent(mActivity, "LoginPrompt", "Pageview")
                SimpleDialog(mActivity, "需要登录\n登录后可以领取新人红包，步数兑换金币，解锁更多高级功能.", "登录", "取消").apply {
                    confirmCallback = LoginPromptAction(0, mActivity)
                    cancelCallback = LoginPromptAction(1, mActivity)
                }.show()
            } else {
                mActivity.startActivity(ClearTopIntent(mActivity, LoginPathChooseActivity::class.java).putExtra("notSplashLogin", true))
            }
            val drawBtn = requireView().findViewById<ImageView>(R.id.drawBtn)
            drawBtn.isEnabled = true
            return
        }
        // The response goes to LuckyDrawCallback, which either spins the reels or, on any failure
        // path, enables the button again.
        tigerApi.draw(
            UserSession.getAuthHeader(),
            DeviceMacProvider.getMacAddress()
        ).enqueue(LuckyDrawCallback(this, "tigerLuckyDraw"))
    }

    /**
     * Loads a reward video for the user's segment and runs callback only from onAdReward. A failed
     * load, a failed show or a close never calls it, so whatever the caller grants depends on the
     * reward event. eventValue only labels the analytics event.
     */
    fun showRewardVideo(callback: () -> Unit, eventValue: String) {
        if (DebugFlags.isDebug)
            Log.i("WMLog", "loadVideoAd()")

        // The loading toast appears before the load starts, so it shows even when the load then
        // fails.
        Toast.makeText(activity, "加载中，请稍等", Toast.LENGTH_LONG).show()
        val mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE)

        //首次启动应用的时间
        val firstLaunchAppTime = mmkv.getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis())
        //若用户属于新用户判断标准参考值，默认是安装后7天
        val newUserDaysCount = ConfigManager.getInt("new_user_days_count", 7)
        //若用户属于中等用户判断标准参考值，默认是安装后14天
        val middleUserDaysCount = ConfigManager.getInt("middle_user_days_count", 14)
        //新用户、中等用户、老用户
        val userType = when {
            (System.currentTimeMillis() - firstLaunchAppTime) <= newUserDaysCount * 24 * 60 * 60 * 1000L -> "NewUser"
            (System.currentTimeMillis() - firstLaunchAppTime) <= middleUserDaysCount * 24 * 60 * 60 * 1000L -> "MiddleUser"
            else -> "OldUser"
        }

        // Uses the same segment rule as requestIsLuckyDrawOpen, mapped here to reward-video
        // placements.
        val placePosId = when (userType) {
            "NewUser" -> "AD_PLACEMENT_REWARD_VIDEO_NEW"
            "MiddleUser" -> "AD_PLACEMENT_REWARD_VIDEO_MIDDLE"
            else -> "AD_PLACEMENT_REWARD_VIDEO_OLD"
        }
        MobclickAgent.onEvent(activity, "RewardVideoAd", eventValue)
        RewardVideoAdManagerApp.INSTANCE.loadAd(placePosId, object : RewardVideoAdListener {
            override fun onAdLoadFailed(adPlacement: String, message: String) {
                // A failed load shows a retry toast and records a no-fill event. The callback is
                // not run.
                Toast.makeText(activity, "视频播放失败，请稍后重试", Toast.LENGTH_LONG).show()

                MobclickAgent.onEvent(activity, "RewardVideoAd", "AdFailedNoFill")
            }

            override fun onAdLoaded(ad: AdItem) {
                if (DebugFlags.isDebug)
                    Log.i("WMLog", "loadVideoAd() onSucceed() 得到广告")
                ad.show(object : RewardVideoShowListener {
                    override fun onAdReward() {
                        if (DebugFlags.isDebug)
                            Log.i("WMLog", "loadVideoAd()")
                        MobclickAgent.onEvent(activity, "RewardVideoAd", "AdRewardVerify")
                        callback()

                    }

                    override fun onAdError(message: String) {
                        Toast.makeText(activity, "视频播放失败，请稍后重试。", Toast.LENGTH_LONG).show()
                        MobclickAgent.onEvent(activity, "RewardVideoAd", "AdFailedShowFail")

                    }

                    override fun onAdShow() {
                        if (DebugFlags.isDebug)
                            Log.i("WMLog", "loadVideoAd() onSucceed() onAdViewed 展示成功")
                        MobclickAgent.onEvent(activity, "RewardVideoAd", "AdViewed")
                    }

                    override fun onAdClicked() {
                        MobclickAgent.onEvent(activity, "RewardVideoAd", "onAdClicked")
                    }

                    override fun onAdClose() {
                        MobclickAgent.onEvent(activity, "RewardVideoAd", "onAdClosed")
                    }

                    override fun onVideoComplete() {
                        MobclickAgent.onEvent(activity, "RewardVideoAd", "onVideoComplete")
                    }
                }, activity)
            }
        }, activity)
    }

    //插屏广告
    private fun showInterstitialAd2(ad: BaseAd) {
        // The MMKV handle is opened before the show so that onAdShow can update the done-page
        // counters kept across processes.
        val mmkv = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE)

        MobclickAgent.onEvent(activity, "DonePageAd", "AdOnLoadSucceed")
        ad.show(object : InterstitialShowListener {
            override fun onAdDismiss() {
                if (DebugFlags.isDebug)
                    Log.i("InterstitialLog", "GetCoinSuccessAlert showInterstitialAd() onSucceed() onAdDismiss()")
            }

            override fun onAdClicked() {
                MobclickAgent.onEvent(activity, "InterstitialStyleClickRate", "InterstitialClicked")
                if (DebugFlags.isDebug)
                    Log.i("InterstitialLog", "GetCoinSuccessAlert showInterstitialAd() onSucceed() onAdClicked()")
            }

            override fun onAdShow() {
                MobclickAgent.onEvent(activity, "InterstitialStyleClickRate", "InterstitialViewed")
                if (DebugFlags.isDebug)
                    Log.i("InterstitialLog", "GetCoinSuccessAlert showInterstitialAd() onSucceed() onAdShow()")
                // Reads the counter, adds one and writes it back: a stored 2 becomes 3, and the
                // time of this show is saved next to it. Nothing in this class resets the count.
                val todayShowCount = mmkv.getInt("MMKV_DONEPAGE_AD_SHOW_COUNT", 0)   //已展示过的广告次数
                val newShowCount = todayShowCount + 1
                mmkv.putInt("MMKV_DONEPAGE_AD_SHOW_COUNT", newShowCount)
                mmkv.putLong("MMVK_DONEPAGE_AD_LAST_SHOW_TIME", System.currentTimeMillis())
                MobclickAgent.onEvent(activity, "DonePageAd", "AdViewed")
            }

            override fun onRenderFail(view: View?, msg: String, code: Int) {
                val logContent = "GetCoinSuccessAlert showInterstitialAd() onSucceed() onRenderFail() msg = " + msg + " code = " + code
                if (DebugFlags.isDebug)
                    Log.i("InterstitialLog", logContent)
            }

        }, activity)
    }

    /**
     * Shows a full-screen video from one fixed placement that does not depend on the user segment.
     * A failed load is only logged, and every show callback only logs or records events, so
     * nothing is granted.
     */
    private fun showFullScreenVideoAd() {
        RewardVideoAdManager.INSTANCE.loadAd(
            "AD_PLACEMENT_FULLSCREEN_VIDEO_ALL",
            object : FullScreenVideoAdListener {


                override fun onAdLoadFailed(adPlacement: String, message: String) {
                    val logMessage = "RewardVideo onFailed adPlacement:${adPlacement}, message:${message}"
                    if(DebugFlags.isDebug) Log.d("TigerAd",logMessage)
                }

                override fun onAdLoaded(ad: FullScreenVideoAd) {
                    if(DebugFlags.isDebug) Log.d("TigerAd", "RewardVideo onAdLoad")
                    ad.show(object : FullScreenVideoShowListener {
                    override fun onAdClicked() {
                        MobclickAgent.onEvent(activity, "InterstitialStyleClickRate", "FullScreenVideoClicked")
                        if(DebugFlags.isDebug) Log.d("TigerAd", "RewardVideo onAdClicked")
                    }

                    override fun onAdClose() {
                        if(DebugFlags.isDebug) Log.d("TigerAd", "RewardVideo onAdClose")
                    }

                    override fun onAdShow() {
                        MobclickAgent.onEvent(activity, "InterstitialStyleClickRate", "FullScreenVideoViewed")
                        if(DebugFlags.isDebug) Log.d("TigerAd", "RewardVideo onAdViewed")
                    }

                    override fun onVideoComplete() {
                        if(DebugFlags.isDebug) Log.d("TigerAd", "RewardVideo onVideoComplete")
                    }
                }, activity)
            }
            }, activity
        )
    }

    /**
     * Called when an interstitial has already loaded. If the done-page type is anything other than
     * INTERSTITIAL, that ad is not shown and a full-screen video is loaded instead.
     */
    private fun showAdByType(ad: BaseAd) {
        when (DonePageManager.instance.getDonePageType()) {
            DonePageType.INTERSTITIAL -> showInterstitialAd2(ad)
            else -> showFullScreenVideoAd()
        }
    }


    /**
     * A nested class, not an inner one, so it keeps the fragment in an explicit field. It can
     * still use the fragment's private members (drawId, loadTigerInfo, mapRewardIndex, activity),
     * because Kotlin lets a nested class reach the private members of its outer class. Holding the
     * fragment keeps it reachable until the request finishes.
     */
    class LuckyDrawCallback(
         @JvmField val fragment: TigerMachineFragment,
        requestName: String): RequestCallback(
        requestName
    ) {
        override fun onData(data: Any) {
            // A late response that arrives after the view is gone is dropped without spinning.
            if (fragment.view == null) return
            val dataJson = data as? JSONObject
            if (dataJson != null) {
                fragment.drawId = dataJson.optString("draw_id")
                val drawNumber = dataJson.optString("winning_number")
                // Here coins is the new balance and is stored only when positive. The amount this
                // draw adds comes later, as incr_coins, in DrawScrollListener.
                val getNumber = dataJson.optInt("coins")
                if (getNumber > 0)
                    UserSession.coins = getNumber
                // winning_number must hold at least three integers separated by "-". For example,
                // "0-5-15" maps through mapRewardIndex to stops 3, 0 and 2. A shorter or
                // non-numeric value throws before the spin.
                val numberList=drawNumber.split("-")
                fragment.requireView().findViewById<SlotMachineView>(R.id.smView).setStops(fragment.mapRewardIndex(Integer.parseInt(numberList[0])),
                    fragment.mapRewardIndex(Integer.parseInt(numberList[1])),fragment.mapRewardIndex(Integer.parseInt(numberList[2])))
                // The stops are set before the spin starts, and the listener that finishes the
                // draw is attached right after it.
                fragment.requireView().findViewById<SlotMachineView>(R.id.smView).startSpin()
                fragment.requireView().findViewById<SlotMachineView>(R.id.smView)
                    .setOnScrollListener(DrawScrollListener(
                        dataJson,
                        this
                    )
                    )
            }
        }

        /**
         * Keeps this draw's response so that the toast shown when the reels stop uses its
         * incr_coins. The info reload that follows enables the button again, and it returns
         * without a request if the view is gone.
         */
        class DrawScrollListener(@JvmField val json:JSONObject,@JvmField val callback: LuckyDrawCallback): SlotMachineView.ScrollListener{
            override fun onScrollStart() {
            }

            override fun onScrollEnd() {
                Toast.makeText(
                    callback.fragment.activity,
                    "恭喜您额外获得[${json.optInt("incr_coins")}]金币",
                    Toast.LENGTH_LONG
                ).show()
                callback.fragment.loadTigerInfo()

            }

        }

        /**
         * Every path that is not a success (server message, failure, no data) enables the draw
         * button again after the click disabled it, while the page's view is there. On success,
         * loadTigerInfo does that after the spin.
         */
        override fun onServerMessage(msg: String, code: Int) {
            // Unlike the other two failure paths, this one returns before the toast when the view
            // is gone, so no message is shown then.
            val drawBtn = fragment.view?.findViewById<ImageView>(R.id.drawBtn) ?: return
            drawBtn.isEnabled = true
            Toast.makeText(fragment.activity, msg, Toast.LENGTH_LONG).show()
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            fragment.view?.findViewById<ImageView>(R.id.drawBtn)?.isEnabled = true
            super.onFailure(call, t)
            val logMessage =  "LuckyDrawFragment requestIsLuckyDrawOpen() onFailure() throwable = ${t.message}"
            if (DebugFlags.isDebug)
                Log.i("WMLog", logMessage)
        }

        override fun onRequestFailed() {
            fragment.view?.findViewById<ImageView>(R.id.drawBtn)?.isEnabled = true
            if (DebugFlags.isDebug)
                Log.i("WMLog", "LuckyDrawFragment requestIsLuckyDrawOpen() onNoData()")
        }
    }
    /**
     * Maps a server symbol number to a SlotMachineView stop index: 5→0, 10→1, 15→2 and 0→3. Any
     * other number falls back to 0, the same stop as 5.
     */
    private fun mapRewardIndex(index: Int):Int{
        //符号和数字对应关系
        return when(index){
            15 ->2
            10->1
            5->0
            0->3
            else -> 0
        }
    }

    //领取宝箱
    private fun openBox(boxId: Int) {
        // If this returns early or the request fails, the box keeps the open image that the tap
        // set until the next info load redraws it from the status the server reports.
        if (!UserSession.isLoggedIn()) return
        val mActivity = WPApplication.context
        MobclickAgent.onEvent(mActivity, "Tiger", "BoxOpen")
        tigerApi.box( UserSession.getAuthHeader(), boxId, DeviceMacProvider.getMacAddress())
            .enqueue(object : RequestCallback("getBoxReward") {
                override fun onData(data: Any) {
                    val dataJson = data as? JSONObject
                    if (dataJson != null) {
                        val getNumber = dataJson.optInt("incr_coins")
                        val coins = dataJson.optInt("coins")
                        if (coins > 0)
                            UserSession.coins = coins
                        // The dialog shows the incr_coins that was added, and its dismiss reloads
                        // the info so the boxes and the bar reflect the server's new statuses.
                        val adDialog = TigerCoinDialog(activity, getNumber)
                        adDialog.ownerActivity = activity
                        adDialog.setOnDismissListener {
                            loadTigerInfo()
                        }
                        adDialog.show()
                    }
                }

                override fun onServerMessage(msg: String, code: Int) {
                    // Server messages are shown as a toast whatever the login state, unlike the
                    // info request.
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    super.onFailure(call, t)
                    val logMessage =  "LuckyDrawFragment requestIsLuckyDrawOpen() onFailure() throwable = ${t.message}"
                    if (DebugFlags.isDebug)
                        Log.i("WMLog", logMessage)
                }

                override fun onRequestFailed() {
                    if (DebugFlags.isDebug)
                        Log.i("WMLog", "LuckyDrawFragment requestIsLuckyDrawOpen() onNoData()")
                }
            })

    }

    /**
     * Filled in place by each info load that has box_list. The box tap lambdas index it at tap
     * time, so they use the latest load.
     */
    val boxes = mutableListOf<Margins>()
    /**
     * Filled by loadTigerInfo and handed to the winner marquee once per view. Later loads clear
     * and refill this same instance.
     */
    val userRewardMessages= mutableListOf<String>()

}
