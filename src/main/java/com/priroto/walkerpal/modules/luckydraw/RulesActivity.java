/*
 * Shows the lucky draw rules screen. onCreate sets its layout, uses its toolbar as the action bar
 * with the built-in title hidden, and lets the navigation icon close the activity. Views come from
 * _$_findCachedViewById, which caches each found view by id.
 */
package com.priroto.walkerpal.modules.luckydraw;

import app.splash.BaseActivity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.priroto.songmoney.R;

import java.util.HashMap;

/**
 * 抽奖活动规则
 */
public final class RulesActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    /**
     * Only a non-null view found earlier is returned from the cache; a missing id makes
     * findViewById run again on every call.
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
        setContentView(R.layout.activity_lucky_draw_rules);
        setSupportActionBar((Toolbar) _$_findCachedViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());
    }
}
