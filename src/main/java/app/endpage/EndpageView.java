/*
 * An abstract end-page layout whose constructor passes a null Context; setEndpageListener here
 * ignores its argument.
 */
package app.endpage;

import android.widget.RelativeLayout;

public abstract class EndpageView extends RelativeLayout {

    public abstract static interface EndpageListener {
    }

    protected EndpageView() {
        super(null);
    }

    public void setEndpageListener(EndpageListener listener) {
    }

}
