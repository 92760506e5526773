/*
 * Keeps a wheel's item layout within a range by removing children that fall outside it and holding
 * them for reuse. Views whose index maps to a real item, either directly or by wrapping on a
 * cyclic wheel, go to cachedViews; the rest go to scrapViews. getCachedView hands them back one at
 * a time in removal order.
 */
package wheel.scroll;

import android.view.View;
import android.widget.LinearLayout;

import com.priroto.walkerpal.modules.tigermachine.wheel.SlotMachineView;
import com.priroto.walkerpal.modules.tigermachine.wheel.WheelView;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycler {

    /**
     * Cached recycled items
     */
    public List<View> cachedViews;
    /**
     * Scrap items
     */
    public List<View> scrapViews;
    /**
     * Wheel view
     */
    public WheelView wheel;

    /**
     * Removes the children outside the range and returns the updated first item index.
     */
    public int recycleItems(LinearLayout linearLayout, int firstItem, ItemRange itemRange) {
        // index tracks the adapter position of the child at childPos; it advances on every pass,
        // while childPos advances only when a child is kept.
        int index = firstItem;
        boolean inRange;
        int childPos = 0;
        while (childPos < linearLayout.getChildCount()) {
            if (index < itemRange.start || index > itemRange.getEnd()) {
                inRange = false;
            } else {
                inRange = true;
            }
            if (!inRange) {
                View childAt = linearLayout.getChildAt(childPos);
                int itemsCount = ((SlotMachineView.SymbolAdapter) this.wheel.getViewAdapter()).getItemsCount();
                if ((index >= 0 && index < itemsCount) || this.wheel.isCyclic()) {
                    int realIndex = index;
                    while (realIndex < 0) {
                        realIndex += itemsCount;
                    }
                    int wrappedIndex = realIndex % itemsCount;
                    this.cachedViews = appendToList(childAt, this.cachedViews);
                } else {
                    this.scrapViews = appendToList(childAt, this.scrapViews);
                }
                linearLayout.removeViewAt(childPos);
                // Removing the leading child moves the first shown item on. Example: firstItem 3,
                // range 5..7, children for 3..8: items 3 and 4 go from position 0 (firstItem
                // becomes 5), 5 to 7 stay, 8 goes from position 3, and 5 is returned.
                if (childPos == 0) {
                    firstItem++;
                }
            } else {
                childPos++;
            }
            index++;
        }
        return firstItem;
    }

    public WheelRecycler(WheelView wheel) {
        this.wheel = wheel;
    }

    public final View getCachedView(List<View> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        View view = list.get(0);
        list.remove(0);
        return view;
    }

    public final List<View> appendToList(View view, List<View> list) {
        // Lists are created lazily, so callers must store the returned list.
        if (list == null) {
            list = new LinkedList<>();
        }
        list.add(view);
        return list;
    }
}
