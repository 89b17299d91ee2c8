/*
 * Robolectric tests of TownHallMapActivity, the screen for one level, which is chosen by the th_id
 * extra. open builds a resumed activity for a given level. shownGrid idles the looper and then
 * finds the grid on the page the pager currently shows. openSlider taps one tile of that grid and
 * returns the view of the slideshow fragment that opens. The tests cover the title, the up arrow
 * and the tabs, the assets behind each tab, an empty level, a start with no extras, the slider's
 * swiping and the overlay button.
 */
package zalrevan.mapsforcoc2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TownHallMapActivityTest {
    /**
     * Replaced on every open, so each test works with the one activity it built last.
     */
    private TownHallMapActivity activity;

    private void open(int level) {
        // The intent names no component; Robolectric fills in the activity class when it builds
        // the activity.
        Intent intent = new Intent().putExtra("th_id", level);
        activity = Robolectric.buildActivity(TownHallMapActivity.class, intent).setup().get();
    }

    private TabLayout tabs() {
        return (TabLayout) activity.findViewById(R.id.tabs);
    }

    /** The grid of the page that the pager shows. */
    private RecyclerView shownGrid() {
        // Runs pending main-thread work so the pager's fragments are attached and laid out before
        // their views are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // This relies on the adapter's getItem returning the fragment already being shown, because
        // a newly made fragment would have no view yet.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return (RecyclerView) page.findViewById(R.id.recycler_view);
    }

    /** Taps map k of the shown grid and returns the slider that opens. */
    private View openSlider(int k) {
        RecyclerView grid = shownGrid();
        Screens.tap(grid, grid.getChildAt(k));
        shadowOf(Looper.getMainLooper()).idle();
        // The slideshow opens as a dialog, so the latest dialog must be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return activity.getSupportFragmentManager().findFragmentByTag("slideshow").getView();
    }

    @Test
    public void levelHasTitleUpArrowAndFourTabs() {
        open(9);
        assertEquals("Town Hall 9", activity.getSupportActionBar().getTitle());
        // A bit test: the up arrow is on when DISPLAY_HOME_AS_UP is set in the display options.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs().getTabCount(); i++) {
            titles.add(tabs().getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("War", "Trophy", "Hybrid", "Farming"), titles);
        assertTrue(tabs().getTabAt(0).isSelected());

        // Pressing the up arrow must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachTabListsItsAssetFolder() throws Exception {
        open(9);
        String[] folders = {"war", "trophy", "hybrid", "farming"};
        for (int tab = 0; tab < folders.length; tab++) {
            tabs().getTabAt(tab).select();
            assertEquals(tab, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
            RecyclerView grid = shownGrid();
            assertEquals(2, grid.getAdapter().getItemCount());
            for (int k = 0; k < 2; k++) {
                ImageView thumbnail = (ImageView) grid.getChildAt(k).findViewById(R.id.thumbnail);
                // The folder is "th", then the level, then the tab's name: tab 1 with k 0 gives
                // "th9trophy/map1.png".
                String path = "th9" + folders[tab] + "/map" + (k + 1) + ".png";
                int colour = Screens.assetColour(activity, path);
                // The path is given as the message, so a failure names the asset that did not
                // match.
                assertEquals(path, colour, Screens.shownColour(thumbnail, colour));
            }
        }
    }

    @Test
    public void missingAssetFolderGivesEmptyGrid() {
        open(12);
        // Level 12 has no asset folder, so the grid shows no tiles instead of failing.
        assertEquals(0, shownGrid().getAdapter().getItemCount());
    }

    @Test
    public void withoutExtrasNoPagerIsSetUp() {
        // Built with no extras at all, so there is no th_id to read.
        activity = Robolectric.buildActivity(TownHallMapActivity.class).setup().get();
        assertNull(((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter());
        assertEquals(0, tabs().getTabCount());
    }

    @Test
    public void tapOnMapOpensSliderAtItAndSwipeTurnsThePage() throws Exception {
        open(1);
        View slider = openSlider(1);
        TextView count = (TextView) slider.findViewById(R.id.lbl_count);
        ViewPager pager = (ViewPager) slider.findViewById(R.id.viewpager);
        // Tapping the second tile (k 1) opens the slider on it, so the label reads "2 of 2".
        assertEquals("2 of 2", count.getText().toString());

        // A left-to-right swipe turns back to the previous page.
        Screens.swipe(pager, 50, 250);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1 of 2", count.getText().toString());
        // The first page lies left of the second, whatever order the pages were made in.
        View first = pager.getChildAt(0);
        for (int i = 1; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() < first.getLeft()) {
                first = pager.getChildAt(i);
            }
        }
        ImageView page = (ImageView) first.findViewById(R.id.image_preview);
        int colour = Screens.assetColour(activity, "th1war/map1.png");
        assertEquals(colour, Screens.shownColour(page, colour));
    }

    @Test
    public void overlayButtonStartsOverlayWithShownMap() {
        open(1);
        View slider = openSlider(1);
        // Swiping back puts the first map in view, so the overlay must be started with
        // th1war/map1.png.
        Screens.swipe(slider.findViewById(R.id.viewpager), 50, 250);
        slider.findViewById(R.id.overlay).performClick();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(OverlayService.class.getName(), started.getComponent().getClassName());
        assertEquals("th1war/map1.png", started.getStringExtra("img"));
    }
}
