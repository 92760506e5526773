package com.priroto.walkerpal.modules.luckydraw.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of text from the layout that scrolls across as a marquee while rolling. The marquee
 * moves only while the view is selected, so startRolling selects it and stopRolling clears it.
 */
public final class RollPlayTextView extends TextView {

    public RollPlayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee for as long as it rolls.
        setMarqueeRepeatLimit(-1);
    }

    public void startRolling() {
        setSelected(true);
    }

    public void stopRolling() {
        setSelected(false);
    }
}
