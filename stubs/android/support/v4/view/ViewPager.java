// Stand-in for the support library's ViewPager: shows one page of its adapter at a time, tells
// its listeners of each page change, and turns a horizontal fling into the next or previous page.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    /** Page change listener: a(int) scroll state, a(int, float, int) scrolled, b(int) selected. */
    public interface f {
        void a(int state);

        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int position);
    }

    private final List<f> listeners = new ArrayList<>();
    private final GestureDetector flingDetector;
    private aa adapter;
    private int currentItem;
    private Object currentPage;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                a(currentItem + (velocityX < 0 ? 1 : -1), true);
                return true;
            }
        });
    }

    public void setAdapter(aa adapter) {
        this.adapter = adapter;
        a(0, false);
    }

    public aa getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows page item alone, making it if needed; the listeners hear of a changed page. */
    public void a(int item, boolean smoothScroll) {
        if (adapter == null || adapter.b() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.b() - 1));
        if (currentPage != null && item == currentItem) {
            return;
        }
        boolean changed = item != currentItem;
        if (currentPage != null) {
            adapter.a(this, currentItem, currentPage);
        }
        currentItem = item;
        currentPage = adapter.a(this, item);
        for (int i = 0; i < getChildCount(); i++) {
            showIfCurrent(getChildAt(i));
        }
        if (changed) {
            for (f listener : listeners) {
                listener.b(item);
            }
        }
    }

    public void a(f listener) {
        listeners.add(listener);
    }

    private void showIfCurrent(View child) {
        boolean shown = currentPage != null && adapter.a(child, currentPage);
        child.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** A page's view may be added after its page is made, as a fragment's is. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showIfCurrent(child);
    }

    /** Every event is watched for flings, whether a child takes the touch or not. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        flingDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /** The pager takes the touches that no page takes, so that it sees the whole gesture. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
