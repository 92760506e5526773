/*
 * Vertically scrolling ticker: a TextSwitcher whose two child text views come from makeView and
 * whose text is advanced by a Handler message loop. Message 2 starts the loop by posting message 0
 * at once. Each message 0 shows the next entry of textList, wrapping round, and schedules the next
 * 0 after the still time. Message 1 cancels the pending 0. Detaching from the window pauses a
 * running loop, and the next attach resumes it through the scrollPaused flag.
 */
package com.priroto.walkerpal.common.view;

import android.view.Gravity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.priroto.songmoney.R;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Rotates the lines in textList through the switcher, driven by its own handler. Call
 * setTextStyle, then setAnimTime, then setTextStillTime, before startScroll or stopScroll.
 */
public final class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public final Context context;
    /**
     * Index of the entry shown last; -1 means none yet, so the next tick shows entry 0.
     */
    public int currentIndex;
    public float textSize;
    /**
     * A color resource id, not a color value, because makeView resolves it with getColor.
     */
    public int textColor;
    /**
     * Created by setTextStillTime. startScroll and stopScroll throw NullPointerException before
     * that has run on this view.
     */
    public Handler handler;
    /**
     * Set on detach when a tick or start was pending, so the next attach restarts the loop.
     */
    private boolean scrollPaused;
    public final ArrayList<String> textList;

    public final void setTextList(Collection<String> titles) {
        if (null != titles) {
            textList.clear();
            textList.addAll(titles);
            // Resetting to -1 makes the next tick begin again from the first new entry.
            currentIndex = -1;
        } else {
            Intrinsics.checkNotNullParameter(null, "titles");
            throw null;
        }
    }

    public VerticalScrollTextView(Context context, AttributeSet attr) {
        super(context, attr);
        if (context != null) {
            this.context = context;
            textSize = 15.0F;
            textColor = R.color.tiger_users_reward_info;
            currentIndex = -1;
            textList = new ArrayList<>();
        } else {
            Intrinsics.checkNotNullParameter(null, "mContext");
            throw null;
        }
    }

    public VerticalScrollTextView(Context context) {
        this(context, null, 2, null);
    }

    /**
     * Bit 2 of mask replaces attrs with null; the one-argument constructor passes 2.
     */
    public VerticalScrollTextView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    public final void startScroll() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(2);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public final void setTextStyle(float textSize, int backgroundColor, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    public final void stopScroll() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(1);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setSingleLine();
        textView.setTextColor(getResources().getColor(textColor));
        // setTextSize(float) takes scaled pixels, so the default of 15 is 15 sp.
        textView.setTextSize(textSize);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The line is centred in the switcher.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollPaused && handler != null) {
            scrollPaused = false;
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // A pending tick and a pending start both count as running; a pending stop (message 1)
            // is left in the queue.
            scrollPaused = handler.hasMessages(0) || handler.hasMessages(2);
            handler.removeMessages(0);
            handler.removeMessages(2);
        }
        super.onDetachedFromWindow();
    }

    public final void setAnimTime(long time) {
        // setFactory calls makeView straight away to build the switcher's two children, so text
        // size and color must already be set.
        setFactory(this);
        // The new line slides up from time pixels below to its place while the old one slides from
        // its place to time pixels above, both over time milliseconds.
        TranslateAnimation inAnim = new TranslateAnimation(0, 0, time, 0);
        inAnim.setDuration(time);
        inAnim.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation outAnim = new TranslateAnimation(0, 0, 0, -time);
        outAnim.setDuration(time);
        outAnim.setInterpolator(new AccelerateInterpolator());
        setInAnimation(inAnim);
        setOutAnimation(outAnim);
    }

    public final void setTextStillTime(final long time) {
        // The no-argument Handler binds to the looper of the thread that calls this method.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case 0: {
                            // With an empty list a tick shows nothing but still schedules the next
                            // one.
                            if (textList.size() > 0) {
                                currentIndex++;
                                // With three entries and currentIndex at -1, ticks show entries 0,
                                // 1 and 2, then 3 % 3 = 0 again.
                                VerticalScrollTextView.this.setText(textList.get(currentIndex % textList.size()));
                            }
                            sendEmptyMessageDelayed(0, time);
                            break;
                        }
                        case 1: {
                            removeMessages(0);
                            break;
                        }
                        case 2: {
                            // Starting posts a tick with no delay, so the first entry shows at
                            // once rather than after the still time.
                            sendEmptyMessageDelayed(0, 0);
                            break;
                        }
                    }
                } else {
                    Intrinsics.checkNotNullParameter(null, "msg");
                    throw null;
                }
            }
        };
    }
}
