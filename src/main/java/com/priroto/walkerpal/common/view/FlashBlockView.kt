/*
 * Shows nine coloured blocks inflated from widget_flash_block_view and makes them flicker by
 * fading their alpha. startAnimations builds five endlessly repeating ValueAnimators with
 * different durations. Each animator gets a BlockAlphaListener whose index picks which blocks it
 * drives, so the groups pulse out of step. The animationsStarted flag makes startAnimations run
 * once and lets onAttachedToWindow restart the animators that onDetachedFromWindow cancelled. The
 * block getters use findViewById, so initView must inflate the layout before setBlockColor or any
 * listener runs.
 */
package com.priroto.walkerpal.common.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.priroto.songmoney.R
import android.view.View

class FlashBlockView : RelativeLayout {

    lateinit var layoutInflater: LayoutInflater

    /**
     * Set only after all five animators exist, and left true on detach so that a later attach
     * restarts them.
     */
    var animationsStarted = false
    /**
     * Each animator stays null until startAnimations runs; the index given to its listener (short
     * 0, medium 1, long 2, slow 3, fast 4) selects its blocks.
     */
    var shortAnimator: ValueAnimator? = null
    var mediumAnimator: ValueAnimator? = null
    var longAnimator: ValueAnimator? = null
    var slowAnimator: ValueAnimator? = null
    var fastAnimator: ValueAnimator? = null

    // The nine blocks of widget_flash_block_view.
    val topleftOne: View get() = findViewById(R.id.topleftOne)
    /**
     * Each getter searches the view tree again on every access, including every animation frame.
     */
    val topleftTwo: View get() = findViewById(R.id.topleftTwo)
    val bottomleftOne: View get() = findViewById(R.id.bottomleftOne)
    val bottomleftTwo: View get() = findViewById(R.id.bottomleftTwo)
    val toprightOne: View get() = findViewById(R.id.toprightOne)
    val toprightTwo: View get() = findViewById(R.id.toprightTwo)
    val bottomRightOne: View get() = findViewById(R.id.bottomRightOne)
    val bottomRightTwo: View get() = findViewById(R.id.bottomRightTwo)
    val bottomRightThree: View get() = findViewById(R.id.bottomRightThree)

    constructor (context: Context?) : super(context) {
        initView(context)
    }

    constructor (context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    /**
     * Delegates to the two-argument constructor, so the layout is inflated here as well.
     */
    constructor (context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs) {}

    fun startAnimations() {
        // Repeated calls return early, so a second set of animators is never created on top of the
        // first.
        if (animationsStarted) return
        // Alpha runs 0.8 → 0 → 0.8 over one duration; for example, the 800 ms animator fades its
        // blocks out in 400 ms and back in 400 ms, and REVERSE on this symmetric path repeats the
        // same cycle.
        shortAnimator = ValueAnimator.ofFloat(0.8f, 0f, 0.8f)
        shortAnimator?.duration = 800
        shortAnimator?.addUpdateListener(BlockAlphaListener(0, this))
        shortAnimator?.repeatCount = ValueAnimator.INFINITE
        shortAnimator?.repeatMode = ValueAnimator.REVERSE
        shortAnimator?.start()

        mediumAnimator = ValueAnimator.ofFloat(0.8f, 0f, 0.8f)
        mediumAnimator?.duration = 1400
        mediumAnimator?.addUpdateListener(BlockAlphaListener(1, this))
        mediumAnimator?.repeatCount = ValueAnimator.INFINITE
        mediumAnimator?.repeatMode = ValueAnimator.REVERSE
        mediumAnimator?.start()

        longAnimator = ValueAnimator.ofFloat(0.8f, 0f, 0.8f)
        longAnimator?.duration = 3000
        longAnimator?.addUpdateListener(BlockAlphaListener(2, this))
        longAnimator?.repeatCount = ValueAnimator.INFINITE
        longAnimator?.repeatMode = ValueAnimator.REVERSE
        longAnimator?.start()

        slowAnimator = ValueAnimator.ofFloat(0.8f, 0f, 0.8f)
        slowAnimator?.duration = 4000
        slowAnimator?.addUpdateListener(BlockAlphaListener(3, this))
        slowAnimator?.repeatCount = ValueAnimator.INFINITE
        slowAnimator?.repeatMode = ValueAnimator.REVERSE
        slowAnimator?.start()

        fastAnimator = ValueAnimator.ofFloat(0.8f, 0f, 0.8f)
        fastAnimator?.duration = 1200
        fastAnimator?.addUpdateListener(BlockAlphaListener(4, this))
        fastAnimator?.repeatCount = ValueAnimator.INFINITE
        fastAnimator?.repeatMode = ValueAnimator.REVERSE
        fastAnimator?.start()
        animationsStarted = true
    }

    /**
     * The list holds nulls until startAnimations runs, which is why callers use safe calls.
     */
    private fun allAnimators() = listOf(shortAnimator, mediumAnimator, longAnimator, slowAnimator, fastAnimator)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (animationsStarted) {
            // After the cancel in onDetachedFromWindow, isStarted is false, so every cancelled
            // animator starts over here; the flag keeps a view that was never started from
            // beginning to animate on attach.
            allAnimators().forEach { if (it?.isStarted == false) it.start() }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the infinite animations from updating a detached view while keeping the animators
        // for the next attach.
        allAnimators().forEach { it?.cancel() }
        super.onDetachedFromWindow()
    }

    fun initView(context: Context?) {
        layoutInflater = LayoutInflater.from(context)
        // Inflates with this view as root, so the nine blocks become children that the getters can
        // find.
        layoutInflater.inflate(R.layout.widget_flash_block_view, this)
    }

    /**
     * All nine blocks get the same colour, and the animators then vary only how strongly each
     * block shows.
     */
    fun setBlockColor(color: Int) {
        topleftOne.setBackgroundColor(color)
        topleftTwo.setBackgroundColor(color)
        bottomleftOne.setBackgroundColor(color)
        bottomleftTwo.setBackgroundColor(color)
        toprightOne.setBackgroundColor(color)
        toprightTwo.setBackgroundColor(color)
        bottomRightOne.setBackgroundColor(color)
        bottomRightTwo.setBackgroundColor(color)
        bottomRightThree.setBackgroundColor(color)
    }

    // Applies the animated alpha to the blocks driven by the animator with the given index
    class BlockAlphaListener(
        private val index: Int,
        private val target: FlashBlockView
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            // Every block belongs to exactly one group: 0 drives the three "Two" blocks
            // (topleftTwo, toprightTwo, bottomRightTwo), 1 drives bottomleftTwo, 2 drives
            // bottomRightThree, 3 drives topleftOne and toprightOne, and 4 drives bottomleftOne
            // and bottomRightOne.
            when (index) {
                0 -> {
                    // The cast holds because every animator is built with ofFloat.
                    target.topleftTwo.alpha = animator.animatedValue as Float
                    target.toprightTwo.alpha = animator.animatedValue as Float
                    target.bottomRightTwo.alpha = animator.animatedValue as Float
                }
                1 -> {
                    target.bottomleftTwo.alpha = animator.animatedValue as Float
                }
                2 -> {
                    target.bottomRightThree.alpha = animator.animatedValue as Float
                }
                3 -> {
                    target.topleftOne.alpha = animator.animatedValue as Float
                    target.toprightOne.alpha = animator.animatedValue as Float
                }
                4 -> {
                    target.bottomleftOne.alpha = animator.animatedValue as Float
                    target.bottomRightOne.alpha = animator.animatedValue as Float
                }
                else -> throw NullPointerException()
            }
        }
    }

}
