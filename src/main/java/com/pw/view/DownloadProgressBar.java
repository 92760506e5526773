/*
 * Draws a ProgressBar whose look is set in code: setColor swaps in a two-layer drawable, a white
 * rounded box outlined in the given color underneath and a solid fill of that color on top,
 * clipped to the current progress.
 */
package com.pw.view;

import app.imageloader.AppInfo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class DownloadProgressBar extends ProgressBar {
    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置进度条的前景颜色，背景为白色
     *
     * @param color 进度与边框的颜色
     */
    public void setColor(int color) {
        // 1.设置背景与边框
        GradientDrawable gdBg = new GradientDrawable();
        gdBg.setStroke(AppInfo.dpToPx(getContext(), 1), color);// 1dp宽、颜色为color的边框
        gdBg.setCornerRadius(AppInfo.dpToPx(getContext(), 8));// 圆角半径为8dp
        gdBg.setColor(Color.WHITE);// 中间整个填充为白色
        gdBg.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);// 颜色变化的方向

        // 2.设置进度颜色
        GradientDrawable gdProgress = new GradientDrawable();
        gdProgress.setCornerRadius(AppInfo.dpToPx(getContext(), 8));// 圆角半径为8dp
        gdProgress.setColor(color);// 中间整个填充为color
        gdProgress.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);// 颜色变化的方向
        // Clipping from the left makes the fill grow rightwards, because the bar's level (0 to
        // 10000) reaches this layer: progress 30 of max 100 gives level 3000 and uncovers the left
        // 30% of the rounded fill.
        ClipDrawable cdProgress = new ClipDrawable(gdProgress, Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        setProgressDrawable(new LayerDrawable(new Drawable[]{gdBg,
                cdProgress}));
    }
}
