/*
 * Image view that draws its drawable in one of three ways chosen by currentMode: as a plain
 * ImageView would, clipped to a circle, or clipped to a rounded rectangle of radius currentRadius.
 * For the two clipped modes, drawableToBitmap first renders the drawable through the image matrix
 * into a bitmap the size of the view. onDraw then paints that bitmap through a clamped
 * BitmapShader set on the shared paint. onMeasure squares the view in circle mode. Mode and radius
 * come from the RoundImageView styleable attributes at construction and can be changed later
 * through the setters.
 */
package com.priroto.walkerpal.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.priroto.walkerpal.R;
import com.priroto.walkerpal.WPApplication;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**圆角或者两便裁剪成圆
 *
 */
public final class RoundImageView extends ImageView {

    /**
     * 三种不同的模式：0 正常，1 圆形，2 圆角矩形
     */
    public int currentMode;
    /**
     * Corner radius in pixels for mode 2; defaults to 10 dp.
     */
    public int currentRadius;
    /**
     * Shared by both clipped modes; onDraw replaces its shader every time it paints a circle or
     * rounded rectangle.
     */
    public Paint paint = new Paint(5);

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (null != context) {
            Resources resources = WPApplication.Companion.init().getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "WPApplication.context.resources");
            // 10 dp is converted with the application's display metrics, not those of the passed
            // context; at a density of 3 this gives 30 pixels.
            int DEFAULT_IMAGE_RADIUS = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, resources.getDisplayMetrics());
            currentRadius = DEFAULT_IMAGE_RADIUS;

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyle, 0);
            Intrinsics.checkExpressionValueIsNotNull(a, "context.obtainStyledAttr\u2026ageView, defStyleAttr, 0)");
            // Index 0 of the styleable holds the mode and index 1 the radius. The radius is read
            // with getInt, so it is taken as a plain pixel count rather than as a dimension.
            currentMode = a.hasValue(0) ? a.getInt(0, 0) : 0;
            currentRadius = a.hasValue(1) ? a.getInt(1, DEFAULT_IMAGE_RADIUS) : DEFAULT_IMAGE_RADIUS;

            // The TypedArray must be recycled once read, and nothing uses it afterwards.
            a.recycle();
        } else {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    public RoundImageView(Context context) {
        this(context, null, 0, 6, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    /**
     * Bit 2 of mask replaces attrs with null and bit 4 replaces defStyle with 0. The one-argument
     * constructor passes 6, so both are defaulted; the two-argument one passes 4, so only defStyle
     * is.
     */
    public RoundImageView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);

    }


    public final Bitmap drawableToBitmap(Drawable drawable) {

        // The bitmap covers the whole view, so createBitmap needs a width and height above zero; a
        // new one is allocated on each clipped draw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas1 = new Canvas(bitmap);

        Matrix imageMatrix = getImageMatrix();
        if (null != imageMatrix) {
            // Applying the image matrix makes the bitmap show the drawable scaled and placed as
            // ImageView's scale type sets it.
            canvas1.concat(imageMatrix);
        }
        drawable.draw(canvas1);

        Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
        return bitmap;

    }

    public final int getCurrentMode() {
        return currentMode;
    }

    public final int getCurrentRadius() {
        return this.currentRadius;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null == canvas) {
            Intrinsics.checkNotNullParameter(null, "canvas");
            throw null;
        } else if (getDrawable() != null) {
            Drawable drawable = getDrawable();
            Intrinsics.checkExpressionValueIsNotNull(drawable, "drawable");
            // Drawables with a zero intrinsic width or height are skipped; -1, which drawables
            // with no intrinsic size report, passes the check.
            if (drawable.getIntrinsicWidth() != 0) {
                drawable = getDrawable();
                Intrinsics.checkExpressionValueIsNotNull(drawable, "drawable");
                if (drawable.getIntrinsicHeight() != 0) {
                    if (getImageMatrix() != null || getPaddingTop() != 0 || getPaddingLeft() != 0) {
                        int saveCount = canvas.getSaveCount();
                        // Saving before clipping and translating lets restoreToCount undo both,
                        // whichever mode ran.
                        canvas.save();
                        if (getCropToPadding()) {
                            int scrollX = getScrollX();
                            int scrollY = getScrollY();
                            // With cropToPadding on, drawing is clipped to the padded content box,
                            // offset by the current scroll.
                            canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(), (getRight() + scrollX) - getLeft() - getPaddingRight(), ((getBottom() + scrollY) - getTop()) - getPaddingBottom());
                        }
                        // After this shift the origin is the top-left of the content area, so the
                        // shapes below are sized from the content width and height.
                        canvas.translate((float) getPaddingLeft(), (float) getPaddingTop());
                        int i;
                        RectF rectF;
                        // A mode other than 0, 1 or 2 draws nothing between save and restore.
                        switch (this.currentMode) {
                        case 0:
                            if (getImageMatrix() != null) {
                                canvas.concat(getImageMatrix());
                            }
                            getDrawable().draw(canvas);
                            break;
                        case 1:
                            Drawable drawable2 = getDrawable();
                            Intrinsics.checkExpressionValueIsNotNull(drawable2, "drawable");
                            Bitmap drawableToBitmap = this.drawableToBitmap(drawable2);
                            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                            this.paint.setShader(new BitmapShader(drawableToBitmap, tileMode, tileMode));
                            // The radius is half the content width. onMeasure makes mode 1 square, so the
                            // circle touches all four sides.
                            canvas.drawCircle(((float) (this.getWidth() - getPaddingLeft() - getPaddingRight())) / ((float) 2), ((float) (this.getHeight() - getPaddingTop() - getPaddingBottom())) / ((float) 2), ((float) (this.getWidth() - getPaddingLeft() - getPaddingRight())) / ((float) 2), this.paint);
                            break;
                        case 2:
                            Drawable drawable3 = getDrawable();
                            Intrinsics.checkExpressionValueIsNotNull(drawable3, "drawable");
                            Bitmap drawableToBitmap2 = this.drawableToBitmap(drawable3);
                            Shader.TileMode tileMode2 = Shader.TileMode.CLAMP;
                            this.paint.setShader(new BitmapShader(drawableToBitmap2, tileMode2, tileMode2));
                            // For a 200 by 100 view with padding 10 on every side, the rectangle
                            // spans 0,0 to 180,80, and its corners use currentRadius on both axes.
                            rectF = new RectF(0.0f, 0.0f, ((float) getWidth()) - ((float) getPaddingLeft()) - ((float) getPaddingRight()), ((float) getHeight()) - ((float) getPaddingTop()) - ((float) getPaddingBottom()));
                            i = this.currentRadius;
                            canvas.drawRoundRect(rectF, (float) i, (float) i, this.paint);
                            break;
                        }
                        canvas.restoreToCount(saveCount);
                    } else {
                        getDrawable().draw(canvas);
                    }
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = this.currentMode;
        // The mode is read before the superclass measures; only circle mode changes the result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mode == 1) {
            // A view measured at 300 by 200 becomes 200 by 200.
            int minWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(minWidth, minWidth);
        }
    }

    /**
     * Neither this setter nor setCurrentRadius requests a new layout or redraw; a change shows at
     * the next measure or draw.
     */
    public final void setCurrentMode(int i) {

        this.currentMode = i;
    }

    public final void setCurrentRadius(int i) {

        this.currentRadius = i;
    }

    public final void setPaint(Paint paint) {
        if (paint == null) {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
        this.paint = paint;
    }
}
