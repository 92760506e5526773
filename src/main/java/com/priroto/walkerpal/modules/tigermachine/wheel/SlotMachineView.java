/*
 * A three-reel slot machine view. init inflates a layout with three wheels and gives each a
 * cyclic, touch-disabled adapter over four scaled symbol bitmaps, all starting at one shared
 * random position. startSpin scrolls the first wheel at once and the next two one and two
 * stopDelay later, each landing on the index given to setStops. Listeners on the first and third
 * wheels set and clear the shared running flag. When the third wheel stops, the result is passed
 * to the scrollListener, which must be a DrawScrollListener.
 */
package com.priroto.walkerpal.modules.tigermachine.wheel;

import app.tiger.TigerDonePageAction;
import app.tiger.TigerDoubleDrawAction;
import widget.adapter.AbstractWheelAdapter;
import app.dialog.tiger.TigerDialog;
import wheel.scroll.OnWheelScrollListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.modules.tigermachine.TigerMachineFragment;
import com.priroto.walkerpal.modules.tigermachine.TigerMachineFragment.LuckyDrawCallback.DrawScrollListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class SlotMachineView extends LinearLayout {
    public WheelView firstWheel;
    public WheelView secondWheel;
    public WheelView thirdWheel;

    public ScrollListener scrollListener;

    /**
     * Field initializers run after the LinearLayout constructor returns and before init(), so
     * getContext() is available and these sizes are ready when the adapter scales its bitmaps.
     */
    public final int itemWidth = dpToPx(getContext(), 81f);
    public final int itemHeight = dpToPx(getContext(), 81f);

    public final int[] symbolImages = new int[]{
            R.drawable.tiger_num5,
            R.drawable.tiger_num10,
            R.drawable.tiger_num15,
            R.drawable.tiger_num_people
    };

    /*
     * Positions of each wheel at the end of the spin.
     */
    public int firstStop = 2;
    /**
     * Stops are item indices into symbolImages, 0 to 3, and all three default to 2 until setStops
     * is called.
     */
    public int secondStop = 2;
    public int thirdStop = 2;

    /*
     * How long should we wait before starting the next wheel?
     */
    public long stopDelay = 200;

    /*
     * How long should a single wheel "spin" in milliseconds?
     */
    public int spinDuration = 2000;

    // How many symbols to scroll through before they all stop?
    public int spinDistance = symbolImages.length * 200;

    // Is the wheel spinning?
    public boolean running;

    public SlotMachineView(Context context) {
        super(context);
        init();
    }

    public SlotMachineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlotMachineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SlotMachineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 81 dp at density
     * 2.75 gives 222.75 + 0.5 = 223.25, which casts to 223. With a null context the value is
     * returned unscaled.
     */
    public static int dpToPx(Context context, float px) {
        if (context == null) {
            return (int) px;
        }
        return (int) (px * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void init() {
        LinearLayout slotMachineView = (LinearLayout) inflate(
                getContext(), R.layout.layout_slot_machine, null);
        slotMachineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        firstWheel = (WheelView) slotMachineView.findViewById(R.id.slot_1);
        secondWheel = (WheelView) slotMachineView.findViewById(R.id.slot_2);
        thirdWheel = (WheelView) slotMachineView.findViewById(R.id.slot_3);

        firstWheel.addScrollingListener(firstListener);
        secondWheel.addScrollingListener(secondListener);
        thirdWheel.addScrollingListener(thirdListener);

        // The start is 0 to 9 and is the same for all three wheels.
        int startPosition = (int) (Math.random() * 10);
        setupWheel(firstWheel, startPosition);
        setupWheel(secondWheel, startPosition);
        setupWheel(thirdWheel, startPosition);

        addView(slotMachineView);
    }

    /**
     * Must be called before startSpin for the new stops to take effect, since spinTo reads these
     * fields when each wheel starts.
     */
    public void setStops(int firstStop, int secondStop, int thirdStop) {
        this.firstStop = firstStop;
        this.secondStop = secondStop;
        this.thirdStop = thirdStop;
    }

    public final void setupWheel(final WheelView wheel,
                                 final int startPosition) {
        wheel.setViewAdapter(new SymbolAdapter(getContext()));
        wheel.setCurrentItem(startPosition);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
    }

    /**
     * running is true from the first wheel's scroll start until the third wheel finishes, so a
     * call in that window does nothing.
     */
    public void startSpin() {

        if (running) {
            return;
        }

        spinTo(firstWheel, firstStop);
        // The second post is nested inside the first, so the wheels start about 0, stopDelay and 2
        // × stopDelay ms after the call (0, 200 and 400 ms by default). That staggers their stops.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                spinTo(secondWheel, secondStop);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        spinTo(thirdWheel, thirdStop);
                    }
                }, stopDelay);
            }
        }, stopDelay);
    }

    public final void spinTo(final WheelView wheel, final int to) {
        if (wheel == null) {
            return;
        }
        int from = wheel.getCurrentItem();

        // Scrolls a multiple of the item count plus the gap from the current item to the target,
        // so a cyclic wheel lands on to. For example, with spinDistance 800, 4 symbols, from 1 and
        // to 2: 800 + 4 - 1 + 2 = 805 items, and 1 + 805 = 806, which is 2 modulo 4.
        int distance = (spinDistance + symbolImages.length - from + to);
        wheel.scroll(distance, spinDuration);
    }

    public boolean getBingo() {
        return bingo;
    }

    public void setBingo(boolean bingo) {
        this.bingo = bingo;
    }

    public boolean bingo;

    public OnWheelScrollListener firstListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingFinished(WheelView wheel) {
        }

        @Override
        public void onScrollingStarted(WheelView wheel) {
            // Only the first wheel's start sets running, and only the third wheel's finish clears
            // it, so the flag covers the whole staggered spin.
            running = true;
        }
    };

    public OnWheelScrollListener secondListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {

        }
    };

    public OnWheelScrollListener thirdListener = new OnWheelScrollListener() {

        // The result is handled when the third wheel stops. The
        // draw button is re-enabled and a dialog is shown with level, coin and is_double.
        // scrollListener must be a DrawScrollListener, or the cast throws.
        @Override
        public void onScrollingFinished(WheelView wheel) {
            running = false;
            if (scrollListener != null) {
                // Re-enable the draw button and show the result dialog
                DrawScrollListener listener = (DrawScrollListener) scrollListener;
                // The button is reached through the listener's callback fragment.
                ImageView drawButton = (ImageView) listener.callback.fragment
                        .findViewCached(com.priroto.walkerpal.R.id.drawBtn);
                // A spin that ends after the page's view is gone shows nothing.
                if (drawButton == null) return;
                drawButton.setEnabled(true);
                // The dialog gets the level, coin and is_double values from the listener's json,
                // read as ints.
                TigerDialog dialog = new TigerDialog(listener.callback.fragment.getActivity(),
                        listener.json.optInt("level"), listener.json.optInt("coin"),
                        listener.json.optInt("is_double"));
                // Both dialog actions wrap the same listener, so whichever one the user triggers
                // can act on the same draw result.
                dialog.setSkipCallback(new TigerDonePageAction(listener));
                dialog.setCloseCallback(new TigerDoubleDrawAction(listener));
                dialog.setOwnerActivity(listener.callback.fragment.getActivity());
                dialog.show();
                // The listener is notified only after the dialog has been shown, and only when the
                // draw button was found.
                listener.onScrollEnd();
            }
        }

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }
    };

    /**
     * Set this before a spin ends; with no listener the third wheel's finish only clears running.
     */
    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Keeps one bitmap per symbol behind a SoftReference, so the garbage collector may clear it
     * under memory pressure. createItemView reloads a cleared bitmap and stores a fresh reference.
     */
    public class SymbolAdapter extends AbstractWheelAdapter {
        public Context context;
        public List<SoftReference<Bitmap>> bitmapCache;

        public SymbolAdapter(Context context) {
            this.context = context;
            new LinearLayout.LayoutParams(
                    itemWidth, itemHeight);
            bitmapCache = new ArrayList<>(symbolImages.length);
            for (int symbolImage : symbolImages) {
                bitmapCache.add(new SoftReference<>(loadScaledBitmap(symbolImage)));
            }
        }

        /**
         * A recycled view is reused when one is passed in; otherwise the item layout is inflated.
         * index is used directly as a position in the cache and in symbolImages, so it must lie
         * between 0 and getItemsCount() - 1.
         */
        public View createItemView(final int index, final View view, final ViewGroup parent) {
            LinearLayout layout;
            if (view == null) {
                layout = (LinearLayout) inflate(context, R.layout.layout_slot_machine_item, null);
            } else {
                layout = (LinearLayout) view;
            }
            ImageView image = (ImageView) layout.findViewById(R.id.sm_image);
            Bitmap bitmap = bitmapCache.get(index).get();
            // A null here means the soft reference was cleared; the bitmap is decoded again and
            // cached under the same index.
            if (bitmap == null) {
                bitmap = loadScaledBitmap(symbolImages[index]);
                SoftReference ref = new SoftReference<>(bitmap);
                bitmapCache.set(index, ref);
            }
            image.setImageBitmap(bitmap);
            return layout;
        }

        /**
         * The wheel cycles over these four items, which is why spinTo's arithmetic works modulo
         * symbolImages.length.
         */
        public int getItemsCount() {
            return symbolImages.length;
        }

        /**
         * Decodes the resource at full size, scales it to itemWidth by itemHeight with filtering,
         * then recycles the decoded original to release its pixels, returning only the scaled
         * copy.
         */
        public final Bitmap loadScaledBitmap(int resId) {
            Bitmap img = BitmapFactory.decodeResource(context.getResources(), resId);
            Bitmap scaled = Bitmap.createScaledBitmap(img, itemWidth, itemHeight, true);
            img.recycle();
            return scaled;
        }
    }

    /**
     * Callbacks for the start and end of a spin; in this view, only onScrollEnd is invoked, and
     * only after the third wheel stops.
     */
    public interface ScrollListener {
        void onScrollStart();

        void onScrollEnd();
    }
}
