package com.pw.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pw.us.Setting;
import com.tmsdk.module.ad.StyleAdEntity;
import com.tmsdk.module.coin.CoinTask;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.AppInfo;
import app.imageloader.ThreadUtils;
import app.install.receiver.AdBatch;
import app.install.receiver.AdFetcher;
import app.install.receiver.AppWallManager;
import app.install.receiver.ItemBonus;
import app.install.receiver.WallEntry;
import app.install.receiver.WallItem;
import app.install.receiver.core.ad.AdItem;

/**
 * The app wall: the coin-task apps of the SDK, listed by AppWallManager's sections. A tap hands
 * the app to AppWallManager, which downloads or opens it and pays once it was tried long enough.
 */
public class AppWallActivity extends Activity implements AppWallManager.InstallRefreshListener {
    /** The coin-task type the wall lists. */
    public static final int TASK_TYPE = 104;
    /** How long an app must stay in front to earn its coins ("试玩1分钟"). */
    public static final int TRY_SECONDS = 60;

    public LinearLayout listView;
    public List<WallItem> items = new ArrayList<>();

    public static void start(Context context, Setting setting) {
        AppWallManager.Holder.instance.setting = setting;
        Intent intent = new Intent(context, AppWallActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.WHITE);
        listView = new LinearLayout(this);
        listView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listView);
        setContentView(scrollView);
        load();
    }

    public void load() {
        final Context context = getApplicationContext();
        final Setting setting = AppWallManager.Holder.instance.setting;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                AdBatch batch = AdFetcher.FetcherHolder.instance.fetchAds(context, setting, TASK_TYPE, 0, false);
                final List<WallEntry> guess = new ArrayList<>();
                if (batch != null && batch.valid) {
                    for (StyleAdEntity ad : batch.ads) {
                        guess.add(entryOf(ad, batch.taskByAd.get(ad), batch, setting));
                    }
                }
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        show(AppWallManager.Holder.instance.buildItems(guess, null, null));
                    }
                }, 0L);
            }
        }, 0L);
    }

    private static WallEntry entryOf(StyleAdEntity ad, CoinTask task, AdBatch batch, Setting setting) {
        AdItem item = new AdItem();
        item.packageName = ad.mPkgName;
        item.appName = ad.mMainTitle;
        item.title = ad.mMainTitle;
        item.description = ad.mSubTitle;
        item.iconUrl = ad.mIconUrl;
        item.downloadUrl = ad.mDownloadUrl;
        item.adId = ad.mUniqueKey;
        item.taskId = ad.mUniqueKey;
        item.placementId = setting.getPlacementId();
        item.rewardAmount = task == null ? 0 : task.coins;
        ItemBonus bonus = new ItemBonus();
        bonus.bonusType = 1;
        bonus.delaySeconds = TRY_SECONDS;
        bonus.amount = item.rewardAmount;
        WallEntry entry = new WallEntry();
        entry.adItem = item;
        entry.bonus = bonus;
        entry.styleAdEntity = ad;
        entry.adData = batch;
        return entry;
    }

    public void show(List<WallItem> wallItems) {
        items = wallItems;
        listView.removeAllViews();
        int padding = AppInfo.dpToPx(this, 12);
        for (final WallItem item : wallItems) {
            if (item.entry == null) {
                TextView title = new TextView(this);
                title.setText(item.labels.title);
                title.setTextSize(18);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setTextColor(Color.BLACK);
                title.setPadding(padding, padding, padding, 0);
                TextView desc = new TextView(this);
                desc.setText(item.labels.desc);
                desc.setTextColor(Color.DKGRAY);
                desc.setPadding(padding, 0, padding, padding);
                listView.addView(title);
                listView.addView(desc);
                continue;
            }
            AdItem ad = item.entry.adItem;
            LinearLayout row = new LinearLayout(this);
            row.setPadding(padding, padding, padding, padding);
            TextView text = new TextView(this);
            text.setText(ad.appName + "\n" + ad.description + "  +" + (int) ad.rewardAmount);
            text.setTextColor(Color.BLACK);
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button button = new Button(this);
            button.setText(AppInfo.isInstalled(this, ad.packageName) ? "打开" : "下载");
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(AppWallManager.Holder.instance.setting.getAppWallColor());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppWallManager.Holder.instance.onItemClick(AppWallActivity.this, AppWallActivity.this, item,
                            item.entry.adItem.taskId, AppWallActivity.this);
                }
            });
            row.addView(button);
            listView.addView(row);
        }
    }

    @Override
    public void onRefresh() {
        show(items);
    }

    @Override
    public void onInstalled() {
        show(items);
    }
}
