/*
 * Robolectric tests of MainActivity, the level picker. setUp builds a fresh, resumed activity
 * before every test and keeps its recycler grid; the helpers read the grid's span count and fill
 * an empty menu through onCreateOptionsMenu. The tests check the tile count and pictures, the
 * column count in each orientation, that a tap starts TownHallMapActivity for the right level, and
 * what the rate and share items start. Started intents are taken from Robolectric's queue one at a
 * time, so each test reads them in the order they were started.
 */
package zalrevan.mapsforcoc2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * The shared text must end with this address, and the rate item must open it when no market
     * app resolves.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=zalrevan.mapsforcoc2017";

    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        // setup() runs create, start, resume and makes the window visible, so the grid is laid out
        // and already has child views.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    private int columns() {
        // The cast holds only while the grid's layout manager is a GridLayoutManager.
        return ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
    }

    private Menu optionsMenu() {
        // The PopupMenu is used only to get an empty Menu that the activity can inflate into.
        Menu menu = new PopupMenu(activity, grid).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        return menu;
    }

    @Test
    public void gridShowsElevenTilesEachWithItsPicture() throws Exception {
        // Only six pictures are listed, so the loop below needs at most six tiles to be laid out
        // at once.
        int[] tiles = {R.drawable.th1, R.drawable.th2, R.drawable.th3, R.drawable.th4, R.drawable.th5, R.drawable.th6};
        assertEquals(11, grid.getAdapter().getItemCount());
        assertEquals(2, columns());
        // At least four children means at least two full rows of two tiles were laid out.
        assertTrue(grid.getChildCount() >= 4);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView tile = grid.getChildAt(i).findViewById(R.id.main_activity_thumbnail);
            Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), tiles[i]);
            // Only the centre pixel is compared: tile i passes when its drawn centre has the same
            // colour as the centre of drawable i.
            int colour = Screens.centreColour(expected);
            assertEquals(colour, Screens.shownColour(tile, colour));
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void wideScreenGetsThreeColumns() {
        assertEquals(3, columns());
    }

    @Test
    public void tapOnTileOpensItsLevel() {
        // The third tile (index 2) must give th_id 3, so the level is the position plus one.
        Screens.tap(grid, grid.getChildAt(2));
        // Each call removes one intent from the queue and gives null when none is left, which
        // would fail the next line.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TownHallMapActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("th_id", 0));
    }

    @Test
    public void menuRatesAndSharesTheApp() {
        Menu menu = optionsMenu();
        // Rate is pressed before share, so the first intent taken is the rate one and the second
        // is the chooser.
        activity.onOptionsItemSelected(menu.findItem(R.id.rate_us));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=zalrevan.mapsforcoc2017", rate.getDataString());

        activity.onOptionsItemSelected(menu.findItem(R.id.share_app));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share is wrapped in a chooser, and the real send intent travels in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
    }

    @Test
    public void rateFallsBackToStorePageWithoutMarketApp() {
        // With activity checking on, startActivity throws ActivityNotFoundException for an intent
        // nothing resolves, so the market link fails and only the registered browser can take the
        // store page.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The browser is registered for this exact https intent, so only the fallback link
        // resolves.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, browser);

        activity.onOptionsItemSelected(optionsMenu().findItem(R.id.rate_us));
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
