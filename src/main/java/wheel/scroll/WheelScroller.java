/*
 * Turns touch drags and programmatic scrolls into pixel deltas for a wheel. Drags go straight to
 * the wheel callback, while startScroll runs a Scroller animation whose steps the handler replays
 * one message at a time. When the scroll message (0) finishes, the wheel's leftover offset is
 * scrolled out. The justify message (1) then ends the scroll by notifying the wheel, zeroing its
 * offset and redrawing. scrollStarted makes beginScroll send the started notice once per scroll.
 */
package wheel.scroll;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.priroto.walkerpal.modules.tigermachine.wheel.WheelView;

public class WheelScroller {

    public Context context;
    /**
     * Every use casts this to WheelView.WheelScrollCallback, so it must be that type.
     */
    public ScrollCallback listener;
    public int lastY;
    public float lastTouchY;
    public boolean scrollStarted;
    public Scroller scroller;
    // Message 0 drives the scrolling, message 1 the final justification
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WheelScroller.this.scroller.computeScrollOffset();
            int currY = WheelScroller.this.scroller.getCurrY();
            // Delta is the old position minus the new one; with distance 100 and currY moving from
            // 0 to 30, the wheel receives -30.
            int delta = WheelScroller.this.lastY - currY;
            WheelScroller.this.lastY = currY;
            if (delta != 0) {
                ((WheelView.WheelScrollCallback) WheelScroller.this.listener).onScroll(delta);
            }
            // Within one pixel of the target the animation is stopped, so rounding can't keep the
            // loop running.
            if (Math.abs(currY - WheelScroller.this.scroller.getFinalY()) < 1) {
                WheelScroller.this.scroller.getFinalY();
                WheelScroller.this.scroller.forceFinished(true);
            }
            if (!WheelScroller.this.scroller.isFinished()) {
                WheelScroller.this.handler.sendEmptyMessage(msg.what);
            } else if (msg.what == 0) {
                WheelView.WheelScrollCallback callback = (WheelView.WheelScrollCallback) WheelScroller.this.listener;
                if (Math.abs(callback.wheel.scrollingOffset) > 1) {
                    WheelView wheel = callback.wheel;
                    wheel.scroller.startScroll(wheel.scrollingOffset, 0);
                }
                WheelScroller.this.postMessage(1);
            } else if (WheelScroller.this.scrollStarted) {
                WheelView.WheelScrollCallback callback = (WheelView.WheelScrollCallback) WheelScroller.this.listener;
                if (callback.wheel.scrollingPerformed) {
                    callback.wheel.notifyScrollingFinished();
                    WheelView.setScrollingPerformed(callback.wheel, false);
                }
                callback.wheel.scrollingOffset = 0;
                callback.wheel.invalidate();
                WheelScroller.this.scrollStarted = false;
            }
        }
    };

    /**
     * Dropping both pending messages leaves only one handler loop running at a time.
     */
    public final void postMessage(int what) {
        this.handler.removeMessages(0);
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessage(what);
    }

    public final void beginScroll() {
        if (!this.scrollStarted) {
            this.scrollStarted = true;
            WheelView.WheelScrollCallback callback = (WheelView.WheelScrollCallback) this.listener;
            WheelView.setScrollingPerformed(callback.wheel, true);
            callback.wheel.notifyScrollingStarted();
        }
    }

    public WheelScroller(Context context, ScrollCallback scrollCallback) {
        this.scroller = new Scroller(context);
        this.listener = scrollCallback;
        this.context = context;
    }

    /**
     * Restarts from position 0, so distance is relative, and a zero duration falls back to 400 ms.
     */
    public void startScroll(int distance, int duration) {
        this.scroller.forceFinished(true);
        this.lastY = 0;
        if (duration == 0) {
            duration = 400;
        }
        this.scroller.startScroll(0, 0, 0, distance, duration);
        postMessage(0);
        beginScroll();
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // 0 is ACTION_DOWN, 2 is ACTION_MOVE
        if (action != 0) {
            if (action == 2) {
                // lastTouchY moves only when the truncated delta is nonzero, so sub-pixel moves
                // add up until they reach a whole pixel.
                int delta = (int) (motionEvent.getY() - this.lastTouchY);
                if (delta != 0) {
                    beginScroll();
                    ((WheelView.WheelScrollCallback) this.listener).onScroll(delta);
                    this.lastTouchY = motionEvent.getY();
                }
            }
        } else {
            this.lastTouchY = motionEvent.getY();
            // A new touch stops any running animation and pending step or justify message, so the
            // finger takes over.
            this.scroller.forceFinished(true);
            this.handler.removeMessages(0);
            this.handler.removeMessages(1);
        }
        // Every event is consumed, and lifting the finger starts no fling or justification here.
        return true;
    }

    public interface ScrollCallback {}
}
