/*
 * Binds TownHall entries to grid cells and loads each cell's image from a drawable resource id
 * through Glide. Holders are inflated from main_activity_gallery_thumbnail. MainTouchListener
 * turns touches on the RecyclerView into item clicks and long presses and reports them, with the
 * adapter position, through MainClickListener.
 */
package zalrevan.mapsforcoc2017;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MainAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The same list object the caller keeps filling; getItemCount reads its current size, so
     * additions appear only after a notify call.
     */
    private List<TownHall> townHalls;

    public class MainHolder extends RecyclerView.ViewHolder {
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

    public int getItemCount() {
        return this.townHalls.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MainHolder) holder, position);
    }

    public void bindHolder(MainHolder gholder, int position) {
        Glide
                .with(this.context)
                .load(townHalls.get(position).getId())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new RoundedCornersTransformation(this.context, 10, 10))
                .into(gholder.thumbnail);
    }

    public MainHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return new MainHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_activity_gallery_thumbnail, parent, false));
    }

    public static class MainTouchListener implements RecyclerView.OnItemTouchListener {
        private MainClickListener listener;
        private GestureDetector gestureDetector;

        public MainTouchListener(Context context, final RecyclerView recyclerView, final MainClickListener listener) {
            this.listener = listener;
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true makes onTouchEvent report the tap, which triggers onItemClick in
                // onInterceptTouchEvent below.
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        // The long press maps to the child under the held point at the moment the
                        // detector fires.
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because the checks short-circuit, the detector sees only events over a child while a
            // listener is set. It answers true for the up event that ends a single tap, and that
            // alone triggers onItemClick.
            if (child != null && this.listener != null && this.gestureDetector.onTouchEvent(e)) {
                this.listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false lets the RecyclerView keep handling scrolls, and this listener's
            // onTouchEvent is never called.
            return false;
        }

        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        public void onRequestDisallowInterceptTouchEvent(boolean toIntercept) {
        }
    }

    public interface MainClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
