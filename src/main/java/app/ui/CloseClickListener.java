/*
 * Click listener that calls finish on the AdListActivity passed to its constructor, closing that
 * screen from whatever view it is attached to.
 */
package app.ui;

import android.view.View;

import com.callarex.ad.AdListActivity;

public class CloseClickListener implements View.OnClickListener {

    public final AdListActivity activity;

    public CloseClickListener(AdListActivity adListActivity) {
        activity = adListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
