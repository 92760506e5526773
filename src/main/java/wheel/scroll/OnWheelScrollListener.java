/*
 * Callback contract for a wheel's scroll start and finish.
 */
package wheel.scroll;

import com.priroto.walkerpal.modules.tigermachine.wheel.WheelView;

public interface OnWheelScrollListener {

    void onScrollingFinished(WheelView wheel);

    void onScrollingStarted(WheelView wheel);
}
