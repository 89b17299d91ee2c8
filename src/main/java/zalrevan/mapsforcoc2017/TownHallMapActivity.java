/*
 * Shows the maps of one town hall level in four swipeable tabs named War, Trophy, Hybrid and
 * Farming. onCreate reads th_id from the starting intent, titles the action bar with it, picks a
 * column count from the screen shape and wires a ViewPager to a TabLayout. It then loads an
 * interstitial ad that showInterstitial displays on request.
 */
package zalrevan.mapsforcoc2017;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class TownHallMapActivity extends AppCompatActivity {
    public int townHallId;
    /**
     * A copy of th_id in its own Bundle, built only when the intent has extras, so otherwise it
     * stays null.
     */
    Bundle args;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private InterstitialAd interstitialAd;
    /**
     * Four columns when the display is wider than tall, two otherwise; set only when extras are
     * present.
     */
    int columnCount = 2;

    private void setupPager(final ViewPager viewPager) {
        // Each fragment is created once here and kept by the adapter, and the order of adding
        // becomes the tab order from left to right.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new WarFragment(), "War");
        pagerAdapter.addFragment(new TrophyFragment(), "Trophy");
        pagerAdapter.addFragment(new HybridFragment(), "Hybrid");
        pagerAdapter.addFragment(new FarmingFragment(), "Farming");
        viewPager.setAdapter(pagerAdapter);
    }

    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_townhallmap);
        Bundle extras = getIntent().getExtras();
        // Without extras, only the ad is set up: no title, pager or tabs.
        if(extras !=null) {
            townHallId = extras.getInt("th_id");
            args = new Bundle();
            args.putInt("th_id", townHallId);
            Display display = getWindowManager().getDefaultDisplay();
            if (display.getWidth() > display.getHeight()) {
                columnCount = 4;
            } else {
                columnCount = 2;
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Town Hall " + townHallId);
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupPager(viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            // Tab labels come from the adapter's getPageTitle, so the tabs read War, Trophy,
            // Hybrid and Farming.
            tabLayout.setupWithViewPager(viewPager);
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
            @Override
            public void onAdClosed() {
                // Loads a fresh ad every time one is closed, so showInterstitial can show another
                // later.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
            @Override
            public void onAdLoaded() {
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case android.R.id.home:
                // The up arrow enabled in onCreate simply finishes this activity, returning to the
                // previous screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    class TabPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * fragments and titles are parallel lists kept index-aligned by addFragment, so position 2
         * yields the third fragment and the title at index 2.
         */
        private final List<Fragment>  fragments = new ArrayList<>();
        private final List<String>  titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position){
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title){
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position){
            return titles.get(position);
        }
    }
}
