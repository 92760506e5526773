/*
 * Updates the countdown number or the outside circle of the thirty seconds game activity on each
 * animation frame, chosen by the type code given at construction: 0 for the number, 1 for the
 * circle. Each frame casts the stored activity, fetches the view by id and sets its scale and
 * alpha from the animator's Float value.
 */
package unnamed

import android.animation.ValueAnimator
import android.widget.ImageView

import com.priroto.walkerpal.R
import com.priroto.walkerpal.modules.music.ThirtySecondsGameActivity

/**
 * Passing an activity of another class leads to a ClassCastException on the first frame.
 */
class ThirtySecondsAnimatorListener(type: Int, activity: Any) : ValueAnimator.AnimatorUpdateListener {

    val type        = type

    val activity    = activity


    override fun onAnimationUpdate(animator: ValueAnimator) {

        when (type) {

            // Scale tracks the value while alpha stays at half of it; a value of 1.2 gives scale
            // 1.2 and alpha 0.6.
            0 -> {

                ((activity as ThirtySecondsGameActivity).findCachedViewById(R.id.countDownNum) as ImageView).scaleX   = animator.animatedValue as Float

                ((activity).findCachedViewById(R.id.countDownNum) as ImageView).scaleY   = animator.animatedValue as Float

                ((activity).findCachedViewById(R.id.countDownNum) as ImageView).alpha    = (animator.animatedValue as Float) / 2
            }

            // Alpha falls as scale rises, since it is one over the value: 4 gives scale 4 and
            // alpha 0.25.
            1 -> {

                ((activity as ThirtySecondsGameActivity).findCachedViewById(R.id.outsideCircle) as ImageView).scaleX   = animator.animatedValue as Float

                ((activity).findCachedViewById(R.id.outsideCircle) as ImageView).scaleY   = animator.animatedValue as Float

                ((activity).findCachedViewById(R.id.outsideCircle) as ImageView).alpha    = 1 / (animator.animatedValue as Float)
            }

            else -> throw NullPointerException()
        }
    }
}
