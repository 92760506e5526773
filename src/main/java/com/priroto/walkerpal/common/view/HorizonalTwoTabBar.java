/*
 * Two-tab switch bar. It inflates a layout holding the tabOne and tabTwo text views into itself,
 * marks one of them selected, and records the choice in currentChooseTab as 1001 or 1002. Both
 * tabs send their clicks to onClick, which calls setTabClick only when the tab that is not chosen
 * is hit. setTabClick changes the selected flags and the stored value together, so the two stay in
 * step. Every view lookup goes through findCachedView, which remembers findViewById results by id
 * in viewCache.
 */
package com.priroto.walkerpal.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.songmoney.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class HorizonalTwoTabBar extends LinearLayout implements View.OnClickListener {

    // 1001: first tab selected, 1002: second tab selected
    public int currentChooseTab = 1001;
    /**
     * Maps a view id to the view found for it; findCachedView creates it on first use.
     */
    public HashMap viewCache;
    public LayoutInflater layoutInflater;

    @Override
    public void onClick(View v) {
        if (null == v) {
            Intrinsics.checkNotNullParameter(null, "v");
            throw null;
        }
        // Only clicks whose id matches tabOne or tabTwo change anything; any other view falls
        // through both checks.
        int viewId = v.getId();
        TextView textView = (TextView) this.findCachedView(com.priroto.walkerpal.R.id.tabOne);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tabOne");
        if (viewId == textView.getId()) {
            // Tapping the tab that is already chosen returns without touching the selection.
            if (currentChooseTab == 1001) {
                return;
            }
            setTabClick(1001);
            return;
        }
        TextView textView2 = (TextView) this.findCachedView(com.priroto.walkerpal.R.id.tabTwo);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "tabTwo");
        if (viewId == textView2.getId()) {
            if (currentChooseTab == 1002) {
                return;
            }
            setTabClick(1002);
        }
    }

    // The listener is only checked for null, it is not kept.
    public final void setBarClickListener(BarClickListener barClickListener) {
        if (null == barClickListener) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
    }

    /**
     * Null is rejected by throwing, so the field keeps a usable inflater once init has set it.
     */
    public final void setLayoutInflater(LayoutInflater inflater) {
        if (null != inflater) {
            this.layoutInflater = inflater;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    public HorizonalTwoTabBar(Context context) {
        super(context);
        this.init(context);
    }

    public HorizonalTwoTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    /**
     * defStyle is not passed on, so this form behaves like the two-argument one.
     */
    public HorizonalTwoTabBar(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /**
     * Looks the id up in viewCache first and falls back to findViewById, storing what it finds. A
     * null result is stored too, but get then returns null again, so a missing view is searched
     * for on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view2 = (View) this.viewCache.get(id);
        if (view2 == null) {
            view2 = this.findViewById(id);
            this.viewCache.put(id, view2);
        }
        return view2;
    }

    public final void init(Context context) {
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkExpressionValueIsNotNull(from, "LayoutInflater.from(context)");
        this.layoutInflater = from;
        LayoutInflater layoutInflater = this.layoutInflater;
        if (layoutInflater == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutInflater");
            throw null;
        }

        // Inflating with this bar as root adds the layout's children to it; the tab lookups below
        // need that to have happened first.
        layoutInflater.inflate(R.layout.widget_horizonal_two_tab_choose_bar, this);
        TextView textView = (TextView) this.findCachedView(com.priroto.walkerpal.R.id.tabOne);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tabOne");
        // Tab one starts selected, which matches the initial currentChooseTab of 1001.
        textView.setSelected(true);
        TextView textView2 = (TextView) this.findCachedView(com.priroto.walkerpal.R.id.tabTwo);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "tabTwo");
        textView2.setSelected(false);
        TextView textView3 = (TextView) this.findCachedView(com.priroto.walkerpal.R.id.tabOne);
        if (textView3 == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            // Both tabs use this bar as their click listener, which routes taps into onClick.
            textView3.setOnClickListener(this);
            TextView textView4 = (TextView) this.findCachedView(com.priroto.walkerpal.R.id.tabTwo);
            if (textView4 == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                textView4.setOnClickListener(this);
            }
        }
    }

    public final int getCurrentChooseTab() {
        return this.currentChooseTab;
    }

    /**
     * Throws rather than returning null when the field was never set; every constructor reaches
     * init, which sets it.
     */
    public final LayoutInflater getLayoutInflater() {
        LayoutInflater layoutInflater = this.layoutInflater;
        if (layoutInflater != null) {
            return layoutInflater;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("layoutInflater");
            throw null;
        }
    }

    /**
     * Any value other than 1001 selects tab two: setTabClick(0) ends with tab two selected and
     * currentChooseTab at 1002. No listener is called; only the views' selected state and the
     * field change.
     */
    public final void setTabClick(int tabId) {
        if (1001 == tabId) {
            TextView textView = (TextView) this.findCachedView(com.priroto.walkerpal.R.id.tabOne);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tabOne");
            textView.setSelected(true);
            TextView textView2 = (TextView) this.findCachedView(com.priroto.walkerpal.R.id.tabTwo);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tabTwo");
            textView2.setSelected(false);
            currentChooseTab = 1001;
        } else {
            TextView textView3 = (TextView) this.findCachedView(com.priroto.walkerpal.R.id.tabOne);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "tabOne");
            textView3.setSelected(false);
            TextView textView4 = (TextView) this.findCachedView(com.priroto.walkerpal.R.id.tabTwo);
            Intrinsics.checkExpressionValueIsNotNull(textView4, "tabTwo");
            textView4.setSelected(true);
            currentChooseTab = 1002;
        }
    }

    public interface BarClickListener {
    }
}
