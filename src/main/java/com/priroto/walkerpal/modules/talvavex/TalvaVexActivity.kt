/*
 * Runs a morning or evening check-in page, with the mode taken from the 1001/1002 intent extra and
 * kept in the companion's shared `source`. onCreate sets mode-specific titles and images, wires
 * click listeners, sends a status request and loads an express ad whose placement depends on days
 * since first launch. Server replies reach dispatchCheckInfo and then bindCheckInfo, which fills
 * the counters, check-button state, week calendar, three reward boxes with their progress bar, and
 * the rules text. The check button leads to requestLuckyDrawOpen (check in, refresh through
 * requestSign, then a share dialog) or to a make-up path through a reward video or
 * refreshLuckyDraw. Box clicks call requestBoxReward, and closing its coin dialog calls
 * requestSign again to rebind the page.
 */
package com.priroto.walkerpal.modules.talvavex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.splash.BaseActivity
import app.ads.AdInitializer
import ad.pool.ExpressAdManager
import app.ads.reward.RewardVideoAdManager
import app.common.ClearTopIntent as ActivityIntent
import app.common.DebugFlags
import app.common.ShareCanvasView
import app.common.UserSession
import app.common.ui.SimpleDialog
import app.config.ConfigManager
import app.shared.base.feature.checkin.box.BoxInfo
import app.alert2.ShareWxAlertDialog
import app.talvavex.ModeSwitchFallbackLambda as GetCoinAlertCallback
import app.talvavex.LuckyDrawStatusCallback as LuckyDrawOpenCallback
import app.talvavex.MorningAdListener
import app.talvavex.ModeSwitchLambda as MorningCountDownCallback
import app.talvavex.MorningRewardAdListener
import app.talvavex.WeChatImageShareCallback
import app.getcoin.dialog.GetCoinAlert
import app.countdown.CallbackCountdownTimer as CheckCountDownTimer
import app.network.api.DeviceMacProvider
import app.network.api.LoggingRequestCallback
import app.network.api.TalvaVexApi as LuckyDrawService
import app.network.api.TalvaVexApi as TalvaVexService
import app.network.api.RequestCallback
import app.network.api.SignInterceptor
import com.gyf.barlibrary.ImmersionBar
import com.priroto.walkerpal.R
import com.priroto.walkerpal.WPApplication
import com.priroto.walkerpal.common.calendar.WeekCalendar
import com.priroto.walkerpal.modules.login.LoginPathChooseActivity
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.HashSet

class TalvaVexActivity : BaseActivity() {
    @JvmField var isOpen: Boolean = false
    /**
     * These three counters are stored by bindCheckInfo and reused later by generatePoster for the
     * share image.
     */
    var checkMonthDays: Int = 0
    var checkTotalDays: Int = 0
    var exceedPercent: Int = 0
    /**
     * Replaced by bindCheckInfo when the button status is 5, and cancelled in onStop.
     */
    var countDownTimer: CheckCountDownTimer? = null
    /**
     * Holds the poster view so it stays referenced while generate() runs and its listener fires.
     */
    var shareDialog: ShareCanvasView? = null
    /**
     * These four window bounds are multiplied by 1000 before being used as Date or countdown
     * millis, so the server sends them in seconds.
     */
    var morningStartTime: Long = 0
    var morningEndTime: Long = 0
    var eveningStartTime: Long = 0
    var eveningEndTime: Long = 0
    /**
     * Used only in the rules text, as the weekly make-up limit.
     */
    var recheckCount: Int = 0
    /**
     * Created lazily by findViewCached and maps view ids to looked-up views.
     */
    var viewCache: HashMap<Int, View?>? = null
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the activity.
     * getHandler hands it to other classes.
     */
    private val handler: Handler = Handler()
    /**
     * Status codes, as ClickListener reads them: 1 check in, 2 make-up check-in, 3 make-up quota
     * used, 4 already checked in, 5 not yet open. It starts at 1 until a response arrives.
     */
    var checkBtnStatus: Int = 1
    /**
     * Stays empty until bindCheckInfo has three boxes. ClickListener kind 4 passes it to
     * MnRulesActivity as is.
     */
    var rulesText: String = ""
    /**
     * Filled in display order from `box_list`. Code below indexes entries 0 to 2 directly.
     */
    val boxList: MutableList<BoxInfo> = mutableListOf()

    /**
     * apiService and luckyDrawApi are built identically: the same interface, the same base URL and
     * a separate OkHttpClient each with SignInterceptor. apiService serves only the status call in
     * onCreate, and luckyDrawApi serves every other request.
     */
    val apiService: LuckyDrawService = Retrofit.Builder()
            .client(OkHttpClient.Builder().addInterceptor(SignInterceptor.INSTANCE).build())
            .baseUrl("https://api.checkin.example/")
            .build()
            .create(LuckyDrawService::class.java)
    val luckyDrawApi: TalvaVexService = Retrofit.Builder()
            .client(OkHttpClient.Builder().addInterceptor(SignInterceptor.INSTANCE).build())
            .baseUrl("https://api.checkin.example/")
            .build()
            .create(TalvaVexService::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.priroto.songmoney.R.layout.activity_morning_evening)

