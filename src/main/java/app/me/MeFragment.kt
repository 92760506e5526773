/*
 * Builds the profile screen with a user header, a short menu list and one express ad slot.
 * onAttach keeps the host MainActivity, and most other methods read it through activityOf().
 * onCreateView fills menuItems, and onViewCreated wires the header click handlers and the menu
 * adapter to that same list. onStart posts a refresh 500 ms later; the refresh either shows
 * logged-out placeholders or fetches the user's own info into UserSession. onResume and
 * setUserVisibleHint both call fragmentVisible, which picks an ad placement from the days since
 * first launch and loads an ad into adContainer.
 */
package app.me

import app.me.menu.MeMenuAdapter
import app.me.menu.MeMenuData
import app.me.menu.MeMenuType
import app.common.ClearTopIntent
import app.common.DebugFlags
import app.common.ItemClickListener
import app.common.UserInfo
import app.common.UserSession
import app.common.ui.SimpleDialog
import app.config.ConfigManager
import app.network.api.DeviceMacProvider
import app.network.api.LoggingRequestCallback
import app.network.api.MiscApi
import app.network.api.SignInterceptor
import ad.pool.AdDisplayListener
import ad.pool.AdLoadListener
import ad.pool.ExpressAd
import ad.pool.ExpressAdManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.priroto.songmoney.R
import com.priroto.walkerpal.MainActivity
import com.priroto.walkerpal.modules.login.LoginPathChooseActivity
import com.priroto.walkerpal.modules.me.AboutActivity
import com.priroto.walkerpal.modules.me.EarnStrategyActivity
import com.priroto.walkerpal.modules.me.PersonalCenterActivity
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MeFragment : Fragment() {
    /**
     * Shared by onCreateView, which fills it, and the menu click handler, which indexes it by
     * adapter position, so both must see the same list instance.
     */
    private val menuItems = mutableListOf<MeMenuData>()
    /**
     * Built once per fragment instance, and SignInterceptor is added to every call it makes; only
     * refreshUserInfo uses it.
     */
    private val api: MiscApi = Retrofit.Builder()
        .client(OkHttpClient.Builder().addInterceptor(SignInterceptor.INSTANCE).build())
        .baseUrl("https://api.example/")
        .build()
        .create(MiscApi::class.java)
    /**
     * Set in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity

    /**
     * mode 0 is wired to the copy button and mode 1 to the personal-center header in
     * onViewCreated; any other value does nothing.
     */
    class ClickListener(val mode: Int, val fragment: MeFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (mode) {
                0 -> {
                    if (!UserSession.isLoggedIn()) {
                        var context = fragment.activityOf()
                        // A config value of 1 shows a confirm dialog first; the default 0 opens
                        // the login screen directly with the notSplashLogin extra.
                        if (ConfigManager.getInt("login_prompt_enable", 0) == 1) {
                            MobclickAgent.onEvent(context, "LoginPrompt", "Pageview")

                            var dialog = SimpleDialog(context, "需要登录\n登录后可以领取新人红包，步数兑换金币，解锁更多高级功能.", "登录", "取消")
                            // Confirming opens the login screen without the notSplashLogin extra,
                            // unlike the direct path below.
                            dialog.confirmCallback = object : Function0<Unit> {
                                //点击登录
                                override fun invoke() {
                                    var mContext = context
                                    mContext.startActivity(
                                        ClearTopIntent(context, LoginPathChooseActivity::class.java)
                                    )
                                }
                            }
                            // Cancel adds no action of its own.
                            dialog.cancelCallback = object : Function0<Unit> {
                                override fun invoke() {
                                }
                            }
                            dialog.show()
                        } else {
                            context.startActivity(
                                ClearTopIntent(context, LoginPathChooseActivity::class.java)
                                    .putExtra("notSplashLogin", true)
                            )
                        }
                    } else {
                        // For a logged-in user the copy button copies the invite code.
                        val clipboard =
                            fragment.activityOf()
                                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The safe call means a null userInfo passes a null code instead of
                        // throwing here.
                        clipboard.setPrimaryClip(ClipData.newPlainText("InviteCode", UserSession.userInfo?.invitationCode))
                        Toast.makeText(fragment.activityOf(), "复制成功", Toast.LENGTH_LONG).show()
                    }
                }
                // Same logged-out handling as mode 0; only the logged-in action differs.
                1 -> {
                    //点击跳转个人中心
                    if (!UserSession.isLoggedIn()) {
                        var context = fragment.activityOf()
                        if (ConfigManager.getInt("login_prompt_enable", 0) == 1) {
                            MobclickAgent.onEvent(context, "LoginPrompt", "Pageview")

                            var dialog = SimpleDialog(context, "需要登录\n登录后可以领取新人红包，步数兑换金币，解锁更多高级功能.", "登录", "取消")
                            dialog.confirmCallback = object : Function0<Unit> {
                                override fun invoke() {
                                    var mContext = context
                                    mContext.startActivity(
                                        ClearTopIntent(context, LoginPathChooseActivity::class.java)
                                    )
                                }
                            }
                            dialog.cancelCallback = object : Function0<Unit> {
                                override fun invoke() {
                                }
                            }
                            dialog.show()
                        } else {
                            context.startActivity(
                                ClearTopIntent(context, LoginPathChooseActivity::class.java)
                                    .putExtra("notSplashLogin", true)
                            )
                        }
                    } else {
                        // Logged-in users go to the personal center.
                        fragment.startActivity(
                            ClearTopIntent(fragment.activityOf(), PersonalCenterActivity::class.java)
                        )
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val self = inflater.inflate(R.layout.fragment_me, container, false)
        // Cleared first so that a recreated view does not append the three items a second time.
        menuItems.clear()

        // Only these three entries are listed, so the EARN_STRATEGY branch in the click handler is
        // never reached from this list.
        menuItems.add(MeMenuData(MeMenuType.INVITE_FRIEND, R.drawable.me_invite_friend, "邀请好友", false, 8))
        menuItems.add(MeMenuData(MeMenuType.ABOUT, R.drawable.me_about, "关于我们", false, 8))
        menuItems.add(MeMenuData(MeMenuType.QQ_GROUP, R.drawable.qq_group, "用户反馈QQ", false, 8))

        return self
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not a MainActivity.
        this.activity = context as MainActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onResume() {
        super.onResume()
        if (DebugFlags.enabled) Log.i("MeLog", "MeFragment onResume() ")
        // fragmentVisible runs here only when the visible hint is set; setUserVisibleHint can also
        // call it, so one screen showing can start more than one ad load.
        if (userVisibleHint) fragmentVisible()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() is non-null here because onViewCreated runs after onCreateView has
        // returned the inflated view.
        requireView().findViewById<TextView>(R.id.copyButton).setOnClickListener(ClickListener(0, this))

        requireView().findViewById<ImageView>(R.id.personalCenterEnterBg).setOnClickListener(ClickListener(1, this))

        //menu
        val adapter = MeMenuAdapter(menuItems)
        adapter.clickListener = object : ItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                // The position indexes menuItems directly, so it is valid only while the adapter
                // holds this same list.
                val data = menuItems[position]
                when (data.type) {
                    MeMenuType.INVITE_FRIEND -> {
                        MainActivity.showAdPageFor(activityOf())
                    }
                    MeMenuType.EARN_STRATEGY -> {
                        val intent = ClearTopIntent(activityOf(), EarnStrategyActivity::class.java)
                        startActivity(intent)
                    }
                    MeMenuType.ABOUT -> {
                        val intent = ClearTopIntent(activityOf(), AboutActivity::class.java)
                        startActivity(intent)
                    }
                    MeMenuType.QQ_GROUP -> {
                        val clipboard =
                            activityOf().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // Copies a fixed group number to the clipboard and shows it in the toast.
                        clipboard.setPrimaryClip(ClipData.newPlainText("QQGroup", "123456789"))
                        Toast.makeText(activityOf(), "复制成功，QQ号：123456789", Toast.LENGTH_LONG)
                            .show()
                    }
                    else -> {}
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The layout manager is given the stored activity field as its context.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity);
    }

    /**
     * Runs on every hint change, possibly before the view exists; fragmentVisible handles a
     * missing view.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (DebugFlags.enabled) Log.i("MeLog", "MeFragment setUserVisibleHint() ")
        if (isVisibleToUser) fragmentVisible()
    }

    /**
     * Logs a page view, then checks the view and the config flag before choosing a placement and
     * starting an asynchronous ad load.
     */
    fun fragmentVisible() {
        if (DebugFlags.enabled) Log.i("MeLog", "MeFragment fragmentVisible() Start ++++++")
        // activityOf() needs onAttach to have run already, and the analytics event is sent even if
        // the guard below returns.
        var context = activityOf()
        MobclickAgent.onEvent(context, "MyAd", "PageView")

        // Returns when there is no view yet or it has been destroyed, for example when the hint
        // arrives before onCreateView.
        if (view?.findViewById<FrameLayout>(R.id.adContainer) == null) {
            if (DebugFlags.enabled) Log.i("MeLog","MeFragment fragmentVisible() adContainer is null,Return!")
            return
        }

        // If the config has no value the default is 1, so the ad is on.
        var myAdEnable = ConfigManager.getInt("my_ad_enable", 1) == 1;
        if (DebugFlags.enabled) Log.i("MeLog",
            "MeFragment fragmentVisible() myAdEnable = $myAdEnable"
        )
        if (!myAdEnable) return

        //根据激活时间判断用户新老
        var mmkvAdvPlacement = MMKV.mmkvWithID(
            "WalkerPalInterProcessKV",
            MMKV.MULTI_PROCESS_MODE
        )
        // When the key is absent the current time is used, so the elapsed time is about 0 and the
        // user counts as new.
        var firstLaunch = mmkvAdvPlacement.getLong(
            "MMKV_FIRST_LAUNCH_APP_TIME",
            System.currentTimeMillis()
        )
        var newDays = ConfigManager.getInt(
            "new_user_days_count",
            7
        )
        var middleDays = ConfigManager.getInt(
            "middle_user_days_count",
            14
        )
        // Example: with newDays 7 the limit is 7*86400*1000 = 604,800,000 ms; a first launch 10
        // days ago (864,000,000 ms) exceeds it but is within 14 days (1,209,600,000 ms), giving
        // MiddleUser. days*24*60*60 is an Int product before the Long multiply.
        var userType = when {
            System.currentTimeMillis() - firstLaunch <= newDays * 24 * 60 * 60 * 1000L -> {
                "NewUser"
            }
            System.currentTimeMillis() - firstLaunch <= middleDays * 24 * 60 * 60 * 1000L -> {
                "MiddleUser"
            }
            else -> {
                "OldUser"
            }
        }
        var advInfo: String
        // userType only ever takes the three values above, so the else branch repeats the old-user
        // placement.
        when (userType) {
            "NewUser" -> {
                advInfo = "AD_PLACEMENT_ME_PAGE_NEW"
            }
            "MiddleUser" -> {
                advInfo = "AD_PLACEMENT_ME_PAGE_MIDDLE"
            }
            "OldUser" -> {
                advInfo = "AD_PLACEMENT_ME_PAGE_OLD"
            }
            else -> {
                advInfo = "AD_PLACEMENT_ME_PAGE_OLD"
            }
        }
        // 初始化接口
        var listener = object : AdLoadListener {
            // This can run after the view is gone; the ad is then released and not shown.
            override fun onSucceed(ad: ExpressAd) {
                if (view?.findViewById<FrameLayout>(R.id.adContainer) == null) {
                    ad.release()
                    return
                }
                // Removes an earlier ad before the new one is added, because each visibility call
                // loads again.
                requireView().findViewById<FrameLayout>(R.id.adContainer).removeAllViews()

                // The outer container is made visible only after a load succeeds.
                val adc = requireView().findViewById<RelativeLayout>(R.id.container)
                adc.setVisibility(View.VISIBLE);

                var context = activityOf()
                MobclickAgent.onEvent(context, "MyAd", "AdLoadSuccess")
                if (DebugFlags.enabled) Log.i(
                    "MeLog",
                    "MeFragment fragmentVisible() onSucceed() AdLoadSuccess"
                )

                // 将广告视图展示到对应的广告容器中
                // 将容器传到show2方法中
                var adView = requireView().findViewById<FrameLayout>(R.id.adContainer)
                // The display listener only logs and sends analytics events; it does not change
                // the layout.
                ad.show(adView, object : AdDisplayListener {
                    override fun onAdShown() {
                        if (DebugFlags.enabled) Log.i(
                            "MeLog",
                            "MeFragment fragmentVisible() onSucceed() onAdViewed() AdViewed"
                        )
                        var context = activityOf()
                        MobclickAgent.onEvent(context, "MyAd", "AdViewed")
                    }

                    override fun onAdClicked() {
                        if (DebugFlags.enabled) Log.i(
                            "MeLog",
                            "MeFragment fragmentVisible() onSucceed() onAdClicked() AdClicked"
                        )
                        var context = activityOf()
                        MobclickAgent.onEvent(context, "MyAd", "AdClicked")
                    }

                    // Display errors are only counted; the container stays visible and keeps
                    // whatever the show call put in it.
                    override fun onAdError(message: String) {
                        if (DebugFlags.enabled) Log.i(
                            "MeLog",
                            "MeFragment fragmentVisible() onSucceed() onAdFailed() AdFailed"
                        )
                        var context = activityOf()
                        MobclickAgent.onEvent(context, "MyAd", "AdFailed")
                    }
                }, activityOf())
            }

            // A failed load is only logged and counted; the container's visibility is not changed.
            override fun onFailed(placementId: String, message: String) {
                if (DebugFlags.enabled) Log.i("MeLog", "MeFragment fragmentVisible() onFailed AdLoadFailed")
                var context = activityOf()
                MobclickAgent.onEvent(context, "MyAd", "AdLoadFailed")
            }
        }

        // The load uses the placement chosen above and the stored activity.
        ExpressAdManager.loadAd(advInfo, listener, activity)
    }

    override fun onStart() {
        super.onStart()
        // The delayed lambda captures this fragment; when it runs, refreshUserInfo checks whether
        // the view still exists.
        activity.handler.postDelayed({ MeFragment.reloadUserInfo(this) }, 500);
    }

    /**
     * Returns the activity stored in onAttach and throws if called before onAttach.
     */
    fun activityOf(): MainActivity {
        return this.activity
    }

    /**
     * Logged-out users get placeholder text and the launcher icon without any network call; in the
     * other cases it requests the user's info and fills the header from the reply.
     */
    fun refreshUserInfo() {
        // 不登陆的情况
        if (!UserSession.isLoggedIn() && view?.findViewById<TextView>(R.id.userNameTextView) != null) {
            requireView().findViewById<TextView>(R.id.userNameTextView).text = "未登录"
            requireView().findViewById<TextView>(R.id.inviteCodeTextView).text = "登录奖励新人红包"
            requireView().findViewById<TextView>(R.id.copyButton).text = "立即登录"

            // RoundedCorners(20) rounds the icon's corners with a 20-pixel radius.
            val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(20))
            Glide.with(this)
                .load(R.mipmap.walker_launcher)
                .apply(requestOptions)
                .placeholder(R.mipmap.walker_launcher)
                .into(requireView().findViewById<ImageView>(R.id.userImageView))

            return
        }
        // Logged-in state: the button goes back to copy mode before the request completes.
        if (view?.findViewById<TextView>(R.id.userNameTextView) != null) {
            requireView().findViewById<TextView>(R.id.copyButton).text = "复制"
        }


        // 登陆的情况
        api.selfInfo(UserSession.getAuthHeader(), DeviceMacProvider.macAddress)
            .enqueue(object : LoggingRequestCallback("getUserInfo") {
                @SuppressLint("SetTextI18n")
                override fun onData(data: Any) {
                    // The parsed info is stored in the session before the view check, so
                    // UserSession is updated even if the screen is gone.
                    UserSession.userInfo =
                        Gson().fromJson(data.toString(), UserInfo::class.java)
                    if (DebugFlags.enabled) Log.d("DebugLog", "userInfo:${UserSession.userInfo}")
                    if (DebugFlags.enabled) Log.i("LoginLog", "MeFragment requestUserInfo() onResponseSucceed() userInfo = ${UserSession.userInfo}")
                    // The reply may arrive after onDestroyView; in that case the stored info is
                    // kept and the views are left alone.
                    if (this@MeFragment.view == null) return

                    // A null userInfo makes the string template render the text "null".
                    requireView().findViewById<TextView>(R.id.inviteCodeTextView).text =
                        "邀请码：${UserSession.userInfo?.invitationCode}"
                    requireView().findViewById<TextView>(R.id.userNameTextView).text =
                        UserSession.userInfo?.nickname

                    val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(20))
                    // Glide is bound to the activity rather than the fragment, so the avatar load
                    // is tied to the activity's lifecycle.
                    Glide.with(activityOf())
                        .load(UserSession.userInfo?.avatar)
                        .apply(requestOptions)
                        .into(requireView().findViewById<ImageView>(R.id.userImageView))
                }
            })
    }

    companion object {
        /**
         * Only delegates to refreshUserInfo; onStart uses it from the delayed post.
         */
        fun reloadUserInfo(fragment: MeFragment) {
            fragment.refreshUserInfo();
        }
    }
}
