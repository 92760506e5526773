/*
 * Moves a coin bubble vertically by writing each animated Float value to translationY, skipping a
 * null target.
 */
package app.music.game

import android.animation.ValueAnimator
import android.widget.TextView

internal class TranslationUpdateListener(private val target: TextView?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val finalValue = animation.animatedValue as Float
        target?.translationY = finalValue
    }
}
