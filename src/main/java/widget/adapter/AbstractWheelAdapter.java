/*
 * Base wheel adapter implementing ViewSource; getView returns null unless overridden, and
 * observers is never created here.
 */
package widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class AbstractWheelAdapter implements ViewSource {
    public List<DataSetObserver> observers;

    public View getView(View convertView, ViewGroup parent) {
        return null;
    }
}
