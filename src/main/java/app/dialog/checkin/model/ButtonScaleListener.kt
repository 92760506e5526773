/*
 * Applies each animation frame's float value as both X and Y scale to every view in the adapter's
 * buttons, so one animator pulses them all together.
 */
package app.dialog.checkin.model

import android.animation.ValueAnimator

class ButtonScaleListener(buttonGroup: TaskListAdapter) : ValueAnimator.AnimatorUpdateListener {
    private val buttonGroup: TaskListAdapter

    init {
        this.buttonGroup = buttonGroup
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        for (view in buttonGroup.buttons) {
            view.scaleX = animation.animatedValue as Float
            view.scaleY = animation.animatedValue as Float
        }
    }
}
