/*
 * Drives a pulse on the continue-success layout by copying each animated value into both its
 * horizontal and vertical scale.
 */
package app.music.game

import android.animation.ValueAnimator
import android.widget.LinearLayout
import com.priroto.walkerpal.R
import com.priroto.walkerpal.modules.music.LevelGameActivity

class ContinueLayoutScaleListener(private val activity: LevelGameActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must produce Float values, or the cast throws.
        activity.findViewById<LinearLayout>(R.id.continueSuccessLayout).scaleX =
            animator.animatedValue as Float
        activity.findViewById<LinearLayout>(R.id.continueSuccessLayout).scaleY =
            animator.animatedValue as Float
    }
}
