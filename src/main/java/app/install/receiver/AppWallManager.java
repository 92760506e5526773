/*
 * Builds and runs an app wall of reward tasks. buildItems turns three entry lists into sorted
 * header and entry rows with section ends marked, and onItemClick sends a tapped row to a
 * download, an install wait or an app launch. scheduleForegroundCheck polls on a background thread
 * until the target app has stayed in front long enough, then starts one of three follow-up flows;
 * openEntry and requestReward then ask for the reward, report it and show a dialog. Per-package
 * day stamps in anTimes and bnTimes feed canShow, and most callers reach this state through the
 * shared Holder.instance.
 */
package app.install.receiver;

import app.endpage.AdRequest;
import app.endpage.InstallInfo;
import app.imageloader.AppInfo;
import app.imageloader.ThreadUtils;
import app.imageloader.net.download.DownloadCallback;
import app.imageloader.net.download.DownloadManager2;
import app.install.receiver.core.AdCallback;
import app.install.receiver.core.ConfigHub;
import app.install.receiver.core.ad.AdItem;
import app.install.receiver.core.ad.AdLoader;
import app.install.receiver.core.stat.StatReporter;
import app.util.CommonUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.pw.us.Setting;
import com.pw.view.AppWallActivity;
import com.tmsdk.module.ad.StyleAdEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared state is mutated from the main thread, the watcher thread and network callbacks, but only
 * processingKeys and pendingChecks are accessed under a lock.
 */
public class AppWallManager {
    /**
     * Held weakly so the manager does not keep a finished activity alive; it is replaced on every
     * click, and the dialog methods return early once it has been cleared.
     */
    public WeakReference<AppWallActivity> activityRef;
    public InstallRefreshListener refreshListener;
    /**
     * Package name to the millisecond time of its first record of the day; canShow with mode 1
     * counts a stamp only if it falls on today.
     */
    public HashMap<String,Long> anTimes;
    /**
     * Same layout as anTimes but used by canShow mode 2; openEntry fills it through
     * saveBnTimestamp after it starts the install helper flow.
     */
    public HashMap<String,Long> bnTimes;
    /**
     * Created lazily by putRecord, one record per package; a repeated package reuses and resets
     * its existing record.
     */
    public HashMap<String,ClickRecord> pendingRecords;
    /**
     * At most one wall dialog is kept; every method that shows a new one dismisses this one first.
     */
    public AppWallDialog dialog;
    /**
     * The three limits are zero until the first click loads them from config, and they are copied
     * into every stat report.
     */
    public int dailyLimit;
    public int weeklyLimit;
    public int monthlyLimit;

    /**
     * Bound to the looper of the thread started in the constructor, so foreground polling and its
     * follow-up flows run off the main thread.
     */
    public final Handler handler;
    /**
     * Package name to its polling runnable, so only one foreground check is scheduled per package;
     * every access locks on the map itself.
     */
    public HashMap<String, Runnable> pendingChecks = new HashMap<>();
    /**
     * Used as a concurrent set of entries whose foreground timer is running; values are always
     * watchLock because ConcurrentHashMap does not accept null values.
     */
    public ConcurrentHashMap<WallEntry, Object> watchedItems = new ConcurrentHashMap<>();
    public Object watchLock = new Object();
    /**
     * Package passed to the most recent putRecord call.
     */
    public String lastKey;

    /**
     * Supplies the placement id, reward type, wall color and listener; requestReward,
     * showRewardDialog, isCoinReward and the report calls dereference it directly, so it must be
     * assigned before they run.
     */
    public Setting setting;

