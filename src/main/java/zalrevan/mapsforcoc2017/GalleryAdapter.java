/*
 * Fills a RecyclerView with thumbnails of MapImage entries whose paths are relative to the app's
 * assets folder. onCreateViewHolder inflates one gallery_thumbnail view per holder, and
 * onBindViewHolder loads the asset into that holder's ImageView through Glide.
 * GalleryTouchListener sits on the RecyclerView and runs touches over items through a
 * GestureDetector. It reports taps and long presses, with the adapter position, to a
 * GalleryClickListener.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GalleryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference as passed in, so changes made to the caller's list show only after the
     * adapter is notified.
     */
    private List<MapImage> items;

    public class GalleryHolder extends RecyclerView.ViewHolder {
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

    public int getItemCount() {
        return this.items.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThumbnail((GalleryHolder) holder, position);
    }

    public void bindThumbnail(GalleryHolder gholder, int position) {
        Glide
            .with(this.context)
            .load(Uri.parse("file:///android_asset/" + this.items.get(position).getPath()))
            .thumbnail(0.5f)
            .crossFade()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .bitmapTransform(new RoundedCornersTransformation(this.context, 10, 10))
            .into(gholder.thumbnail);
    }

    public GalleryHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        return new GalleryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnail, parent, false));
    }

    public static class GalleryTouchListener implements RecyclerView.OnItemTouchListener {
        private GalleryClickListener listener;
        private GestureDetector gestureDetector;

        public GalleryTouchListener(Context context, final RecyclerView recyclerView, final GalleryClickListener listener) {
            this.listener = listener;
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true makes onTouchEvent report the tap, which is what triggers
                // onItemClick in onInterceptTouchEvent below.
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                public void onLongPress(MotionEvent e) {
                    // A long press maps to the child under the held point at the moment the
                    // detector fires.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because the checks short-circuit, the detector is fed only events over a child while
            // a listener is set. It answers true for the up event that ends a single tap, and only
            // then is onItemClick called.
            if (child != null && this.listener != null && this.gestureDetector.onTouchEvent(e)) {
                this.listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the gesture, so the RecyclerView keeps scrolling and
            // this listener's onTouchEvent is not called.
            return false;
        }

        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        public void onRequestDisallowInterceptTouchEvent(boolean toIntercept) {
        }
    }

    public interface GalleryClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
