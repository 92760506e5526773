// Stand-in for the Aliyun one-tap login SDK's custom view of its login page: the app's delegate
// gets the inflated layout in onViewCreated and looks its views up through findViewById.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /** Called by the login page once it has inflated the registered layout. */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