    /**
     * Each instance starts its own looper thread; the one in Holder is created the first time
     * Holder is used.
     */
    public AppWallManager() {
        HandlerThread thread = new HandlerThread("activate watcher");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Packages whose reward reply has arrived; guarded by the instance lock through the two
     * synchronized methods below.
     */
    public final Set<String> processingKeys = new HashSet<>();

    public synchronized boolean isProcessing(String pkgName) {
        return processingKeys.contains(pkgName);
    }

    public final synchronized void markProcessing(String pkgName) {
        processingKeys.add(pkgName);
    }

    /**
     * Sent in every report; stays 343 until the first click finds a config and switches it to 399.
     */
    public int sceneId = 343;

    /**
     * Set only when a config was found, so a missing config is retried on the next click.
     */
    public boolean initialized = false;

    public boolean loaded = false;

    public boolean refreshed = false;

    /**
     * Returns a flat list of headers and entries; the WallItem arguments are group priority,
     * section (-1 top banner, 0 guess, 1 hot, 2 sign), row type (0 banner, 1 guess/hot header, 2
     * guess/hot entry, 3 sign header, 4 sign entry), entry and labels. Any null or empty list adds
     * no header and no rows for its group.
     */
    public List<WallItem> buildItems(List<WallEntry> guessEntries, List<WallEntry> hotEntries, List<WallEntry> signEntries) {
        // The config is used without a null check, so it must already be loaded when this runs.
        AppWallConfig config = ConfigHub.getInstance().getAppWallConfig();
        List<WallItem> items = new ArrayList<>();

        int hotPriority = config.hotPriority;
        int guessPriority = config.guessPriority;
        int signPriority = config.signPriority;

        // The banner is added first and given Integer.MAX_VALUE as its priority, so the result is
        // never empty, even when all three lists are empty.
        items.add(new WallItem(
                Integer.MAX_VALUE, -1, 0, null,
                new ItemLabels(
                        CommonUtils.defaultIfEmpty(config.popularTitle, "精选热门应用"),
                        CommonUtils.defaultIfEmpty(config.popularDesc, "下载试玩应用得奖励，应用官方已认证\n请放心下载。")
                )
        ));

        // Each group adds its header and then its entries, all with the same group priority, so
        // the sort below keeps a group's rows together unless two groups share a priority.
        if (signEntries != null && !signEntries.isEmpty()) {
            items.add(new WallItem(
                    signPriority, 2, 3, null,
                    new ItemLabels(
                            CommonUtils.defaultIfEmpty(config.signTitle, "签到赢大奖"),
                            CommonUtils.defaultIfEmpty(config.signDesc, "连续签到七天赢神秘大礼包")
                    )
            ));
            for (int i = 0; i < signEntries.size(); i++) {
                items.add(new WallItem(signPriority, 2, 4, signEntries.get(i), null));
            }
        }

        if (guessEntries != null && !guessEntries.isEmpty()) {
            items.add(new WallItem(
                    guessPriority, 0, 1, null,
                    new ItemLabels(
                            CommonUtils.defaultIfEmpty(config.guessTitle, "猜你喜欢"),
                            CommonUtils.defaultIfEmpty(config.guessDesc, "官方认证，试玩应用1分钟立即获取金币！")
                    )
            ));
            for (int i = 0; i < guessEntries.size(); i++) {
                items.add(new WallItem(guessPriority, 0, 2, guessEntries.get(i), null));
            }
        }

        if (hotEntries != null && !hotEntries.isEmpty()) {
            items.add(new WallItem(
                    hotPriority, 1, 1, null,
                    new ItemLabels(
                            CommonUtils.defaultIfEmpty(config.hotTitle, "热门应用"),
                            CommonUtils.defaultIfEmpty(config.hotDesc, "下载后，成功安装并试玩1分钟，就能获取奖励！")
                    )
            ));
            for (int i = 0; i < hotEntries.size(); i++) {
                items.add(new WallItem(hotPriority, 1, 2, hotEntries.get(i), null));
            }
        }

        // Rows are ordered by getSortOrder, highest first. Collections.sort is stable, so rows
        // that compare equal keep their insertion order: banner, sign, guess, hot.
        Collections.sort(items, new Comparator<WallItem>() {
            @Override
            public int compare(WallItem itemA, WallItem itemB) {
                WallEntry entryA = itemA.entry;
                WallEntry entryB = itemB.entry;
                int comparison = itemB.getSortOrder() - itemA.getSortOrder();
                if (comparison != 0) return comparison;
                // With an equal sort order, a guess or hot header comes before the entries it
                // shares that order with.
                if (itemA.itemType == 1 && itemB.itemType != 1) return -1;
                else if (itemB.itemType == 1 && itemA.itemType != 1) return 1;
                if (itemA.itemType == 3) return -1;
                else if (itemB.itemType == 3) return 1;
                // Guess entries with a higher installMode come first; hot entries with a larger
                // reward come first, e.g. rewards 5.0 and 2.5 give compare(2.5, 5.0) = -1, so the
                // 5.0 row leads.
                if (itemA.section == 0 && itemB.section == 0) return entryB.adItem.installMode - entryA.adItem.installMode;
                if (itemA.section == 1 && itemB.section == 1) {
                    return Double.compare(entryB.adItem.rewardAmount, entryA.adItem.rewardAmount);
                }
                // both items must be sign entries before comparing bonuses
                if (itemA.itemType == 4 && itemB.itemType == 4 && entryA.bonus != null && entryB.bonus != null) {
                    // Sign entries with a fixed bonus sink below those without one; the rest are
                    // ordered by bonus, largest first, valued in coin or cash according to the
                    // shared reward type.
                    if (entryA.bonus.isFixed()) return entryB.bonus.isFixed() ? 0 : 1;
                    else if (entryB.bonus.isFixed()) return -1;
                    else {
                        boolean coinMode = Holder.instance.isCoinReward();
                        return Double.compare(entryB.bonus.getBonus(coinMode), entryA.bonus.getBonus(coinMode));
                    }
                }
                return 0;
            }
        });

        // A row is marked last when the next row has a different section, and the final row is
        // always marked. Example: sections [-1, 2, 2, 0] set the flag at indexes 0, 2 and 3.
        int itemCount = items.size();
        if (itemCount > 0) {
            int currentSection = items.get(0).section;
            for (int i = 1; i < itemCount; i++) {
                int nextSection = items.get(i).section;
                if (nextSection != currentSection) {
                    items.get(i - 1).lastInSection = true;
                } else {
                    items.get(i - 1).lastInSection = false;
                }
                currentSection = nextSection;
            }
            items.get(itemCount - 1).lastInSection = true;
        }

        return items;
    }

    /**
     * Keeps the first stamp of the current day for the package; a stamp from an earlier day is
     * replaced with now, and a stamp from today is left as is.
     */
    public void saveBnTimestamp(Context context,String pkgName){
        try {
            if (bnTimes == null) {
                bnTimes = new HashMap<>();
            }
            if (bnTimes.containsKey(pkgName)) {
                long ts = bnTimes.get(pkgName);
                if (!CommonUtils.isToday(ts)) {
                    bnTimes.remove(pkgName);
                    bnTimes.put(pkgName, System.currentTimeMillis());
                }
            } else {
                bnTimes.put(pkgName, System.currentTimeMillis());
            }

            // The whole map is saved under "waw_bn" as "pkg,ts;" pairs, e.g. {a=100} gives
            // "a,100;". Any failure is swallowed, so the preference may lag behind the map.
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Long> entry : bnTimes.entrySet()) {
                sb.append(entry.getKey()).append(",").append(String.valueOf(entry.getValue())).append(";");
            }
            CommonUtils.saveStringPref(context, "waw_bn", sb.toString());
        }catch (Throwable t){
        }
    }


