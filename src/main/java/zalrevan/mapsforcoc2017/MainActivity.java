/*
 * Shows a grid of town hall images and opens TownHallMapActivity for the tapped one, passing its
 * level number. onCreate builds the adapter over an empty list, attaches the touch listener and
 * then fills the list. It then sets up an interstitial ad that may appear right after a tap. The
 * options menu opens the app's store listing or a share sheet.
 */
package zalrevan.mapsforcoc2017;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ArrayList<TownHall> townHalls;
    private MainAdapter adapter;
    private InterstitialAd interstitialAd;
    /**
     * spanCount is the grid column count chosen in onCreate; itemClicked is set to 1 on each tap
     * and reset to 0 in onResume.
     */
    int itemClicked=0, spanCount=2;

    private void loadTownHalls() {

        // Array order fixes list order: position 0 holds th1 and position 10 holds th11, which
        // lets the click handler turn a position into a level number.
        int[] townhalls = new int[]{R.drawable.th1, R.drawable.th2, R.drawable.th3, R.drawable.th4, R.drawable.th5, R.drawable.th6, R.drawable.th7, R.drawable.th8, R.drawable.th9, R.drawable.th10, R.drawable.th11};

        for (int th : townhalls) {
            TownHall b = new TownHall(th);
            townHalls.add(b);
        }
        // The adapter already wraps townHalls, so this must run after the adapter exists; the
        // notify call makes the grid draw the added items.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Display display = getWindowManager().getDefaultDisplay();
        // A display wider than it is tall gets three columns, otherwise two; for example, a
        // 1920x1080 window gets three.
        if (display.getWidth() > display.getHeight()) {
            spanCount=3;
        } else {
            spanCount=2;
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        townHalls = new ArrayList<>();
        adapter = new MainAdapter(this, townHalls);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new MainAdapter.MainTouchListener(getApplicationContext(), recyclerView, new MainAdapter.MainClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                itemClicked=1;
                Intent intent = new Intent(getApplicationContext(), TownHallMapActivity.class);
                // Positions start at 0 and levels at 1, so tapping the first cell sends th_id 1.
                intent.putExtra("th_id", position+1);
                startActivity(intent);
                // The interstitial appears right after the new activity starts, and only if an ad
                // has finished loading; otherwise the tap just navigates.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        loadTownHalls();

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The onAdClosed() callback sends the same request as the initial load below, so a new
        // request goes out each time it fires.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
            @Override
            public void onAdLoaded() {

            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.rate_us) {
            try {
                // The market: scheme targets an installed store app; if no activity handles it,
                // the same listing opens as a web page instead.
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + getPackageName())));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.share_app) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "Build a strong COC base using this app for android https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(intent, "New Base Maps for COC 2017"));
        }
        // Both handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        itemClicked=0;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
