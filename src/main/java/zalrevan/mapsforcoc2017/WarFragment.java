/*
 * Presents war base images for the host's town hall level in a grid, each opening a full-screen
 * slider when tapped. onCreateView reads the level and columns from TownHallMapActivity, binds an
 * empty list through GalleryAdapter to the RecyclerView, and calls loadImages to fill it from the
 * asset folder for that level. On a tap the list and index go to ImageSliderFragment under the tag
 * slideshow, then the activity shows an interstitial.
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

public class WarFragment extends Fragment {

    Context context;
    int townHallLevel;

    private ArrayList<MapImage> images;
    private GalleryAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Level 8 lists th8war and adds th8war/ plus each file name, in the order the asset manager
     * returns them. On any exception the rest is skipped silently and the adapter is notified
     * anyway.
     */
    private void loadImages() {
        try {
            for (String file : context.getAssets().list("th" + townHallLevel + "war")) {
                images.add(new MapImage("th" + townHallLevel + "war/" + file));
            }
        } catch (Exception ignored) {
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_war, container, false);

        context = getActivity();
        townHallLevel = ((TownHallMapActivity) context).townHallId;
        int columnCount = ((TownHallMapActivity) context).columnCount;

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        // Both exist before the touch listener and loadImages reference them.
        images = new ArrayList<>();
        adapter = new GalleryAdapter(getContext(), images);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new GalleryAdapter.GalleryTouchListener(getContext(),recyclerView, new GalleryAdapter.GalleryClickListener() {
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