    // Polls the foreground app every 500 ms and runs the given mode once the
    // target app has stayed in front for longer than duration seconds.
    public void scheduleForegroundCheck(final Context context,final WallEntry wallEntry,final long duration,final int mode){
        if (wallEntry == null){
            return;
        }
        final AdItem adItem = wallEntry.adItem;
        if (adItem == null){
            return;
        }
        final String targetPackage = adItem.packageName;
        if (TextUtils.isEmpty(targetPackage)){
            return;
        }
        // The start time sits in a one-element array so the anonymous runnable can change it
        // between runs; 0 means the timer is not running.
        final long[] startTime = {0};

        // A package that already has a check returns at once, so repeated taps do not start extra
        // polling loops.
        synchronized (pendingChecks) {
            Runnable hasTask = pendingChecks.get(targetPackage);
            if (hasTask != null) {
                return;
            }
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String foregroundPkg = "";
                // From API 21 on, the foreground app is taken from usage stats of the last 60
                // seconds, as the package with the latest last-used time. Without usage access the
                // list is empty, foregroundPkg stays empty and polling goes on.
                if (Build.VERSION.SDK_INT >= 21) {
                    UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                    if (usm != null) {
                        long end = System.currentTimeMillis();
                        List<UsageStats> usageStats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, end - 60000, end);
                        if (usageStats != null) {
                            // Keyed by last-used time, so two packages with the same time keep
                            // only the later one in iteration order.
                            SortedMap<Long, UsageStats> sorted = new TreeMap<>();
                            for (UsageStats usageStat : usageStats) {
                                sorted.put(usageStat.getLastTimeUsed(), usageStat);
                            }
                            if (!sorted.isEmpty()) {
                                foregroundPkg = sorted.get(sorted.lastKey()).getPackageName();
                            }
                        }
                    }
                } else {
                    // Below API 21, the top activity of the first running task is taken as the
                    // foreground app.
                    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    if (activityManager != null) {
                        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(5);
                        foregroundPkg = tasks.get(0).topActivity.getPackageName();
                    }
                }

                boolean next = false;
                if (targetPackage.equals(foregroundPkg)) {
                    // The first poll that sees the target in front starts the timer and adds the
                    // entry to watchedItems.
                    if (startTime[0] == 0){
                        watchedItems.put(wallEntry,watchLock);
                        startTime[0] = System.currentTimeMillis();
                        next = true;
                    }else{
                        // Time must exceed the limit strictly. Example: duration 60 gives a limit
                        // of 60000 ms, so with 500 ms polls the flow starts on the first poll
                        // after 60 seconds of continuous foreground time.
                        long duration2 = System.currentTimeMillis() - startTime[0];
                        long limit = duration * 1000;
                        if (duration2 > limit){
                            watchedItems.remove(wallEntry);
                            // Removing the runnable from the handler and from pendingChecks stops
                            // the loop and lets a later call schedule a new check for the same
                            // package.
                            handler.removeCallbacks(this);
                            synchronized (pendingChecks) {
                                pendingChecks.remove(targetPackage);
                            }

                            // Mode 1 runs the reward path in openEntry, mode 2 the download flow
                            // and mode 3 the item helper; other values end the check without any
                            // flow.
                            if (mode == 1) {
                                openEntry(context, adItem, wallEntry, adItem.taskId, refreshListener);
                            }
                            if (mode == 2) {
                                DownloadFlow.getInstance().start(context,wallEntry,adItem,refreshListener);
                            }
                            if (mode == 3) {
                                ItemHelper.getInstance().start(context,wallEntry,adItem);
                            }
                        }else{
                            next = true;
                        }
                    }
                } else {
                    // Leaving the foreground resets the timer, so the required time has to be
                    // spent in one unbroken stretch.
                    startTime[0] = 0;
                    next = true;
                }

                // The loop re-posts itself until the condition is met, with no cap on how long it
                // waits.
                if (next){
                    handler.postDelayed(this, 500L);
                }

            }
        };
        // The runnable is registered before its first post, so the duplicate check above sees it
        // at once.
        synchronized (pendingChecks) {
            pendingChecks.put(targetPackage, runnable);
        }
        handler.postDelayed(runnable, 500L);

    }

    /**
     * Sends a type 5 report for the entry's ad item; the context argument is not used.
     */
    public void reportEntryStat(Context context, WallEntry entry, String taskId) {
        reportStat(5, entry.adItem, taskId, null);
    }

    /**
     * If canShow finds no mode 2 stamp for today, it starts the install helper, stamps the
     * package, and asks the server for the reward; the listener is refreshed when the helper's
     * load callback fires. Otherwise the reward is only reported with amount 0.0.
     */
    public void openEntry(Context context, AdItem adItem, WallEntry wallEntry, String taskId, InstallRefreshListener listener){
        if (!canShow(2, adItem.packageName)){
            InstallHelper.getInstance().start(adItem.packageName, 2, 1, new AdLoader.LoadCallback() {
                @Override
                public void onLoad() {
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            });
            InstallHelper.getInstance().start(context, 2, wallEntry.styleAdEntity, wallEntry.adData, "");
            Holder.instance.saveBnTimestamp(context,adItem.packageName);
            requestReward(context,adItem);
        } else{
            reportReward(adItem,taskId,0.0);
        }
    }

    /**
     * Settings come from the shared instance. The reply counts as a success when resultCode or
     * status equals 1; success passes the item's reward amount to the listener, reports it and
     * shows the dialog, and any other reply reports and passes 0.0.
     */
    public void requestReward(Context context, AdItem adItem){
        Setting setting = Holder.instance.setting;
        if (adItem == null){
            return;
        }
        RewardRequest request = new RewardRequest(context,adItem.taskId,setting.getPlacementId(), adItem.adId,adItem.packageName,1, setting.getRewardType());
        request.submit(new AdCallback.ReportCallback() {
            @Override
            public void onReport(Object o) {
                final RewardResult rewardResult = (RewardResult)o;
                // The package is marked as processed whatever the result of the reply.
                markProcessing(adItem.packageName);
                if (!(rewardResult.resultCode == 1 || rewardResult.getStatus() == 1)){
                    reportReward(adItem,adItem.taskId,0.0);
                    setting.getAppwallListener().onReward(2,0,0.0);
                }else{
                    setting.getAppwallListener().onReward(2,0,adItem.rewardAmount);
                    reportReward(adItem,adItem.taskId,adItem.rewardAmount);
                    showRewardDialog(adItem);
                }
            }
        });
    }

    /**
     * Posted to the main thread with no delay, since the dialog has to be created there; nothing
     * happens if the activity is gone.
     */
    public final void showRewardDialog(final AdItem adItem){
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (activityRef == null || activityRef.get() == null){
                    return;
                }
                Activity activity = activityRef.get();
                if (dialog != null){
                    dialog.dismiss();
                }
                String reward = "";
                // Coin rewards are shown as a truncated integer, e.g. 12.7 becomes "12"; other
                // reward types show the double as is, "12.7".
                if (isCoinReward()){
                    reward = String.valueOf((int)adItem.rewardAmount);
                }else{
                    reward = String.valueOf(adItem.rewardAmount);
                }
                dialog = CommonUtils.createTaskFinishDialog(activity,reward ,setting.getAppWallColor(),adItem.dialogTheme);
                dialog.show();
            }
        },0);
    }

    /**
     * Reward type 1 means coins; every other value is treated as a cash amount.
     */
    public boolean isCoinReward(){
        return setting.getRewardType() == 1;
    }

    /**
     * Sends a type 8 report with the given amount. Unlike reportStat, it takes the placement id
     * from the ad item rather than from the settings.
     */
    public void reportReward(AdItem adItem,String requestId,double rewardAmount){
        if (adItem == null){
            return;
        }
        StatReporter.getInstance().report(
                8,
                1,
                "",
                adItem.adId,
                adItem.adType,
                adItem.placementId,
                sceneId,
                dailyLimit,
                weeklyLimit,
                monthlyLimit,
                0,
                requestId,
                adItem.title,
                adItem.description,
                2,
                adItem.iconUrl,
                "",
                "",
                adItem.errorCode,
                rewardAmount,
                adItem.packageName,
                adItem.adSource,
                adItem.category,
                adItem.subCategory,
                adItem.extra);

    }

    /**
     * Saves the activity and listener for later dialogs and flows, then routes by section: 1 goes
     * to the download flow, 0 goes to a direct download, an app launch or a download with an
     * install wait. Other sections, including headers and sign rows, do nothing after the lookup
     * of the brand name. Every exception is swallowed.
     */
    public void onItemClick(AppWallActivity activity, Context context, WallItem wallItem, String taskId, InstallRefreshListener listener) {
        WallEntry entry = wallItem.entry;

        try {
            if (setting != null && setting.getAppwallListener() != null){
                setting.getAppwallListener().onClicked();
            }

            activityRef = new WeakReference<AppWallActivity>(activity);
            refreshListener = listener;

            try {
                // Config limits are read once; after a config was found, later clicks keep the
                // loaded values.
                if (!initialized) {
                    AppWallConfig config = ConfigHub.getInstance().getAppWallConfig();
                    if (config != null) {
                        sceneId = 399;
                        dailyLimit = config.getDailyLimit();
                        weeklyLimit = config.getWeeklyLimit();
                        monthlyLimit = config.getMonthlyLimit();
                        initialized = true;
                    }
                }
            } catch (Throwable e) {
            }

            AdItem adItem = entry.adItem;
            if (wallItem.section == 1) {
                DownloadFlow.getInstance().start(context, entry, listener);
            } else {
                // The brand name from config, if not empty, replaces the default download success
                // toast text.
                String brandName = ConfigHub.getInstance().getAppWallConfig().brandName;
                if (wallItem.section == 0) {
                    // With installMode 1, type 9 is reported before the download starts, and the
                    // download URL falls back to the style ad's URL when the item has none.
                    if (adItem.installMode == 1) {
                        reportStat(9, adItem, taskId, null);

                        String url = adItem.downloadUrl;
                        if (TextUtils.isEmpty(url)){
                            StyleAdEntity styleAd = entry.styleAdEntity;
                            if (styleAd != null){
                                url = styleAd.mDownloadUrl;
                            }
                        }
                        DownloadManager2.getInstance().download(context,adItem,adItem.appName, url, adItem.packageName, new DownloadCallback() {
                            @Override
                            public void onSuccess() {
                                CommonUtils.showToast(context.getApplicationContext(), CommonUtils.defaultIfEmpty(brandName,"应用下载成功，官方已验证，请放心安装"), 1);
                            }

                            @Override
                            public void onFail() {
                                showAppWallDialog(AppWallManager.this);
                            }
                        });
                        String pkg = adItem.packageName;
                        // A receiver left from an earlier install wait for the same package is
                        // removed and unregistered, so only one stays registered.
                        BroadcastReceiver receiver = PackageInstallWaiter.receivers.remove(pkg);
                        if (receiver != null) {
                            AppContext.getContext().unregisterReceiver(receiver);
                        }

                        // Entry and listener are stored by package, so a later click on the same
                        // package replaces both.
                        PrefStore entryStore = PrefStore.getInstance();
                        if (entryStore.entries == null) {
                            entryStore.entries = new HashMap<>();
                        }
                        entryStore.entries.put(entry.adItem.packageName, entry);
                        PrefStore listenerStore = PrefStore.getInstance();
                        if (listenerStore.listeners == null) {
                            listenerStore.listeners = new HashMap<>();
                        }
                        listenerStore.listeners.put(entry.adItem.packageName, listener);

                        return;
                    }

                    // An installed app is launched at once. With bonus type 1 a foreground check
                    // of delaySeconds is started first; otherwise a click record is kept.
                    if (AppInfo.isInstalled(context, adItem.packageName)) {
                        ItemBonus itemBonus = entry.bonus;
                        if (itemBonus != null && itemBonus.bonusType == 1) {
                            scheduleForegroundCheck(context.getApplicationContext(), entry, itemBonus.delaySeconds, 1);
                        } else {
                            putRecord(adItem.packageName, entry, 1, true);
                        }
                        CommonUtils.launchAppByPackage(context, adItem.packageName);
                    } else {
                        DownloadManager2.getInstance().download(context, adItem, adItem.appName, adItem.downloadUrl, adItem.packageName, new DownloadCallback() {
                            @Override
                            public void onSuccess() {
                                CommonUtils.showToast(context.getApplicationContext(), CommonUtils.defaultIfEmpty(brandName,"应用下载成功，官方已验证，请放心安装"), 1);
                                // On this path type 9 is reported only after the download
                                // succeeds.
                                reportStat(9, adItem, taskId, null);
                            }

                            @Override
                            public void onFail() {
                                showAppWallDialog(AppWallManager.this);
                            }
                        });

                        InstallInfo installInfo = DownloadFlow.buildInstallInfo(adItem);
                        // Once the package is installed, the listener is told, type 7 is reported
                        // and, for bonus type 1, the foreground check begins.
                        PackageInstallWaiter.register(context, adItem.packageName, installInfo, null, new AdRequest.AdCallback() {
                            @Override
                            public void onError(String pkg, String msg) {
                            }

                            @Override
                            public void onStatus(int status) {
                            }

                            @Override
                            public void onSuccess(String pkg, String msg) {
                                if (listener != null) {
                                    listener.onInstalled();
                                }

                                reportStat(7, adItem, taskId, null);

                                final ItemBonus tmp = entry.bonus;
                                if (tmp != null && tmp.bonusType == 1) {
                                    scheduleForegroundCheck(context.getApplicationContext(), entry, tmp.delaySeconds, 1);
                                }
                            }
                        });
                    }

                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends one report per known type (1, 2, 3, 4, 5, 7, 8, 9, 10, 3005); any other type sends
     * nothing. Types 1 and 2 send error code -2, type 1 sends subcategory 0, only type 8 sends the
     * reward amount, and any failure is swallowed.
     */
    public void reportStat(int type, AdItem adItem, String taskId, List<WallEntry> entries) {
        if (adItem == null){
            return;
        }
        try {
            if (type == 1) {
                StatReporter.getInstance().report(
                        1,
                        1,
                        "",
                        adItem.adId,
                        adItem.adType,
                        setting.getPlacementId(),
                        sceneId,
                        dailyLimit,
                        weeklyLimit,
                        monthlyLimit,
                        0,
                        taskId,
                        adItem.title,
                        adItem.description,
                        2,
                        adItem.iconUrl,
                        "",
                        "",
                        -2,
                        0.0,
                        adItem.packageName,
                        adItem.adSource,
                        adItem.category,
                        0,
                        adItem.extra);
            }

            if (type == 2) {
                // Without an entry list, type 2 sends the item's own extra field.
                String tmp = adItem.extra;
                if (entries != null && entries.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    // Extras of all entries are joined with commas, e.g. "a" and "b" give "a,b".
                    for (int i = 0; i < entries.size(); i++) {
                        sb.append(((WallEntry) entries.get(i)).adItem.extra).append(",");
                    }
                    // Drops the trailing comma; the list is known to be non-empty here.
                    sb.deleteCharAt(sb.length() - 1);
                    tmp = sb.toString();
                }

                StatReporter.getInstance().report(
                        2,
                        1,
                        "",
                        adItem.adId,
                        adItem.adType,
                        setting.getPlacementId(),
                        sceneId,
                        dailyLimit,
                        weeklyLimit,
                        monthlyLimit,
                        0,
                        taskId,
                        adItem.title,
                        adItem.description,
                        2,
                        adItem.iconUrl,
                        "",
                        "",
                        -2,
                        0.0,
                        adItem.packageName,
                        adItem.adSource,
                        adItem.category,
                        adItem.subCategory,
                        tmp);
            }

            if (type == 3) {
                StatReporter.getInstance().report(
                        3,
                        1,
                        "",
                        adItem.adId,
                        adItem.adType,
                        setting.getPlacementId(),
                        sceneId,
                        dailyLimit,
                        weeklyLimit,
                        monthlyLimit,
                        0,
                        taskId,
                        adItem.title,
                        adItem.description,
                        2,
                        adItem.iconUrl,
                        "",
                        "",
                        adItem.errorCode,
                        0.0,
                        adItem.packageName,
                        adItem.adSource,
                        adItem.category,
                        adItem.subCategory,
                        adItem.extra);
            }

            if (type == 4) {
                StatReporter.getInstance().report(
                        4,
                        1,
                        "",
                        adItem.adId,
                        adItem.adType,
                        setting.getPlacementId(),
                        sceneId,
                        dailyLimit,
                        weeklyLimit,
                        monthlyLimit,
                        0,
                        taskId,
                        adItem.title,
                        adItem.description,
                        2,
                        adItem.iconUrl,
                        "",
                        "",
                        adItem.errorCode,
                        0.0,
                        adItem.packageName,
                        adItem.adSource,
                        adItem.category,
                        adItem.subCategory,
                        adItem.extra);
            }

            if (type == 5){
                StatReporter.getInstance().report(
                        5,
                        1,
                        "",
                        adItem.adId,
                        adItem.adType,
                        setting.getPlacementId(),
                        sceneId,
                        dailyLimit,
                        weeklyLimit,
                        monthlyLimit,
                        0,
                        taskId,
                        adItem.title,
                        adItem.description,
                        2,
                        adItem.iconUrl,
                        "",
                        "",
                        adItem.errorCode,
                        0.0,
                        adItem.packageName,
                        adItem.adSource,
                        adItem.category,
                        adItem.subCategory,
                        adItem.extra);
            }


            if (type == 9){
                StatReporter.getInstance().report(
                        9,
                        1,
                        "",
                        adItem.adId,
                        adItem.adType,
                        setting.getPlacementId(),
                        sceneId,
                        dailyLimit,
                        weeklyLimit,
                        monthlyLimit,
                        0,
                        taskId,
                        adItem.title,
                        adItem.description,
                        2,
                        adItem.iconUrl,
                        "",
                        "",
                        adItem.errorCode,
                        0.0,
                        adItem.packageName,
                        adItem.adSource,
                        adItem.category,
                        adItem.subCategory,
                        adItem.extra);
            }

            if (type == 7){
                StatReporter.getInstance().report(
                        7,
                        1,
                        "",
                        adItem.adId,
                        adItem.adType,
                        setting.getPlacementId(),
                        sceneId,
                        dailyLimit,
                        weeklyLimit,
                        monthlyLimit,
                        0,
                        taskId,
                        adItem.title,
                        adItem.description,
                        2,
                        adItem.iconUrl,
                        "",
                        "",
                        adItem.errorCode,
                        0.0,
                        adItem.packageName,
                        adItem.adSource,
                        adItem.category,
                        adItem.subCategory,
                        adItem.extra);
            }

            if (type == 8){
                StatReporter.getInstance().report(
                        8,
                        1,
                        "",
                        adItem.adId,
                        adItem.adType,
                        setting.getPlacementId(),
                        sceneId,
                        dailyLimit,
                        weeklyLimit,
                        monthlyLimit,
                        0,
                        taskId,
                        adItem.title,
                        adItem.description,
                        2,
                        adItem.iconUrl,
                        "",
                        "",
                        adItem.errorCode,
                        adItem.rewardAmount,
                        adItem.packageName,
                        adItem.adSource,
                        adItem.category,
                        adItem.subCategory,
                        adItem.extra);
            }

            if (type == 3005){
                StatReporter.getInstance().report(
                        3005,
                        1,
                        "",
                        adItem.adId,
                        adItem.adType,
                        setting.getPlacementId(),
                        sceneId,
                        dailyLimit,
                        weeklyLimit,
                        monthlyLimit,
                        0,
                        taskId,
                        adItem.title,
                        adItem.description,
                        2,
                        adItem.iconUrl,
                        "",
                        "",
                        adItem.errorCode,
                        0.0,
                        adItem.packageName,
                        adItem.adSource,
                        adItem.category,
                        adItem.subCategory,
                        adItem.extra);
            }

            if (type == 10){
                StatReporter.getInstance().report(
                        10,
                        1,
                        "",
                        adItem.adId,
                        adItem.adType,
                        setting.getPlacementId(),
                        sceneId,
                        dailyLimit,
                        weeklyLimit,
                        monthlyLimit,
                        0,
                        taskId,
                        adItem.title,
                        adItem.description,
                        2,
                        adItem.iconUrl,
                        "",
                        "",
                        adItem.errorCode,
                        0.0,
                        adItem.packageName,
                        adItem.adSource,
                        adItem.category,
                        adItem.subCategory,
                        adItem.extra);
            }



        } catch (Throwable ignored) {
        }
    }

    // Usage stats are only readable once the user granted usage access.
    public boolean hasUsageAccess(Context context) {
        // Below API 21 this always returns true. From 21 on, the usage access settings screen must
        // resolve and usage stats since time 0 must be non-empty; an empty list counts as no
        // access.
        if (Build.VERSION.SDK_INT >= 21) {
            if (context.getApplicationContext().getPackageManager()
                    .queryIntentActivities(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                Context applicationContext = context.getApplicationContext();
                long currentTimeMillis = System.currentTimeMillis();
                List<UsageStats> usageStats = ((UsageStatsManager) applicationContext.getSystemService(Context.USAGE_STATS_SERVICE))
                        .queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0L, currentTimeMillis);
                if (usageStats != null && !usageStats.isEmpty()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Checks the passed manager's activity but builds the dialog from the shared instance's
     * activity, which is the same one only when the shared instance is passed in.
     */
    public static void showAppWallDialog(AppWallManager appWallManager) {
        if (appWallManager.activityRef == null || appWallManager.activityRef.get() == null) {
            return;
        }

        if (appWallManager.dialog != null) {
            appWallManager.dialog.dismiss();
        }
        appWallManager.dialog = CommonUtils.createInstallFailedDialog(Holder.instance.activityRef.get(), appWallManager.setting.getAppWallColor());
        appWallManager.dialog.show();
    }

    /**
     * Same day-stamp rule and "pkg,ts;" format as saveBnTimestamp, saved under "waw_an"; any
     * failure is swallowed.
     */
    public void saveAnTimestamp(Context context, String pkgName){
        try {
            if (anTimes == null){
                anTimes = new HashMap<String, Long>();
            }
            if (anTimes.containsKey(pkgName)){
                long ts = anTimes.get(pkgName);
                if (!CommonUtils.isToday(ts)){
                    anTimes.remove(pkgName);
                    anTimes.put(pkgName,System.currentTimeMillis());
                }
            }else{
                anTimes.put(pkgName,System.currentTimeMillis());
            }

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String , Long> entry : anTimes.entrySet()) {
                sb.append(entry.getKey()).append(",").append(String.valueOf(entry.getValue())).append(";");
            }
            CommonUtils.saveStringPref(context, "waw_an", sb.toString());
        }catch (Throwable t){
        }
    }

    /**
     * An existing record is updated in place rather than replaced, so any code holding it sees the
     * new entry, mode and time, with the jump and report flags reset to false.
     */
    public void putRecord(String pkgName, WallEntry entry, int mode, boolean clicked) {
        if (pendingRecords == null) {
            pendingRecords = new HashMap<String, ClickRecord>();
        }

        lastKey = pkgName;

        ClickRecord record = new ClickRecord();
        if (pendingRecords.containsKey(pkgName)) {
            record = pendingRecords.get(pkgName);
        }

        record.entry = entry;
        record.type = mode;
        record.isClicked = clicked;
        record.isJumped = false;
        record.isStateReported = false;

        record.recordTime = System.currentTimeMillis();

        pendingRecords.put(pkgName, record);
    }

    /**
     * Returns true only when the mode's map holds a stamp for the package dated today. Mode 1
     * reads anTimes and mode 2 reads bnTimes; any other mode returns false. Example: mode 2 with a
     * stamp from today makes openEntry skip the reward request.
     */
    public boolean canShow(int mode, String pkgName){
        boolean isInstalled = false;
        if (mode == 1
                && anTimes != null && anTimes.containsKey(pkgName)
                && CommonUtils.isToday(anTimes.get(pkgName))){
            isInstalled = true;
        }
        if (mode == 2
                && bnTimes != null && bnTimes.containsKey(pkgName)
                && CommonUtils.isToday(bnTimes.get(pkgName))){
            isInstalled = true;
        }
        return isInstalled;
    }

    /**
     * onRefresh fires when the install helper's load callback runs; onInstalled fires when the
     * install waiter reports success.
     */
    public interface InstallRefreshListener {
        void onRefresh();

        void onInstalled();
    }

    /**
     * The instance is created when Holder is first initialized, and class initialization makes
     * that creation happen once across threads.
     */
    public static class Holder{
        public static AppWallManager instance = new AppWallManager();
    }

}
