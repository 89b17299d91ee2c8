/*
 * Shows the farming base images for the host's town hall level in a grid and opens a full-screen
 * slider on tap. onCreateView takes the level and column count from the TownHallMapActivity host,
 * creates the empty image list and its GalleryAdapter, and sets up the RecyclerView. Only then
 * does it call loadImages, which fills that list and notifies the adapter. A tap hands the whole
 * list and the tapped index to ImageSliderFragment and asks the activity for an interstitial.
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

public class FarmingFragment extends Fragment {

    Context context;
    int townHallLevel;

    private ArrayList<MapImage> images;
    private GalleryAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Builds paths from the level, so level 9 lists folder th9farming and file a.png becomes
     * th9farming/a.png. Any exception stops the loop and is dropped, yet the adapter is still
     * notified.
     */
    private void loadImages() {
        try {
            for (String file : context.getAssets().list("th" + townHallLevel + "farming")) {
                images.add(new MapImage("th" + townHallLevel + "farming/" + file));
            }
        } catch (Exception ignored) {
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_farming, container, false);

        context = getActivity();
        // The cast throws if the fragment sits in any other activity.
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