        // Writes the companion's `source`, which later listeners and requests read; a missing
        // extra gives 1001. A value other than 1001 or 1002 is still stored, but no title or image
        // branch runs.
        source = intent.getIntExtra("FLAG_MORNING_EVENING_FROM", 1001)
        WPApplication.instance.context?.let { MobclickAgent.onEvent(it, "TalvaVexPage", "PageViewed") }
        when (source) {
            1001 -> {
                findViewCached<TextView>(R.id.toolbarTitle).text = "早起打卡"
                findViewCached<ImageView>(R.id.reachGoalTopBg).setImageResource(com.priroto.songmoney.R.drawable.ic_morning_bg)
                findViewCached<ImageView>(R.id.topTip).setImageResource(com.priroto.songmoney.R.drawable.evening_top_tip)
                findViewCached<TextView>(R.id.openBoxTitle).text = "早起打卡拿金币"
                WPApplication.instance.context?.let { MobclickAgent.onEvent(it, "TalvaVexPage", "MorningPageViewed") }
                // Kind 0 restarts this page in evening mode (1002) and finishes the current one.
                // The 1002 branch wires kind 1, which does the reverse.
                findViewCached<View>(R.id.topTip).setOnClickListener(ClickListener(0, this))
            }
            1002 -> {
                findViewCached<TextView>(R.id.toolbarTitle).text = "早睡打卡"
                findViewCached<ImageView>(R.id.reachGoalTopBg).setImageResource(com.priroto.songmoney.R.drawable.ic_evening_bg)
                findViewCached<ImageView>(R.id.topTip).setImageResource(com.priroto.songmoney.R.drawable.moning_top_tip)
                findViewCached<TextView>(R.id.openBoxTitle).text = "早睡打卡拿金币"
                WPApplication.instance.context?.let { MobclickAgent.onEvent(it, "TalvaVexPage", "EveningPageViewed") }
                findViewCached<View>(R.id.topTip).setOnClickListener(ClickListener(1, this))
            }
        }

        // Kind 2 is the check button, whose action depends on checkBtnStatus at click time. Kind 3
        // only finishes.
        findViewCached<TextView>(R.id.checkBtn).setOnClickListener(ClickListener(2, this))
        findViewCached<ImageView>(R.id.backBtn).setOnClickListener(ClickListener(3, this))

        if (DebugFlags.enabled) { Log.i(TAG, "LuckyDrawFragment requestIsLuckyDrawOpen() Start") }
        // Sent on every create, logged in or not. The reply goes to LuckyDrawOpenCallback, which
        // receives this activity.
        apiService.status(UserSession.instance.token, DeviceMacProvider.macAddress).enqueue(LuckyDrawOpenCallback(this, "isLuckyDrawOpen"))

        // Kind 4 opens the rules page for logged-in users and the login flow otherwise.
        findViewCached<TextView>(R.id.desc).setOnClickListener(ClickListener(4, this))

