// Part of the stand-ins for the Tencent GDT and Pangle ad SDKs (no class of either SDK): the plain
// ad view that fills every request, and the full-screen window that shows one. Nothing is fetched.
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdPlaceholder {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPlaceholder() {
    }

    /** A solid block showing the word AD, with a close mark in its corner. */
    public static FrameLayout create(Context context, View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(0xFF3949AB);
        frame.setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        TextView word = new TextView(context);
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        word.setTextSize(32);
        word.setGravity(Gravity.CENTER);
        word.setOnClickListener(onClick);
        frame.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(24);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(onClose);
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Shows a placeholder over the whole activity until its close mark or back is pressed. */
    public static void showFullScreen(Activity activity, View.OnClickListener onClick, Runnable onShown, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(create(activity, onClick, v -> dialog.dismiss()));
        dialog.setOnShowListener(d -> onShown.run());
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
    }
}
