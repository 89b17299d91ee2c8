/*
 * Full-screen dialog that pages through a list of map images from a chosen start index, shows a
 * counter, and starts an overlay service for the image on screen. onCreate sets a fullscreen
 * theme. onCreateView reads the "images" list and "position" index from the arguments, attaches
 * ImagePagerAdapter and the page listener, then jumps to the start page. The inner adapter
 * inflates one preview per page and loads its asset through Glide, while the listener updates the
 * counter on page changes.
 */
package zalrevan.mapsforcoc2017;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ImageSliderFragment extends DialogFragment {

    private String tag = ImageSliderFragment.class.getSimpleName();

    private ImagePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TextView countView;
    private ArrayList<MapImage> images;
    ImageView overlayView;
    private int position = 0;

    /**
     * Creates the dialog with no arguments; callers must set a bundle holding "images" and
     * "position" before it is shown, since onCreateView reads both.
     */
    static ImageSliderFragment newInstance() {
        ImageSliderFragment f = new ImageSliderFragment();
        return f;
    }

    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int arg0) {
            updateCounter(arg0);
        }
    };

    /**
     * Jumps without animation, then sets the counter from the position field, which onCreateView
     * fills from the arguments.
     */
    private void showPage(int position) {
        viewPager.setCurrentItem(position, false);
        updateCounter(this.position);
    }

    /**
     * The text is one-based: index 0 in a list of 12 shows "1 of 12".
     */
    private void updateCounter(int position) {
        countView.setText((position + 1) + " of " + images.size());
        MapImage image = images.get(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);

        viewPager = (HackyViewPager) v.findViewById(R.id.viewpager);
        countView = (TextView) v.findViewById(R.id.lbl_count);
        overlayView = (ImageView) v.findViewById(R.id.overlay);

        images = (ArrayList<MapImage>) getArguments().getSerializable("images");
        position = getArguments().getInt("position");

        Log.e(tag, "position: " + position);
        Log.e(tag, "images size: " + images.size());

        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageListener);
        showPage(position);

        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the asset path of the page now on screen, which may differ from the
                // starting one after swipes, to OverlayService as the "img" extra.
                Intent intent = new Intent(getActivity(), OverlayService.class);
                intent.putExtra("img", images.get(viewPager.getCurrentItem()).getPath());
                getActivity().startService(intent);
                TownHallMapActivity activity = (TownHallMapActivity) getActivity();
                activity.showInterstitial();
            }
        });

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Normal style with a fullscreen theme without title bar
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }


    /**
     * Builds pages on demand: each inflates the preview layout, loads the image at its index into
     * a PhotoView with Glide and joins the container. The returned view is the page key, so
     * isViewFromObject compares by identity and destroyItem removes that same view.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            inflater = (LayoutInflater) ImageSliderFragment.this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View v = inflater.inflate(R.layout.image_fullscreen_preview, container, false);


            Glide.with(ImageSliderFragment.this.getActivity())
                    .load(Uri.parse("file:///android_asset/" + images.get(position).getPath()))
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((PhotoView) v.findViewById(R.id.image_preview));


            container.addView(v);

            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == ((View) obj);
        }

        @Override
        public int getCount() {
            return images.size();
        }
    }
}
