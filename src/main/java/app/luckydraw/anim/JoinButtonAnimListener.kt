/*
 * Scales the fragment's join button group evenly on every animation frame, using the animator's
 * current value for both axes. The animator must produce Float values, or the cast throws.
 */
package app.luckydraw.anim

import android.animation.ValueAnimator
import android.widget.RelativeLayout
import com.priroto.walkerpal.R
import com.priroto.walkerpal.modules.luckydraw.LuckyDrawFragment

/**
 * 按钮动画 更新监听
 */
internal class JoinButtonAnimListener(private val fragment: LuckyDrawFragment) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        fragment.view?.findViewById<RelativeLayout>(R.id.joinButtonGroup)?.apply {
            scaleX = animation.animatedValue as Float
            scaleY = animation.animatedValue as Float
        }
    }
}
