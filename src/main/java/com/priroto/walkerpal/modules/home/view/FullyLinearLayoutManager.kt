/*
 * Makes a LinearLayoutManager report a size equal to the sum of its items' measured sizes, so the
 * list can sit inside another scrolling container. onMeasure passes fully exact specs to the
 * superclass and otherwise calls measureChild for each item. measureChild fetches the item's view
 * from the Recycler, measures it with margins and decorations, writes its size into the shared
 * measuredSizes array and recycles it. The summed sizes plus padding, clamped where the parent
 * sets a bound, become the measured dimension. LayoutParamsHelper flips a flag on each child's
 * params by reflection, caching its state in the companion object.
 */
package com.priroto.walkerpal.modules.home.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Field

/**
 * 根据所有子view测量尺寸之和确定自身宽高的LinearLayoutManager，
 * 可嵌入ScrollView等容器中使用
 */
class FullyLinearLayoutManager : LinearLayoutManager {

    companion object {
        /**
         * One helper is shared by all instances, and its reflection cache sits in the companion
         * too, so one failure turns off the reflective write everywhere.
         */
        val helper = LayoutParamsHelper()

        const val widthIndex = 0

        /**
         * Cleared on the first reflection failure and never set back.
         */
        private var canAccessField = true
        private var insetsDirtyField: Field? = null
    }

    private var skipMeasure = false
    private var overScrollState = 0
    private val recyclerView: RecyclerView? = null
    /**
     * Index 0 holds width and 1 holds height. An item that cannot be fetched or is skipped leaves
     * the previous item's values, and the sums then reuse them.
     */
    private val measuredSizes = IntArray(2)
    /**
     * Used on the scroll axis only until the first real measurement, for example a height of 100
     * in a vertical list.
     */
    private var defaultSize = 100
    private val decorationRect = Rect()

    constructor (context: Context) : super(context) {}

