/*
 * Scales and fades one view of the card collect game activity on each animation frame, picking the
 * view by the type code passed at construction: 0 for the countdown number, 1 for the outside
 * circle. The animator must supply Float values, and the view is looked up again on every update.
 */
package unnamed

import android.animation.ValueAnimator
import android.widget.ImageView

import com.priroto.walkerpal.R
import com.priroto.walkerpal.modules.music.CardCollectGameActivity

/**
 * The activity is held as Any and cast on each frame, so a non-matching object fails at the first
 * update.
 */
class CardCollectAnimatorListener(type: Int, activity: Any) : ValueAnimator.AnimatorUpdateListener {

    val type        = type

    val activity    = activity


    override fun onAnimationUpdate(animator: ValueAnimator) {

        when (type) {

            // Alpha is half the animated value, e.g. 1.6 gives scale 1.6 and alpha 0.8.
            0 -> {

                ((activity as CardCollectGameActivity).findCachedViewById(R.id.countDownNum) as ImageView).scaleX   = animator.animatedValue as Float

                ((activity).findCachedViewById(R.id.countDownNum) as ImageView).scaleY   = animator.animatedValue as Float

                ((activity).findCachedViewById(R.id.countDownNum) as ImageView).alpha    = (animator.animatedValue as Float) / 2
            }

            // Alpha is the reciprocal of the scale, so the circle fades as it grows: 2 gives scale
            // 2 and alpha 0.5.
            1 -> {

                ((activity as CardCollectGameActivity).findCachedViewById(R.id.outsideCircle) as ImageView).scaleX   = animator.animatedValue as Float

                ((activity).findCachedViewById(R.id.outsideCircle) as ImageView).scaleY   = animator.animatedValue as Float

                ((activity).findCachedViewById(R.id.outsideCircle) as ImageView).alpha    = 1 / (animator.animatedValue as Float)
            }

            else -> throw NullPointerException()
        }

    }
}
