package com.priroto.walkerpal.modules.tigermachine.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import wheel.scroll.ItemRange;
import wheel.scroll.OnWheelScrollListener;
import wheel.scroll.WheelRecycler;
import wheel.scroll.WheelScroller;
import widget.adapter.ViewSource;

import java.util.LinkedList;
import java.util.List;

/**
 * One reel: the adapter's items stacked vertically with currentItem in the middle, scrolled by
 * WheelScroller. scrollingOffset is how far, in px, the items stand below their rest position;
 * a negative offset moves the next items up into view.
 */
public class WheelView extends View {
    public int currentItem;
    public boolean isCyclic;
    public int scrollingOffset;
    public boolean scrollingPerformed;
    public WheelScroller scroller;
    public ViewSource viewAdapter;
    public int itemHeight;
    public int itemWidth;

    /**
     * The item views from firstItem on, drawn by this view; never attached to a window.
     */
    public LinearLayout itemsLayout;
    public int firstItem;
    public WheelRecycler recycler = new WheelRecycler(this);
    public List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new WheelScroller(context, new WheelScrollCallback(this));
    }

    public static void setScrollingPerformed(WheelView wheel, boolean performed) {
        wheel.scrollingPerformed = performed;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    public void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    public void setViewAdapter(ViewSource adapter) {
        viewAdapter = adapter;
        itemHeight = 0;
        if (itemsLayout != null) {
            itemsLayout.removeAllViews();
        }
        requestLayout();
        invalidate();
    }

    public ViewSource getViewAdapter() {
        return viewAdapter;
    }

    public int getItemsCount() {
        return viewAdapter == null ? 0 : ((SlotMachineView.SymbolAdapter) viewAdapter).getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * A cyclic wheel takes any index and wraps it; otherwise an index outside the items is ignored.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        if (index != currentItem) {
            scrollingOffset = 0;
            currentItem = index;
            invalidate();
        }
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    /**
     * Scrolls itemsToScroll items forward over timeMs, from wherever the reel stands now.
     */
    public void scroll(int itemsToScroll, int timeMs) {
        scroller.startScroll(itemsToScroll * getItemHeight() + scrollingOffset, timeMs);
    }

    /**
     * The height of one item, measured once from the adapter's first item.
     */
    public int getItemHeight() {
        if (itemHeight == 0 && getItemsCount() > 0) {
            View probe = ((SlotMachineView.SymbolAdapter) viewAdapter).createItemView(0, null, null);
            probe.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = probe.getMeasuredHeight();
            itemWidth = probe.getMeasuredWidth();
            recycler.cachedViews = recycler.appendToList(probe, recycler.cachedViews);
        }
        return itemHeight;
    }

    /**
     * Moves the items by delta px; each whole item passed moves currentItem by one.
     */
    public void doScroll(int delta) {
        int height = getItemHeight();
        if (height == 0) {
            return;
        }
        scrollingOffset += delta;
        int count = scrollingOffset / height;
        int position = currentItem - count;
        int itemsCount = getItemsCount();
        if (isCyclic) {
            position = (position % itemsCount + itemsCount) % itemsCount;
        } else if (position < 0 || position >= itemsCount) {
            position = position < 0 ? 0 : itemsCount - 1;
            count = 0;
            scrollingOffset = 0;
        }
        currentItem = position;
        scrollingOffset -= count * height;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getItemHeight();
        setMeasuredDimension(resolveSize(itemWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getItemHeight();
        if (height == 0) {
            return;
        }
        buildItems(height);
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
        canvas.save();
        int top = (currentItem - firstItem) * height + (height - getHeight()) / 2;
        canvas.translate(0, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Keeps the items that cover the view plus one on each side, reusing the views that drop out.
     */
    public void buildItems(int height) {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        int half = getHeight() / height / 2 + 1;
        ItemRange range = new ItemRange(currentItem - half, half * 2 + 1);
        firstItem = recycler.recycleItems(itemsLayout, firstItem, range);
        if (itemsLayout.getChildCount() == 0) {
            firstItem = currentItem;
            addItem(currentItem, false);
        }
        for (int i = firstItem - 1; i >= range.start && addItem(i, true); i--) {
            firstItem = i;
        }
        for (int i = firstItem + itemsLayout.getChildCount(); i <= range.getEnd(); i++) {
            addItem(i, false);
        }
    }

    public boolean addItem(int index, boolean atFront) {
        SlotMachineView.SymbolAdapter adapter = (SlotMachineView.SymbolAdapter) viewAdapter;
        int count = adapter.getItemsCount();
        View view;
        if (isCyclic || (index >= 0 && index < count)) {
            view = adapter.createItemView((index % count + count) % count,
                    recycler.getCachedView(recycler.cachedViews), itemsLayout);
        } else {
            view = adapter.getView(recycler.getCachedView(recycler.scrapViews), itemsLayout);
        }
        if (view == null) {
            return false;
        }
        if (atFront) {
            itemsLayout.addView(view, 0);
        } else {
            itemsLayout.addView(view);
        }
        return true;
    }

    /**
     * Hands WheelScroller's steps to the wheel.
     */
    public static class WheelScrollCallback implements WheelScroller.ScrollCallback {
        public WheelView wheel;

        public WheelScrollCallback(WheelView wheel) {
            this.wheel = wheel;
        }

        public void onScroll(int distance) {
            wheel.doScroll(distance);
        }
    }
}
