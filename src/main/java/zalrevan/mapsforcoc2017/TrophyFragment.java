/*
 * Fills a grid with the trophy base images of the host activity's town hall level and opens them
 * in a full-screen slider. onCreateView reads the level and column count from TownHallMapActivity,
 * builds an empty list with a GalleryAdapter bound to the RecyclerView, and calls loadImages last
 * to populate it from assets. A tap on a cell shows ImageSliderFragment at that cell's index and
 * requests an interstitial from the activity.
 */
package zalrevan.mapsforcoc2017;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TrophyFragment extends Fragment {

    Context context;
    int townHallLevel;

    private ArrayList<MapImage> images;
    private GalleryAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * The asset folder is th, then the level, then trophy: level 10 gives th10trophy, and a file
     * x.jpg is stored as th10trophy/x.jpg. Listing errors are swallowed, so the list may end up
     * empty, and the adapter is refreshed either way.
     */
    private void loadImages() {
        try {
            for (String file : context.getAssets().list("th" + townHallLevel + "trophy")) {
                images.add(new MapImage("th" + townHallLevel + "trophy/" + file));
            }
        } catch (Exception ignored) {
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_trophy, container, false);

        context = getActivity();
        townHallLevel = ((TownHallMapActivity) context).townHallId;
        int columnCount = ((TownHallMapActivity) context).columnCount;

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        images = new ArrayList<>();
        adapter = new GalleryAdapter(getContext(), images);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new GalleryAdapter.GalleryTouchListener(getContext(),
                recyclerView, new GalleryAdapter.GalleryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The whole list goes along so the slider can page to the neighbours of the tapped
                // image.
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", images);
                bundle.putInt("position", position);

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ImageSliderFragment newFragment = ImageSliderFragment.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "slideshow");

                TownHallMapActivity activity = (TownHallMapActivity) context;
                activity.showInterstitial();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        loadImages();

        return v;
    }
}