        // pick the ad placement by how long ago the app was first launched
        val appInstalledTime = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis())
        val newUserDaysCount = ConfigManager.getInt("new_user_days_count", 7)
        val middleUserDaysCount = ConfigManager.getInt("middle_user_days_count", 14)
        // A missing first-launch time defaults to now, so it counts as NewUser. With the defaults
        // 7 and 14, an install 10 days old exceeds 7×86,400,000 ms but not 14 days, so it is
        // MiddleUser. Exactly 7 days is still NewUser because the test is <=.
        val userClass = when {
            (System.currentTimeMillis() - appInstalledTime) <= (newUserDaysCount * 24 * 60 * 60 * 1000L) -> "NewUser"
            (System.currentTimeMillis() - appInstalledTime) <= (middleUserDaysCount * 24 * 60 * 60 * 1000L) -> "MiddleUser"
            else -> "OldUser"
        }
        val placementId = when (userClass) {
            "NewUser" -> "AD_PLACEMENT_TIGER_PAGE_NEW"
            "MiddleUser" -> "AD_PLACEMENT_TIGER_PAGE_MIDDLE"
            else -> "AD_PLACEMENT_TIGER_PAGE_OLD"
        }
        // The ad-chance event is logged before the load, whether or not an ad is then returned.
        MobclickAgent.onEvent(this, "TigerAd", "AdChance")
        // MorningAdListener receives this activity to handle the loaded express ad.
        ExpressAdManager.loadAd(placementId, MorningAdListener(this), this)
    }

    /**
     * Applies ImmersionBar with its defaults only, with no color or fitting options.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .init()
    }

    /**
     * `source` here is 1 (morning) or 2 (evening), as requestSign passes it, and not the
     * companion's 1001/1002. A non-JSONObject `data` leaves the counters at 0, the status at 1,
     * and skips the calendar and boxes. With a real object, every key read through get* must be
     * present, because org.json throws JSONException on a missing key. Only box_list is optional.
     */
    fun bindCheckInfo(data: Any?, source: Int) {
        val responseJson = data as? JSONObject
        findViewCached<TextView>(R.id.morningSlogan).text = responseJson?.getString("slogan")
        checkMonthDays = responseJson?.getInt("check_month_days") ?: 0
        findViewCached<TextView>(R.id.thisMonthCheckCount).text = StringBuilder().append(checkMonthDays).append('天').toString()
        checkTotalDays = responseJson?.getInt("check_total_days") ?: 0
        findViewCached<TextView>(R.id.totalCheckCount).text = StringBuilder().append(checkTotalDays).append('天').toString()
        exceedPercent = responseJson?.getInt("exceed_people_percent") ?: 0
        findViewCached<TextView>(R.id.exceedPercent).text = StringBuilder().append(exceedPercent).append('%').toString()

        checkBtnStatus = responseJson?.getInt("check_btn_status") ?: 1
        recheckCount = responseJson?.getInt("recheck_count") ?: 0
        morningStartTime = responseJson?.getLong("check_morning_start_time") ?: 0
        morningEndTime = responseJson?.getLong("check_morning_end_time") ?: 0
        eveningStartTime = responseJson?.getLong("check_evening_start_time") ?: 0
        eveningEndTime = responseJson?.getLong("check_evening_end_time") ?: 0
        // The parameter shadows the companion's `source`, so this branch tests 1 or 2. The
        // countdown below has to write Companion.source explicitly.
        when (source) {
            // Times are formatted in the device's default time zone. For example, a start of 21600
            // s becomes 21,600,000 ms, shown as 06:00 on a UTC device.
            1 -> findViewCached<TextView>(R.id.checkDesc).text = StringBuilder().append("早起打卡: ").append(SimpleDateFormat("HH:mm").format(Date(morningStartTime * 1000))).append('-').append(SimpleDateFormat("HH:mm").format(Date(morningEndTime * 1000))).toString()
            2 -> findViewCached<TextView>(R.id.checkDesc).text = StringBuilder().append("早睡打卡: ").append(SimpleDateFormat("HH:mm").format(Date(eveningStartTime * 1000))).append('-').append(SimpleDateFormat("HH:mm").format(Date(eveningEndTime * 1000))).toString()
        }
        var shapeId = com.priroto.songmoney.R.drawable.shape_arc_rect_orange
        // A status outside 1 to 5 leaves the button's previous text and background unchanged.
        when (checkBtnStatus) {
            1 -> {
                shapeId = com.priroto.songmoney.R.drawable.shape_arc_rect_orange
                findViewCached<TextView>(R.id.checkBtn).text = "打卡"
                findViewCached<TextView>(R.id.checkBtn).setBackgroundResource(shapeId)
            }
            2 -> {
                shapeId = com.priroto.songmoney.R.drawable.shape_arc_rect_orange
                // With ads disabled the label is the plain check-in text, and ClickListener then
                // calls refreshLuckyDraw instead of loading a video.
                findViewCached<TextView>(R.id.checkBtn).text = if (AdInitializer.adEnabled) "看视频补打卡" else "打卡"
                findViewCached<TextView>(R.id.checkBtn).setBackgroundResource(shapeId)
            }
            3 -> {
                shapeId = com.priroto.songmoney.R.drawable.shape_arc_rect_gray
                findViewCached<TextView>(R.id.checkBtn).text = if (AdInitializer.adEnabled) "看视频补打卡" else "打卡"
                findViewCached<TextView>(R.id.checkBtn).setBackgroundResource(shapeId)
            }
            4 -> {
                shapeId = com.priroto.songmoney.R.drawable.shape_arc_rect_gray
                findViewCached<TextView>(R.id.checkBtn).text = "已打卡"
                findViewCached<TextView>(R.id.checkBtn).setBackgroundResource(shapeId)
            }
            5 -> {
                shapeId = com.priroto.songmoney.R.drawable.shape_arc_rect_gray

                //时间没到
                findViewCached<TextView>(R.id.checkBtn).setBackgroundResource(com.priroto.songmoney.R.drawable.shape_arc_rect_gray)
                // The old timer is cancelled first so two countdowns never write to the same
                // button.
                countDownTimer?.cancel()
                when (Companion.source) {
                    // The remaining time is start×1000 minus now. A start 60 s away gives 60,000
                    // ms, ticking every 100 ms on checkBtn with the mode's prefix. Each callback
                    // receives this activity.
                    1001 -> countDownTimer = CheckCountDownTimer((morningStartTime * 1000 - System.currentTimeMillis()), 100, findViewCached(R.id.checkBtn), "距离早起打卡: ", MorningCountDownCallback(this))
                    1002 -> countDownTimer = CheckCountDownTimer((eveningStartTime * 1000 - System.currentTimeMillis()), 100, findViewCached(R.id.checkBtn), "距离早睡打卡: ", GetCoinAlertCallback(this))
                }
                countDownTimer?.start()
            }
        }

        // checkedDays lives in the companion, so every instance shares it. It is cleared here and
        // refilled from this response only.
        checkedDays.clear()
        // getJSONObject throws if `calendar` is absent from a non-null response.
        val calendarObj: JSONObject? = responseJson?.getJSONObject("calendar")
        calendarObj?.keys()?.let { keys ->
            keys.forEach {
                // Only days whose value equals 1 count as checked; any other number is ignored.
                if (calendarObj.getInt(it) == 1) {
                    checkedDays.add(it)
                }
            }
        }

        findViewCached<WeekCalendar>(R.id.weekCalendar).setCheckedDays(checkedDays)

        // If `box_list` is missing, the whole block is skipped and boxList keeps what an earlier
        // response put there.
        val boxListJson: JSONArray? = responseJson?.optJSONArray("box_list")
        boxListJson?.let {
            boxList.clear()
            // Fields are read with optInt, so a missing id, number, coin or status becomes 0.
            for (i in 0 until boxListJson.length()) {
                val id = boxListJson.getJSONObject(i).optInt("id")
                val number = boxListJson.getJSONObject(i).optInt("number")
                val coin = boxListJson.getJSONObject(i).optInt("coin")
                val status = boxListJson.getJSONObject(i).optInt("status")
                boxList.add(BoxInfo(id, number, coin, status))
            }

            // Entries 0, 1 and 2 map onto box1 to box3 and need at least three array items.
            findViewCached<TextView>(R.id.boxText1).text = StringBuilder().append('+').append(boxList[0].coin).append("金币").toString()
            findViewCached<TextView>(R.id.boxText2).text = StringBuilder().append('+').append(boxList[1].coin).append("金币").toString()
            findViewCached<TextView>(R.id.boxText3).text = StringBuilder().append('+').append(boxList[2].coin).append("金币").toString()

            findViewCached<TextView>(R.id.boxDes1).text = StringBuilder().append(boxList[0].number).append('次').toString()
            findViewCached<TextView>(R.id.boxDes2).text = StringBuilder().append(boxList[1].number).append('次').toString()
            findViewCached<TextView>(R.id.boxDes3).text = StringBuilder().append(boxList[2].number).append('次').toString()

            // The cast requires boxProgress to sit directly in a FrameLayout.
            val params: FrameLayout.LayoutParams = findViewCached<View>(R.id.boxProgress).layoutParams as FrameLayout.LayoutParams
            // The track width is the screen width minus 40 dp. On a 1080 px screen at density 3,
            // that is 1080 − 120 = 960 px, so the three stops are 240, 480 and 720 px.
            val screenWidth = WPApplication.instance.context.resources.displayMetrics.widthPixels.toFloat() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, WPApplication.instance.context.resources.displayMetrics)
            // The three when blocks run in order, and each box with status 1 or 2 overwrites the
            // width. With statuses 2, 1, 3 the bar ends at half (480 px in the example). Status 3
            // changes only the icon and the listener.
            when (boxList[0].status) {
                1 -> {
                    findViewCached<ImageView>(R.id.box1).setImageResource(com.priroto.songmoney.R.drawable.tiger_box_unopen)
                    params.width = screenWidth.toInt() / 4
                    findViewCached<View>(R.id.boxProgress).layoutParams = params
                    // Odd BoxClickListener kinds (1, 3, 5) claim a box, and even kinds (0, 2, 4)
                    // only report it as already opened.
                    findViewCached<ImageView>(R.id.box1).setOnClickListener(BoxClickListener(1, this))
                }
                2 -> {
                    findViewCached<ImageView>(R.id.box1).setImageResource(com.priroto.songmoney.R.drawable.tiger_box_open)
                    findViewCached<ImageView>(R.id.box1).setOnClickListener(BoxClickListener(0, this))

                    params.width = screenWidth.toInt() / 4
                    findViewCached<View>(R.id.boxProgress).layoutParams = params
                }
                3 -> {
                    findViewCached<ImageView>(R.id.box1).setImageResource(com.priroto.songmoney.R.drawable.tiger_box_unable)
                    findViewCached<ImageView>(R.id.box1).setOnClickListener(null)

                }
            }

            when (boxList[1].status) {
                1 -> {
                    findViewCached<ImageView>(R.id.box2).setImageResource(com.priroto.songmoney.R.drawable.tiger_box_unopen)
                    params.width = screenWidth.toInt() / 2
                    findViewCached<View>(R.id.boxProgress).layoutParams = params
                    findViewCached<ImageView>(R.id.box2).setOnClickListener(BoxClickListener(3, this))
                }
                2 -> {
                    findViewCached<ImageView>(R.id.box2).setImageResource(com.priroto.songmoney.R.drawable.tiger_box_open)
                    findViewCached<ImageView>(R.id.box2).setOnClickListener(BoxClickListener(2, this))

                    params.width = screenWidth.toInt() / 2
                    findViewCached<View>(R.id.boxProgress).layoutParams = params
                }
                3 -> {
                    findViewCached<ImageView>(R.id.box2).setImageResource(com.priroto.songmoney.R.drawable.tiger_box_unable)
                    findViewCached<ImageView>(R.id.box2).setOnClickListener(null)

                }
            }

            when (boxList[2].status) {
                1 -> {
                    findViewCached<ImageView>(R.id.box3).setImageResource(com.priroto.songmoney.R.drawable.tiger_box_unopen)
                    // Integer division runs first. For a track of 1001 px, 1001 / 4 = 250, so the
                    // result is 750, not 750.75.
                    params.width = screenWidth.toInt() / 4 * 3
                    findViewCached<View>(R.id.boxProgress).layoutParams = params
                    findViewCached<ImageView>(R.id.box3).setOnClickListener(BoxClickListener(5, this))
                }
                2 -> {
                    findViewCached<ImageView>(R.id.box3).setImageResource(com.priroto.songmoney.R.drawable.tiger_box_open)
                    findViewCached<ImageView>(R.id.box3).setOnClickListener(BoxClickListener(4, this))

                    params.width = screenWidth.toInt() / 4 * 3
                    findViewCached<View>(R.id.boxProgress).layoutParams = params
                }
                3 -> {
                    findViewCached<ImageView>(R.id.box3).setImageResource(com.priroto.songmoney.R.drawable.tiger_box_unable)
                    findViewCached<ImageView>(R.id.box3).setOnClickListener(null)

                }
            }


        }

        // The rules text reads boxList[0..2] even when this response carried no `box_list`. It
        // is rebuilt only once three boxes have been bound by this or an earlier response.
        if (boxList.size >= 3) {
            // The text lists both the morning and the evening windows whatever the current mode.
            // The box `number` values appear as the weekly day thresholds.
            val sb = StringBuilder().append("1.每天").append(SimpleDateFormat("HH:mm").format(Date(morningStartTime * 1000))).append('-').append(SimpleDateFormat("HH:mm").format(Date(morningEndTime * 1000)))
                    .append("可进行早起打卡，每天").append(SimpleDateFormat("HH:mm").format(Date(eveningStartTime * 1000))).append('-').append(SimpleDateFormat("HH:mm").format(Date(eveningEndTime * 1000))).append("可进行早睡打卡。").append('\n')
                    .append("2.忘记打卡的，可以当天补打卡，每周补打卡次数不能超过").append(recheckCount).append("次。").append('\n')
                    .append("3.每天完成打卡后可以增加一天的宝箱进度，每周打卡次数达到").append(boxList[0].number).append("天、").append(boxList[1].number).append("天、").append(boxList[2].number).append("天可以领取宝箱金币。").append('\n')
                    .append("4.7天养成一个好习惯，祝大家早睡早起身体好！").append('\n')
                    .append("5.别忘记把打卡成绩分享到朋友圈哦，坚持的你最棒~").toString()
            rulesText = sb
        }
    }

    /**
     * Does nothing when logged out. The companion mode maps 1001 to 1 and 1002 to 2, and any other
     * value keeps 1.
     */
    fun requestBoxReward(boxId: Int) {
        if (!UserSession.isLoggedIn()) { return }
        var sourceArg = 1
        when (source) {
            1001 -> sourceArg = 1
            1002 -> sourceArg = 2
        }
        luckyDrawApi.box(UserSession.instance.token, sourceArg, boxId, DeviceMacProvider.macAddress).enqueue(object : RequestCallback("getBoxReward") {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(call, t)
                val s = "LuckyDrawFragment requestIsLuckyDrawOpen() onFailure() throwable = $t"
                if (DebugFlags.enabled) {
                    Log.i(TAG, s)
                }
            }

            override fun onRequestFailed() {
                if (DebugFlags.enabled) {
                    Log.i(TAG, "LuckyDrawFragment requestIsLuckyDrawOpen() onNoData()")
                }
            }

            override fun onServerMessage(response: String, code: Int) {
                // A server-side message, such as a refusal, is shown to the user as a long toast.
                Toast.makeText(this@TalvaVexActivity, response, Toast.LENGTH_LONG).show()
            }

            override fun onData(data: Any) {
                val responseJson = data as? JSONObject
                responseJson?.run {
                    val incr_coins = optInt("incr_coins")
                    val coins = optInt("coins")
                    if (coins > 0) {
                        // A zero or missing `coins` leaves the cached session balance untouched.
                        UserSession.coins = coins
                    }
                    // Showing a dialog on a finishing or destroyed activity can throw, so the
                    // reward dialog is skipped. The balance above has already been stored.
                    if (isFinishing || isDestroyed) return@run
                    val alert = GetCoinAlert(this@TalvaVexActivity, incr_coins, sourceArg)
                    alert.apply {
                        ownerActivity = this@TalvaVexActivity
                        setOnDismissListener {
                            // Closing the coin dialog reloads the page data, which rebinds the
                            // boxes with their new server status.
                            requestSign(if (source == 1001) 1 else 2)
                        }
                    }

                    alert.show()
                }
            }

        })
    }


    /**
     * `source` is 1 or 2 and is passed on unchanged to bindCheckInfo. Logged-out users go to
     * infoAnonymous and logged-in users to info. Both replies take the same dispatchCheckInfo
     * path.
     */
    fun requestSign(source: Int) {
        val call: Call<ResponseBody>
        val callback: LoggingRequestCallback
        if (!UserSession.isLoggedIn()) {
            call = luckyDrawApi.infoAnonymous(UserSession.instance.token, source, DeviceMacProvider.macAddress)
            callback = object : LoggingRequestCallback("sign") {
                override fun onData(data: Any) {
                    dispatchCheckInfo(this@TalvaVexActivity, data, source)
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    super.onFailure(call, t)
                }
            }
        } else {
            call = luckyDrawApi.info(UserSession.instance.token, source, DeviceMacProvider.macAddress)
            callback = object : LoggingRequestCallback("sign") {
                override fun onData(data: Any) {
                    dispatchCheckInfo(this@TalvaVexActivity, data, source)
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    super.onFailure(call, t)
                }
            }
        }

        // The request runs asynchronously. Retrofit on Android delivers these callbacks on the
        // main thread, which the view updates in bindCheckInfo rely on.
        call.enqueue(callback)

    }

    /**
     * The make-up path used when ads are disabled. It does nothing when logged out, and the local
     * `source` shadows the companion's, hence the explicit Companion prefix.
     */
    fun refreshLuckyDraw() {
        if (!UserSession.isLoggedIn()) { return }

        var source = 1
        if (Companion.source == 1001) {
            source = 1
        } else if (Companion.source == 1002) {
            source = 2
        }
        if (DebugFlags.enabled) { Log.i(TAG, "LuckyDrawFragment requestIsLuckyDrawOpen() Start") }
        // This request goes to the video endpoint. On success, showLuckyDrawState calls
        // requestLuckyDrawOpen, so a second request (check) follows and then the refresh and share
        // dialog.
        luckyDrawApi.video(UserSession.instance.token, source, DeviceMacProvider.macAddress).enqueue(object : RequestCallback("isLuckyDrawOpen") {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(call, t)
                val s = "LuckyDrawFragment requestIsLuckyDrawOpen() onFailure() throwable = $t"
                if (DebugFlags.enabled) {
                    Log.i(TAG, s)
                }
            }

            override fun onRequestFailed() {
                if (DebugFlags.enabled) {
                    Log.i(TAG, "LuckyDrawFragment requestIsLuckyDrawOpen() onNoData()")
                }
            }

            override fun onData(data: Any) {
                showLuckyDrawState(this@TalvaVexActivity)
                val s = "LuckyDrawFragment requestIsLuckyDrawOpen() onResponseSucceed() data = $data"
                if (DebugFlags.enabled) {
                    Log.i(TAG, s)
                }
            }
        })
    }

    /**
     * Gives other classes the activity's handler, which is bound to the Looper of the constructing
     * thread.
     */
    fun getHandler(): Handler {
        return handler
    }

    /**
     * The kinds are: 0 and 1 switch mode, 2 is the check button, 3 is back, 4 is rules. `target`
     * must be a TalvaVexActivity or the cast throws.
     */
    class ClickListener(val kind: Int, val target: Any) : View.OnClickListener {
        /**
         * For kinds 0 and 1, start() launches the other mode and finish() removes this page, so
         * only one mode stays on the back stack. The new onCreate overwrites Companion.source.
         */
        override fun onClick(v: View?) {
            when (kind) {
                0 -> {
                    start(target as TalvaVexActivity, 1002)
                    target.finish()
                }
                1 -> {
                    start(target as TalvaVexActivity, 1001)
                    target.finish()
                }
                2 -> {
                    // The check button acts only for logged-in users. Otherwise it goes down the
                    // same login path as kind 4.
                    if (UserSession.isLoggedIn()){
                        val activity = target as TalvaVexActivity
                        when (activity.checkBtnStatus) {
                            // Status 1 performs the check-in itself.
                            1 -> activity.requestLuckyDrawOpen()
                            2 -> {
                                if (AdInitializer.adEnabled) {
                                    var videoType = ""
                                    // `source` here is the companion's mode. Any value other than
                                    // 1001 or 1002 returns without loading an ad.
                                    when (source) {
                                        1001 -> {
                                            videoType = "MorningSign"
                                        }
                                        1002 -> {
                                            videoType = "EveningSign"
                                        }
                                        else -> return
                                    }
                                    // The video type is only the analytics label in loadVideoAd3.
                                    // The reward handling belongs to MorningRewardAdListener.
                                    activity.loadVideoAd3(videoType)
                                } else {
                                    activity.refreshLuckyDraw()
                                }
                            }
                            3 -> activity.showToast(activity, "本周补打卡机会已用完~")
                            4 -> activity.showToast(activity, "已打卡")
                            5 -> activity.showToast(activity, "还没到打卡时间哦~")
                        }
                    }else{
                        //登录验证
                        val context = target as TalvaVexActivity
                        // With the flag missing (default 0), the user goes straight to the login
                        // screen without a prompt. With it set to 1, a confirm dialog comes first.
                        if (ConfigManager.getInt("login_prompt_enable", 0) == 1) {
                            //展示登录提示弹框
                            MobclickAgent.onEvent(context, "LoginPrompt", "Pageview")
                            SimpleDialog(context, "需要登录\n登录后可以领取新人红包，步数兑换金币，解锁更多高级功能.", "登录", "取消").apply {
                                // notSplashLogin=true is passed to the login screen in both the
                                // prompt and the direct path.
                                confirmCallback = { context.startActivity(ActivityIntent(context, LoginPathChooseActivity::class.java).putExtra("notSplashLogin", true)) }
                                cancelCallback = {}
                            }.show()
                        } else {
                            //直接登录流程
                            context.startActivity(ActivityIntent(context, LoginPathChooseActivity::class.java).putExtra("notSplashLogin", true))
                        }
                    }
                }
                3 -> (target as TalvaVexActivity).finish()
                4 -> if (UserSession.isLoggedIn()) {
                    val activity = target as TalvaVexActivity
                    // rulesText is empty until a response with three boxes has been bound.
                    MnRulesActivity.Companion.start(activity, activity.rulesText)
                }
                else { //登录验证
                    val context = target as TalvaVexActivity
                    if (ConfigManager.getInt("login_prompt_enable", 0) == 1) {
                        //展示登录提示弹框
                        MobclickAgent.onEvent(context, "LoginPrompt", "Pageview")
                        SimpleDialog(context, "需要登录\n登录后可以领取新人红包，步数兑换金币，解锁更多高级功能.", "登录", "取消").apply {
                            confirmCallback = { context.startActivity(ActivityIntent(context, LoginPathChooseActivity::class.java).putExtra("notSplashLogin", true)) }
                            cancelCallback = {}
                        }.show()
                    } else {
                        //直接登录流程
                        context.startActivity(ActivityIntent(context, LoginPathChooseActivity::class.java).putExtra("notSplashLogin", true))
                    }
                }
            }
        }
    }

    class BoxClickListener(val kind: Int, val target: Any): View.OnClickListener {
        /**
         * Kinds come from bindCheckInfo: 1, 3 and 5 claim box 1, 2 or 3 by its boxList id, and 0,
         * 2 and 4 only show the already-opened toast.
         */
        override fun onClick(v: View?) {
            when (kind) {
                0 -> Toast.makeText((target as TalvaVexActivity), "宝箱已经开过啦~", Toast.LENGTH_SHORT).show()
                1 -> {
                    (target as TalvaVexActivity).apply {
                        // The icon is switched to opened and the listener removed as soon as the
                        // request is enqueued, so repeated taps cannot send it again.
                        requestBoxReward(boxList[0].id)
                        findViewCached<ImageView>(R.id.box1).setImageResource(com.priroto.songmoney.R.drawable.tiger_box_open)
                        findViewCached<ImageView>(R.id.box1).setOnClickListener(null)
                    }
                }
                2 -> Toast.makeText((target as TalvaVexActivity), "宝箱已经开过啦~", Toast.LENGTH_SHORT).show()
                3 -> {
                    (target as TalvaVexActivity).apply {
                        requestBoxReward(boxList[1].id)
                        findViewCached<ImageView>(R.id.box2).setImageResource(com.priroto.songmoney.R.drawable.tiger_box_open)
                        findViewCached<ImageView>(R.id.box2).setOnClickListener(null)
                    }
                }
                4 -> Toast.makeText((target as TalvaVexActivity), "宝箱已经开过啦~", Toast.LENGTH_SHORT).show()
                5 -> {
                    (target as TalvaVexActivity).apply {
                        requestBoxReward(boxList[2].id)
                        findViewCached<ImageView>(R.id.box3).setImageResource(com.priroto.songmoney.R.drawable.tiger_box_open)
                        findViewCached<ImageView>(R.id.box3).setOnClickListener(null)
                    }
                }
            }
        }

    }

    /**
     * Cancelled before super so the countdown stops writing to the button while the page is
     * hidden. A later bind with status 5 builds a new timer.
     */
    override fun onStop() {
        countDownTimer?.cancel()
        super.onStop()
    }

    /**
     * Performs the check-in. It does nothing when logged out and logs a mode-specific analytics
     * event; an unknown mode sends 1 with no event.
     */
    fun requestLuckyDrawOpen() {
        if (!UserSession.isLoggedIn()) { return }

        if (DebugFlags.enabled) { Log.i(TAG, "LuckyDrawFragment requestIsLuckyDrawOpen() Start") }
        val source = when (Companion.source) {
            1001 -> {
                WPApplication.instance.context?.let { MobclickAgent.onEvent(it, "TalvaVexPage", "MorningSign") }
                1
            }
            1002 -> {
                WPApplication.instance.context?.let { MobclickAgent.onEvent(it, "TalvaVexPage", "EveningSign") }
                2
            }
            else -> 1
        }
        luckyDrawApi.check(UserSession.instance.token, source, DeviceMacProvider.macAddress).enqueue(object : RequestCallback("isLuckyDrawOpen") {

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(call, t)
                val s = "LuckyDrawFragment requestIsLuckyDrawOpen() onFailure() throwable = $t"
                if (DebugFlags.enabled) {
                    Log.i(TAG, s)
                }
            }

            override fun onRequestFailed() {
                if (DebugFlags.enabled) {
                    Log.i(TAG, "LuckyDrawFragment requestIsLuckyDrawOpen() onNoData()")
                }
            }

            override fun onData(data: Any) {
                val s = "LuckyDrawFragment requestIsLuckyDrawOpen() onResponseSucceed() data = $data"
                if (DebugFlags.enabled) {
                    Log.i(TAG, s)
                }

                // The refresh is enqueued before the dialog opens, so the page rebinds behind the
                // share dialog.
                requestSign(if (Companion.source == 1001) 1 else 2)

                val responseJson = data as? JSONObject
                responseJson?.run {
                    // Counts come from this check response, and getInt throws if any of them is
                    // missing. The dialog's share type is forwarded to generatePoster.
                    val shareWxDialog = ShareWxAlertDialog(this@TalvaVexActivity, Companion.source, getInt("check_month_days"), getInt("check_total_days"), getInt("exceed_people_percent"))
                            .apply {
                                ownerActivity = this@TalvaVexActivity
                                shareListener = { type ->
                                    generatePoster(type)
                                }
                            }
                    shareWxDialog.show()
                }
            }
        })
    }

    /**
     * generate poster
     *
     * @param shareType share type
     */
    fun generatePoster(shareType: Int) {
        // The progress dialog is not dismissed in this method.
        showProgressDialog("生成中")
        // Passes the companion's 1001/1002 mode and the counters stored by the last bindCheckInfo,
        // not the values from the check response.
        shareDialog = ShareCanvasView(this, source, checkMonthDays, checkTotalDays, exceedPercent)
        // WeChatImageShareCallback receives this activity and the chosen share type.
        shareDialog?.listener = WeChatImageShareCallback(this, shareType)
        shareDialog?.generate()
    }

    /**
     * Uses the same new, middle and old user classification as onCreate, but picks reward-video
     * placements.
     */
    fun loadVideoAd3(videoType: String) {
        if (DebugFlags.enabled) Log.i(TAG, "loadVideoAd()")
        // The toast is shown first because the ad load completes asynchronously.
        Toast.makeText(this, "加载中，请稍等", Toast.LENGTH_LONG).show()

        val appInstalledTime = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis())
        val newUserDaysCount = ConfigManager.getInt("new_user_days_count", 7)
        val middleUserDaysCount = ConfigManager.getInt("middle_user_days_count", 14)
        val userClass = when {
            (System.currentTimeMillis() - appInstalledTime) <= (newUserDaysCount * 24 * 60 * 60 * 1000L) -> "NewUser"
            (System.currentTimeMillis() - appInstalledTime) <= (middleUserDaysCount * 24 * 60 * 60 * 1000L) -> "MiddleUser"
            else -> "OldUser"
        }
        val placementId = when (userClass) {
            "NewUser" -> "AD_PLACEMENT_REWARD_VIDEO_NEW"
            "MiddleUser" -> "AD_PLACEMENT_REWARD_VIDEO_MIDDLE"
            else -> "AD_PLACEMENT_REWARD_VIDEO_OLD"
        }
        MobclickAgent.onEvent(this, "RewardVideoAd", videoType)
        // MorningRewardAdListener receives this activity to act on the video's outcome.
        RewardVideoAdManager.INSTANCE.loadAd(placementId, MorningRewardAdListener(this), this)
    }

    /**
     * Entries stay valid only while the content view set in onCreate stays in place. A null result
     * is stored but looked up again on the next call, so misses are never cached. T is unchecked:
     * asking for the wrong view type throws ClassCastException at the caller, and a missing view
     * comes back as null.
     */
    fun <T : View?> findViewCached(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    companion object {
        private const val TAG = "WMLog"

        /**
         * Shared by every instance and by the nested listeners. The latest onCreate wins.
         */
        @JvmField
        var source = 1001
        /**
         * One set shared by all instances, which bindCheckInfo clears and refills before handing
         * it to WeekCalendar.
         */
        val checkedDays = HashSet<String>()

        /**
         * The extra set here is the one onCreate reads back into `source`.
         */
        fun start(context: Context, source: Int) {
            val i = Intent(context, TalvaVexActivity::class.java)
            i.putExtra("FLAG_MORNING_EVENING_FROM", source)
            context.startActivity(i)
        }

        @JvmStatic
        fun dispatchCheckInfo(activity: TalvaVexActivity, data: Any?, source: Int) {
            activity.bindCheckInfo(data, source)
        }

        @JvmStatic
        fun updateLayoutVisibility(activity: TalvaVexActivity) {
            if (activity.isOpen) {
                if (activity.findViewCached<RelativeLayout?>(R.id.layoutWhenNotOpen) != null) {
                    activity.findViewCached<RelativeLayout>(R.id.layoutWhenNotOpen).visibility = View.GONE
                }
            } else {
                if (activity.findViewCached<RelativeLayout?>(R.id.layoutWhenNotOpen) != null) {
                    activity.findViewCached<RelativeLayout>(R.id.layoutWhenNotOpen).visibility = View.VISIBLE
                }
            }
        }

        @JvmStatic
        fun showLuckyDrawState(activity: TalvaVexActivity) {
            activity.requestLuckyDrawOpen()
        }

        @JvmStatic
        fun reloadLuckyDraw(activity: TalvaVexActivity) {
            activity.refreshLuckyDraw()
        }

    }
}
