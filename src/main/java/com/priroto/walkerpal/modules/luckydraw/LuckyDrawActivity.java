/*
 * Shows the lucky draw screen. onCreate sets the layout, installs the toolbar as the action bar
 * with the built-in title hidden, and makes the navigation icon finish the activity. It also
 * writes the screen title 百元大奖赛 into a separate toolbarTitle view. Views come from
 * _$_findCachedViewById, which keeps each found view by id, so the toolbar is searched for only
 * once.
 */
package com.priroto.walkerpal.modules.luckydraw;

import app.splash.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.priroto.songmoney.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * 幸运抽奖
 */
public final class LuckyDrawActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    /**
     * A null result is stored but not treated as a hit on the next call, so a missing id is
     * searched again each time.
     */
    public View _$_findCachedViewById(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i2);
        this._$_findViewCache.put(Integer.valueOf(i2), findViewById);
        return findViewById;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lucky_draw);
        setSupportActionBar((Toolbar) _$_findCachedViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        // Hidden so the toolbarTitle text is the only title shown.
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());
        TextView textView = (TextView) _$_findCachedViewById(R.id.toolbarTitle);
        // Throws if the layout has no toolbarTitle view, before setText is reached.
        Intrinsics.checkExpressionValueIsNotNull(textView, "toolbarTitle");
        textView.setText("百元大奖赛");
    }
}
