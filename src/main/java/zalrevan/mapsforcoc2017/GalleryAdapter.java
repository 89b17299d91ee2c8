package zalrevan.mapsforcoc2017;

import android.content.Context;
import android.net.Uri;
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
 * Shows MapImage thumbnails from the assets folder. The list is held by reference, not copied.
 */
public class GalleryAdapter extends RecyclerView.a_2 {
    private Context context;
    private List<MapImage> items;

    public class GalleryHolder extends RecyclerView.w {
        public ImageView thumbnail;

        public GalleryHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        }
    }

    public GalleryAdapter(Context context, List<MapImage> items) {
        this.context = context;
        this.items = items;
    }

    public int a() {
        return this.items.size();
    }

    public RecyclerView.w a(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The cast holds because createHolder is the only place holders are made here.
     */
    public void a(RecyclerView.w holder, int position) {
        bindThumbnail((GalleryHolder) holder, position);
    }

    public void bindThumbnail(GalleryHolder gholder, int position) {
        e_2
            .b(this.context)
            .a(Uri.parse("file:///android_asset/" + this.items.get(position).getPath()))
            .a(0.5f)
            .c()
            .a(b_2.ALL)
            .a(new com.a.a.d.g[]{new a.a.a.a.a_2(this.context, 10, 10)})
            .a(gholder.thumbnail);
    }

    public GalleryHolder createHolder(ViewGroup parent, int viewType) {
        return new GalleryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnail, parent, false));
    }

    /**
     * Turns touches into item tap and long-press callbacks without taking over the gesture.
     */
    public static class GalleryTouchListener implements RecyclerView.l {
        private GalleryClickListener listener;
        private GestureDetector gestureDetector;

        public GalleryTouchListener(Context context, final RecyclerView recyclerView, final GalleryClickListener listener) {
            this.listener = listener;
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true makes onTouchEvent report the tap, which is what triggers
                // onItemClick in a() below.
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                public void onLongPress(MotionEvent e) {
                    // Null when the press lands between items; then no callback is made.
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

    public interface GalleryClickListener {
        void onItemClick(View view, int i);

        void onItemLongClick(View view, int i);
    }
}