    /**
     * 测量每个item的尺寸
     *
     * @param recycler         Recycler
     * @param position         测量的itemview的position
     * @param widthSpec        父widthSpec
     * @param heightSpec       父heightSpec
     * @param measuredDimension 用于回写
     */
    fun measureChild(
        recycler: RecyclerView.Recycler, position: Int, widthSpec: Int, heightSpec: Int,
        measuredDimension: IntArray
    ) {
        var child: View
        // getViewForPosition throws for a position outside the adapter; returning early leaves
        // measuredDimension unchanged.
        child = try {
            recycler.getViewForPosition(position)
        } catch (e: IndexOutOfBoundsException) {
            return
        }
        val p = child.layoutParams as RecyclerView.LayoutParams
        helper.markInsetsDirty(p)
        // Refreshes the child's decoration insets so that the decoration widths and heights read
        // next are current.
        calculateItemDecorationsForChild(child, decorationRect)
        val leftWidth = getLeftDecorationWidth(child)
        val rightWidth = getRightDecorationWidth(child)
        val topHeight = getTopDecorationHeight(child)
        val bottomHeight = getBottomDecorationHeight(child)
        // Padding, margins and decorations are subtracted from the parent spec before the child's
        // own width is resolved; canScrollHorizontally is false here.
        val childWidthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
            widthSpec,
            (paddingLeft + paddingRight + p.leftMargin + p.rightMargin + rightWidth + leftWidth),
            p.width, canScrollHorizontally()
        )
        val childHeightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
            heightSpec,
            (paddingTop + paddingBottom + p.topMargin + p.bottomMargin + bottomHeight + topHeight),
            p.height, canScrollVertically()
        )
        child.measure(childWidthSpec, childHeightSpec)

        // width and height of child set
        measuredDimension[0] = getDecoratedMeasuredWidth(child) + p.leftMargin + p.rightMargin
        measuredDimension[1] = getDecoratedMeasuredHeight(child) + p.bottomMargin + p.topMargin
        helper.markInsetsDirty(p)
        // 测量完毕后回收该view
        recycler.recycleView(child)
    }

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        val widthMode = View.MeasureSpec.getMode(widthSpec)
        val heightMode = View.MeasureSpec.getMode(heightSpec)
        val widthSize = View.MeasureSpec.getSize(widthSpec)
        val heightSize = View.MeasureSpec.getSize(heightSpec)
        // True when the width spec sets a bound (AT_MOST or EXACTLY); such a bound caps the summed
        // width and allows the horizontal loop to stop early.
        val isVerticalScroll = widthMode != View.MeasureSpec.UNSPECIFIED
        val isHorizontalScroll = heightMode != View.MeasureSpec.UNSPECIFIED
        val widthExact = widthMode == View.MeasureSpec.EXACTLY
        val heightExact = heightMode == View.MeasureSpec.EXACTLY
        val unspecified = helper.unspecifiedMeasureSpec()

        // 宽高都确定时交给父类处理
        if (widthExact && heightExact) {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
            return
        }
        val vertical = orientation == LinearLayoutManager.VERTICAL
        // 测量前初始化默认尺寸
        if (measuredSizes[0] == 0 && measuredSizes[1] == 0) {
            // Both slots at zero means nothing has been measured yet, or the orientation changed:
            // the cross axis then takes the parent size and the scroll axis takes defaultSize.
            if (vertical) {
                measuredSizes[0] = widthSize
                measuredSizes[1] = defaultSize
            } else {
                measuredSizes[0] = defaultSize
                measuredSizes[1] = heightSize
            }
        }
        // Clears the recycler's scrap and cached views before measureChild requests views by
        // position.
        recycler.clear()
        // 获取total为总item个数
        val total = state.itemCount
        var width = 0
        var height = 0
        // 累加每个子view的尺寸
        for (i in 0 until itemCount) {
            if (vertical) {
                if (!skipMeasure && i < total) {
                    measureChild(recycler, i, widthSize, unspecified, measuredSizes)
                }
                height += measuredSizes[1]
                // The cross-axis size comes from item 0 alone, for example the width of the first
                // row in a vertical list.
                if (i == 0) {
                    width = measuredSizes[0]
                }
                // break when vertical and height exceed
                if (isHorizontalScroll && height >= heightSize) {
                    // Once the sum reaches the bound, later items cannot change the clamped
                    // result, so measuring stops.
                    break
                }
            } else {
                if (!skipMeasure && i < total) {
                    measureChild(recycler, i, unspecified, heightSize, measuredSizes)
                }
                width += measuredSizes[0]
                if (i == 0) {
                    height = measuredSizes[1]
                }
                // break when horizontal and width exceed
                if (isVerticalScroll && width >= widthSize) {
                    break
                }
            }
        }
        // 如果是确定的尺寸就不需要动这个尺寸了，直接使用外面给的尺寸
        var result_width: Int
        // The do-while(false) runs once, and break only leaves the block. For example, AT_MOST 500
        // with items summing to 600 and padding of 10 on each side gives min(620, 500) = 500.
        do {
            if (widthExact) {
                result_width = widthSize
                break
            } else {
                // 宽度为子view尺寸之和加上内边距
                result_width = width + paddingLeft + paddingRight
                // widthMode不是UNSPECIFIED时宽度不超过给定的值
                if (isVerticalScroll) {
                    result_width = Math.min(result_width, widthSize)
                }
                break
            }
        } while (false)
        var result_height: Int
        do {
            if (heightExact) {
                result_height = heightSize
                break
            } else {
                // 高度同理，heightMode不是UNSPECIFIED时高度不超过给定的值
                result_height = height + paddingTop + paddingBottom
                if (isHorizontalScroll) {
                    result_height = Math.min(result_height, heightSize)
                }
                break
            }
        } while (false)
        setMeasuredDimension(result_width, result_height)
        // 内容未超出可用尺寸时关闭越界回弹效果
        if (recyclerView != null && overScrollState == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            val canScrollVertical = !vertical || isHorizontalScroll && result_height >= heightSize
            val canScrollHorizontal = vertical || isVerticalScroll && result_width >= widthSize
            val overScroll = canScrollVertical && canScrollHorizontal
            ViewCompat.setOverScrollMode(
                recyclerView,
                if (overScroll) View.OVER_SCROLL_ALWAYS else View.OVER_SCROLL_NEVER
            )
        }
    }

    /**
     * Both axes report false, so the list itself never scrolls, and getChildMeasureSpec above
     * receives false for each axis.
     */
    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun setOrientation(orientation: Int) {
        // setOrientation can run from the LinearLayoutManager constructor before this class's
        // fields are initialised, while measuredSizes is still null. A real change zeroes the
        // sizes so that the next onMeasure reseeds the defaults for the new axis.
        if (measuredSizes != null && getOrientation() != orientation) {
            // 方向改变后需要重新测量
            measuredSizes[0] = 0
            measuredSizes[1] = 0
        }
        super.setOrientation(orientation)
    }

    class LayoutParamsHelper {
        /**
         * 通过反射将子view的LayoutParams中的insets标记为需要重新计算
         *
         * @param lp 每个子view的layoutparams
         */
        fun markInsetsDirty(lp: RecyclerView.LayoutParams) {
            // 反射失败过一次后不再尝试
            if (!canAccessField) {
                return
            }
            try {
                // The field is looked up once by a fixed name and cached; if the lookup fails,
                // canAccessField goes false and later calls return at once.
                if (insetsDirtyField == null) {
                    insetsDirtyField = RecyclerView.LayoutParams::class.java.getDeclaredField("c")
                    insetsDirtyField!!.isAccessible = true
                }
                // Writes true into that field on the given params; measureChild calls this both
                // before and after measuring a child.
                insetsDirtyField!!.set(lp, true)
            } catch (e: NoSuchFieldException) {
                canAccessField = false
            } catch (e: IllegalAccessException) {
                canAccessField = false
            }
        }

        /**
         * A size of 0 with UNSPECIFIED lets a child take whatever extent it wants along the scroll
         * axis.
         */
        fun unspecifiedMeasureSpec(): Int {
            return View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        }
    }
}
