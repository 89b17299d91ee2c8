package zalrevan.mapsforcoc2017;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.d.b.b_2;
import com.a.a.e_2;

import java.util.List;

/**
 * Grid of town hall images. Each TownHall id is a drawable resource handed to the image loader;
 * the list is held by reference.
 */
public class MainAdapter extends RecyclerView.a_2 {
    private Context context;
    private List<TownHall> townHalls;

    public class MainHolder extends RecyclerView.w {
        public ImageView thumbnail;

        public MainHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.main_activity_thumbnail);
        }
    }

    public MainAdapter(Context context, List<TownHall> townHalls) {
        this.context = context;
        this.townHalls = townHalls;
    }

    public int a() {
        return this.townHalls.size();
    }

    public RecyclerView.w a(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The cast holds because createHolder is the only place holders are made here.
     */
    public void a(RecyclerView.w holder, int position) {
        bindHolder((MainHolder) holder, position);
    }

    public void bindHolder(MainHolder gholder, int position) {
        e_2
                .b(this.context)
                .a(Integer.valueOf(townHalls.get(position).getId()))
                .a(0.5f)
                .c()
                .a(b_2.ALL)
                .a(new com.a.a.d.g[]{new a.a.a.a.a_2(this.context, 10, 10)})
                .a(gholder.thumbnail);
    }

    public MainHolder createHolder(ViewGroup parent, int viewType) {
        return new MainHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_activity_gallery_thumbnail, parent, false));
    }

    public static class MainTouchListener implements RecyclerView.l {
        private MainClickListener listener;
        private GestureDetector gestureDetector;

        public MainTouchListener(Context context, final RecyclerView recyclerView, final MainClickListener listener) {
            this.listener = listener;
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true makes onTouchEvent report the tap, which triggers onItemClick in
                // a() below.
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                public void onLongPress(MotionEvent e) {
                    // Null when the press lands between tiles; then no callback is made.
                    View child = recyclerView.a(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.f(child));
                    }
                }
            });
        }

        public boolean a(RecyclerView rv, MotionEvent e) {
            View child = rv.a(e.getX(), e.getY());
            if (child != null && this.listener != null && this.gestureDetector.onTouchEvent(e)) {
                this.listener.onItemClick(child, rv.f(child));
            }
            // Returning false leaves the gesture to the list, so scrolling still works.
            return false;
        }

        public void b(RecyclerView rv, MotionEvent e) {
        }

        public void a(boolean toIntercept) {
        }
    }

    public interface MainClickListener {
        void onItemClick(View view, int i);

        void onItemLongClick(View view, int i);
    }
}
