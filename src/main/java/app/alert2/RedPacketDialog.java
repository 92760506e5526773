/*
 * Shows a full-screen, non-cancelable red packet dialog whose confirm image pulses in an endless
 * one-second loop, scaling between 1.0 and 1.2 on both axes. onCreate builds the layout and the
 * animation and records a page-view analytics event. onStart and onStop restart and cancel that
 * animation as the dialog is shown or hidden. Both images route clicks through one listener class
 * that dispatches on an index: confirm dismisses and reports true through openCallback, while
 * close only dismisses.
 */
package app.alert2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.common.DebugFlags;
import app.common.ui.BaseDialog;

import com.priroto.songmoney.R;
import com.umeng.analytics.MobclickAgent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RedPacketDialog extends BaseDialog {
    /**
     * Set by the caller before the confirm image is tapped. If it is left null, the tap still
     * dismisses and logs but reports nothing.
     */
    public Function1<? super Boolean, Unit> openCallback;

    /**
     * Assigned in onCreate and played by animatorSet together with scaleYAnimator, so all three
     * stay null until onCreate runs.
     */
    public ObjectAnimator scaleXAnimator;

    public ObjectAnimator scaleYAnimator;

    /**
     * Shared by onCreate, onStart and onStop: onStop cancels it, and onStart starts it again only
     * when it is not already running.
     */
    public AnimatorSet animatorSet;

    public RedPacketDialog(Context context) {
        super(context);
        // super(context) has already run when this check throws on a null context; the exception
        // names the parameter, and the throw after it is never reached.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.alert_red_packet);
        Window window = getWindow();
        if (window != null) {
            // A dim amount of 0.9 darkens the content behind the dialog almost fully.
            window.setDimAmount(0.9f);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Window window3 = getWindow();
        WindowManager.LayoutParams attributes = window3 != null ? window3.getAttributes() : null;
        if (attributes != null) {
            // -1 is MATCH_PARENT, so with the transparent background the layout fills the whole
            // window.
            attributes.width = -1;
        }
        if (attributes != null) {
            attributes.height = -1;
        }
        Window window4 = getWindow();
        // The attributes are written back so that the width and height changes take effect.
        if (window4 != null) {
            window4.setAttributes(attributes);
        }
        // Back presses and outside touches do not close the dialog, which leaves the two images as
        // the only way out.
        setCancelable(false);
        ((ImageView) findViewById(R.id.confirmButton)).setOnClickListener(new RedPacketDialog.RedPacketClickListener(0, this));
        // Scale runs 1.0 to 1.2 and back to 1.0, so each cycle ends where the next one starts and
        // the restart shows no jump.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.confirmButton), "scaleX", new float[]{1.0f, 1.2f, 1.0f});
        // This throws if ofFloat returned null; the message only labels the expression.
        Intrinsics.checkExpressionValueIsNotNull(ofFloat, "ObjectAnimator.ofFloat(c\u2026, \"scaleX\", 1f, 1.2f, 1f)");
        this.scaleXAnimator = ofFloat;
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.confirmButton), "scaleY", new float[]{1.0f, 1.2f, 1.0f});
        Intrinsics.checkExpressionValueIsNotNull(ofFloat2, "ObjectAnimator.ofFloat(c\u2026, \"scaleY\", 1f, 1.2f, 1f)");
        this.scaleYAnimator = ofFloat2;
        ObjectAnimator objectAnimator = this.scaleXAnimator;
        if (objectAnimator != null) {
            // -1 is INFINITE and repeat mode 1 is RESTART, so the pulse loops until the set is
            // cancelled.
            objectAnimator.setRepeatCount(-1);
            ObjectAnimator objectAnimator2 = this.scaleXAnimator;
            if (objectAnimator2 != null) {
                objectAnimator2.setRepeatMode(1);
                ObjectAnimator objectAnimator3 = this.scaleYAnimator;
                if (objectAnimator3 != null) {
                    objectAnimator3.setRepeatCount(-1);
                    ObjectAnimator objectAnimator4 = this.scaleYAnimator;
                    if (objectAnimator4 != null) {
                        objectAnimator4.setRepeatMode(1);
                        this.animatorSet = new AnimatorSet();
                        AnimatorSet animatorSet = this.animatorSet;
                        if (animatorSet != null) {
                            ObjectAnimator objectAnimator5 = this.scaleXAnimator;
                            if (objectAnimator5 != null) {
                                ObjectAnimator objectAnimator6 = this.scaleYAnimator;
                                if (objectAnimator6 != null) {
                                    // Playing both axes in one set keeps X and Y in step and lets
                                    // a single cancel stop both.
                                    animatorSet.playTogether(new Animator[]{objectAnimator5, objectAnimator6});
                                    AnimatorSet animatorSet2 = this.animatorSet;
                                    if (animatorSet2 != null) {
                                        // The set's duration is applied to each child, so every
                                        // cycle takes 1000 ms; with the linear interpolator, scale
                                        // rises by 0.2 over the first 500 ms and falls back over
                                        // the second.
                                        animatorSet2.setDuration(1000L);
                                        AnimatorSet animatorSet3 = this.animatorSet;
                                        if (animatorSet3 != null) {
                                            animatorSet3.setInterpolator(new LinearInterpolator());
                                            AnimatorSet animatorSet4 = this.animatorSet;
                                            if (animatorSet4 != null) {
                                                // The set is started here, so the first onStart that
                                                // follows finds it already running and leaves it
                                                // alone.
                                                animatorSet4.start();
                                                // The page view is logged once for each onCreate,
                                                // after the animation has started.
                                                Context context = getContext();
                                                if (context != null) {
                                                    MobclickAgent.onEvent(context, "RedPacketAlert", "PageViewed");
                                                }
                                                ((ImageView) findViewById(R.id.redDialogClose)).setOnClickListener(new RedPacketDialog.RedPacketClickListener(1, this));
                                                return;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("animatorTabSet");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("animatorTabSet");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("animatorTabSet");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("animTabScaleY");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("animTabScaleX");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("animatorTabSet");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("animTabScaleY");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("animTabScaleY");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("animTabScaleX");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("animTabScaleX");
        throw null;
    }

    @Override
    public void onStart() {
        super.onStart();
        AnimatorSet set = this.animatorSet;
        // On first show the set is already running from onCreate; after onStop has cancelled it,
        // this starts it again when the dialog is shown anew.
        if (set != null && !set.isStarted()) {
            set.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AnimatorSet set = this.animatorSet;
        if (set != null) {
            // Cancelling stops the endless pulse while the dialog is not visible; the set is kept
            // so that onStart can restart it.
            set.cancel();
        }
    }

    /**
     * One class serves both images: index 0 is the confirm image and index 1 is the close image,
     * and owner is the dialog, cast back on each click.
     */
    static final class RedPacketClickListener implements View.OnClickListener {
        RedPacketClickListener(int i, Object obj) {
            this.index = i;
            this.owner = obj;
        }

        public final int index;
        public final Object owner;

        @Override
        public final void onClick(View view) {
            int i = this.index;
            if (i != 0) {
                // Index 1, the close image, only dismisses: openCallback is not invoked and no
                // click event is logged.
                if (i != 1) {
                    // onCreate creates only indexes 0 and 1; any other index throws a
                    // NullPointerException.
                    throw null;
                } else {
                    ((RedPacketDialog) this.owner).dismiss();
                }
            } else {
                // The log line is written only when the debug flag is on.
                if (DebugFlags.enabled) {
                    Log.i("LoginLog", "RedPacketAlert onCreate() \u70b9\u51fb\u4e86\u7ea2\u5305\u7684\u786e\u8ba4\u6309\u94ae");
                }
                ((RedPacketDialog) this.owner).dismiss();
                // The callback is invoked after dismiss() has been called, always with true, and a
                // null callback is skipped.
                Function1 callback = ((RedPacketDialog) this.owner).openCallback;
                if (callback != null) {
                    callback.invoke(true);
                }
                Context context = ((RedPacketDialog) this.owner).getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "RedPacketAlert", "OpenButtonClicked");
                }
            }
        }
    }
}
