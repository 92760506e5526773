/*
 * Hosts the slot-machine screen by inflating its layout and installing the layout's toolbar as the
 * action bar. The action bar's own title is hidden, and the navigation icon finishes the activity.
 * A fixed title string goes into a separate text view in the toolbar. View lookups go through a
 * lazily created id-to-view map, so repeated lookups of the same id skip findViewById.
 */
package com.priroto.walkerpal.modules.tigermachine;

import app.splash.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.priroto.songmoney.R;

import java.util.HashMap;

public final class TigerMachineActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    /**
     * The map is created on the first call. A null result from findViewById is stored as well, but
     * get then returns null again, so that id is looked up afresh on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_slot_machine);
        // The toolbar is looked up twice here and after; the second lookup is served from the
        // cache.
        setSupportActionBar((Toolbar) _$_findCachedViewById(com.priroto.walkerpal.R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Hiding the built-in title leaves only the toolbarTitle text below visible, so the
            // title does not appear twice.
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        ((Toolbar) _$_findCachedViewById(com.priroto.walkerpal.R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TigerMachineActivity.this.finish();
            }
        });
        TextView textView = (TextView) _$_findCachedViewById(com.priroto.walkerpal.R.id.toolbarTitle);
        textView.setText("幸运大抽奖");
    }
}
