// Stand-in for the support library's RecyclerView, on the framework's GridView: its adapter (a_2)
// makes and binds view holders (w), and its item-touch listeners (l) see every touch event first.
package android.support.v7.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridView {
    /** ViewHolder: keeps its item view. */
    public abstract static class w {
        public final View itemView;

        public w(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Adapter: a() the item count, a(ViewGroup, int) makes a holder, a(w, int) binds it. */
    public abstract static class a_2 {
        private final DataSetObservable observers = new DataSetObservable();

        public abstract int a();

        public abstract w a(ViewGroup parent, int viewType);

        public abstract void a(w holder, int position);

        /** The data changed: the list shows it anew. */
        public final void c() {
            observers.notifyChanged();
        }
    }

    /** Item-touch listener: a() may take the gesture, which b() then gets. */
    public interface l {
        boolean a(RecyclerView recyclerView, MotionEvent event);

        void b(RecyclerView recyclerView, MotionEvent event);

        void a(boolean disallowIntercept);
    }

    private final List<l> touchListeners = new ArrayList<>();
    private l touchTaker;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(GridLayoutManager layout) {
        setNumColumns(layout.spanCount);
    }

    public void setItemAnimator(af animator) {
    }

    public void setAdapter(final a_2 adapter) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.a();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                w holder = convertView == null ? adapter.a(parent, 0) : (w) convertView.getTag();
                holder.itemView.setTag(holder);
                adapter.a(holder, position);
                return holder.itemView;
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.observers.registerObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.observers.unregisterObserver(observer);
            }
        });
    }

    public void a(l listener) {
        touchListeners.add(listener);
    }

    /** The listeners see each event before the items; one that takes a gesture gets the rest of it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchTaker = null;
        }
        if (touchTaker != null) {
            touchTaker.b(this, event);
            return true;
        }
        for (l listener : touchListeners) {
            if (listener.a(this, event)) {
                touchTaker = listener;
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** The child under the point, or null. */
    public View a(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /** The adapter position of a child. */
    public int f(View child) {
        return getPositionForView(child);
    }
}
