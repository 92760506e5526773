/*
 * Shows a passed rule text under a toolbar whose navigation button closes the screen. Callers go
 * through RulesLauncher.start, which puts the text in the flag_rule_text extra; onCreate reads
 * that extra back and writes it into the text view.
 */
package com.priroto.walkerpal.modules.talvavex;

import app.splash.BaseActivity;
import app.common.ClearTopIntent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.priroto.songmoney.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 规则Activity
 */
public final class MnRulesActivity extends BaseActivity {


    /**
     * Static entry point; callers open this screen through Companion.start.
     */
    public static final RulesLauncher Companion = new RulesLauncher(null);
    public HashMap viewCache;
    /**
     * Empty until onCreate copies the intent extra into it.
     */
    public String ruleText = "";

    /**
     * Memoizes findViewById per id in a lazily created map. A null result is stored but reads as a
     * miss, so that id is searched for again on the next call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView( R.layout.activity_lucky_draw_rules);
        String ruleExtra = this.getIntent().getStringExtra("flag_rule_text");
        // Throws if the activity was started without the extra, so it must be opened through
        // RulesLauncher.start or with that extra set.
        Intrinsics.checkExpressionValueIsNotNull(ruleExtra, "intent.getStringExtra(FLAG_RULE_TEXT)");
        this.ruleText = ruleExtra;
        this.setSupportActionBar((Toolbar) findCachedView( R.id.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // Hides the action bar's title text.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        ((Toolbar) this.findCachedView( R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MnRulesActivity.this.finish();
            }
        });
        TextView textView = (TextView) this.findCachedView( R.id.textView);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textView");
        textView.setText(ruleText);
    }

    public static final class RulesLauncher {
        public RulesLauncher(DefaultConstructorMarker $constructor_marker) {
        }

        /**
         * Rejects a null context or text, then starts the screen with the text stored under
         * flag_rule_text, the key onCreate reads.
         */
        public final void start(Context context, String ruleT) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }

            if (ruleT == null) {
                Intrinsics.checkNotNullParameter(null, "ruleT");
                throw null;
            }

            Intent intent = new ClearTopIntent(context, MnRulesActivity.class);
            intent.putExtra("flag_rule_text", ruleT);
            context.startActivity(intent);
        }
    }
}
