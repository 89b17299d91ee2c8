/*
 * Robolectric tests of OverlayService, which shows a map picture in a floating window over other
 * apps. startService runs before every test: it starts the service with th1war/map1.png, takes the
 * first window held by Robolectric's window manager, waits until the picture is drawn, then
 * records the screen size and a 25 dp margin. The helpers read the window's layout params and move
 * it with touch events. idle advances the main looper's clock, so any snap animation that a
 * release starts has finished before the asserts run. The tests cover the window type and its
 * removal, dragging and snapping to a side, vertical limits, swapping the map and rotation.
 */
package zalrevan.mapsforcoc2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayServiceTest {
    /**
     * Kept so a test can destroy the service and check that its window goes away.
     */
    private ServiceController<OverlayService> controller;
    private OverlayService service;
    private WindowManager windowManager;
    private View overlay;
    /**
     * Filled from the display in setup and read again after a rotation.
     */
    private final Point screen = new Point();
    /**
     * 25 dp in pixels, rounded up: at density 1.5 this is ceil(37.5) = 38. It is the gap expected
     * below the window after a release near the bottom.
     */
    private int margin;

    private List<View> windows() {
        // The views currently added to the window manager, in the order they were added;
        // removeView takes a view out of this list.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private static void idle(int millis) {
        // Runs every main-looper task that falls due within this span and moves the clock forward,
        // which lets posted animation frames complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private WindowManager.LayoutParams window() {
        return (WindowManager.LayoutParams) overlay.getLayoutParams();
    }

    private ImageView image() {
        return overlay.findViewById(R.id.imageview);
    }

    /** Presses at one point, releases at another, and lets the snap finish. */
    private void drag(int fromX, int fromY, int toX, int toY) {
        Screens.touch(overlay, MotionEvent.ACTION_DOWN, fromX, fromY);
        Screens.touch(overlay, MotionEvent.ACTION_UP, toX, toY);
        // 600 ms of looper time is taken to be longer than any snap animation.
        idle(600);
    }

    @Before
    public void startService() throws Exception {
        // The "img" extra is an asset path, the one the service is expected to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverlayService.class).putExtra("img", "th1war/map1.png");
        // startCommand(0, 1) passes flags 0 and start id 1.
        controller = Robolectric.buildService(OverlayService.class, intent).create().startCommand(0, 1);
        service = controller.get();
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        overlay = windows().get(0);
        // The image loader works on its own threads: wait until the map is shown.
        Screens.shownColour(image(), Screens.assetColour(service, "th1war/map1.png"));
        windowManager.getDefaultDisplay().getSize(screen);
        margin = (int) Math.ceil(25 * service.getResources().getDisplayMetrics().density);
    }

    @Test
    public void firstStartShowsMapOverAppsAndRemoveStopsIt() throws Exception {
        assertEquals(1, windows().size());
        // TYPE_PHONE is a window type that is drawn above other apps.
        assertEquals(WindowManager.LayoutParams.TYPE_PHONE, window().type);
        int colour = Screens.assetColour(service, "th1war/map1.png");
        assertEquals(colour, Screens.shownColour(image(), colour));

        // Removed at once after two quick drags, while their snaps still run: no snap may touch
        // the removed window.
        Screens.touch(overlay, MotionEvent.ACTION_DOWN, 10, 150);
        // These events skip the 40 ms idle that Screens.touch adds, so the second drag begins and
        // ends while the first drag's snap is still pending.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 60, 150, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 150, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 150, 0));
        // The remove button must stop the service, which Robolectric records as a stopped service.
        overlay.findViewById(R.id.remove).performClick();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(OverlayService.class.getName(), stopped.getComponent().getClassName());
        // destroy() runs onDestroy, which must remove the overlay window from the window manager.
        controller.destroy();
        assertTrue(windows().isEmpty());
        // Running the pending snaps after the removal makes this test fail if any of them still
        // updates the removed window.
        idle(600);
    }

    /** In landscape, where the map, fitted to the screen, leaves room beside it. */
    @Test
    @Config(qualifiers = "land")
    public void dragMovesByFingerOffsetAndReleaseSnapsToNearerSide() {
        Screens.touch(overlay, MotionEvent.ACTION_DOWN, 10, 150);
        Screens.touch(overlay, MotionEvent.ACTION_MOVE, 60, 210);
        // The finger moved by (50, 60), so the window moved by the same amount; together with the
        // next assert this puts the start position at (0, 100).
        assertEquals(50, window().x);
        assertEquals(160, window().y);
        // A release at exactly half the screen width snaps to x 0, while one pixel further right
        // snaps to the right edge, so the exact middle counts as the left side.
        Screens.touch(overlay, MotionEvent.ACTION_UP, screen.x / 2, 210);
        idle(600);
        assertEquals(0, window().x);

        drag(10, 150, screen.x / 2 + 1, 150);
        assertEquals(screen.x - overlay.getWidth(), window().x);
    }

    @Test
    public void releaseKeepsWindowOnScreenVertically() {
        // Dragging 300 pixels upward would push the window above the screen, so it stops at y 0.
        drag(10, 300, 10, 0);
        assertEquals(0, window().y);

        drag(10, 10, 10, 10 + screen.y);
        // The lowest allowed y leaves the margin below the window: with a screen 800 high, a
        // window 400 high and a margin of 38, that is 362.
        assertEquals(screen.y - overlay.getHeight() - margin, window().y);
    }

    @Test
    public void laterStartSwapsTheMapInTheSameWindow() throws Exception {
        Intent next = new Intent(service, OverlayService.class).putExtra("img", "th1war/map2.png");
        // 2 is START_NOT_STICKY, the value onStartCommand must return.
        assertEquals(2, service.onStartCommand(next, 0, 2));
        // Still one window: a later start puts the new map into the existing window instead of
        // adding another.
        assertEquals(1, windows().size());
        int colour = Screens.assetColour(service, "th1war/map2.png");
        assertEquals(colour, Screens.shownColour(image(), colour));
    }

    /** In portrait the map, fitted to the screen, fills its width, so the window is moved by hand. */
    @Test
    public void landscapeRotationMovesWindowOffLeftEdgeToNewRightEdge() {
        Screens.touch(overlay, MotionEvent.ACTION_DOWN, 10, 150);
        Screens.touch(overlay, MotionEvent.ACTION_MOVE, 60, 150);
        // "+land" adds the landscape qualifier to the current ones, and the service is told of the
        // change by a direct call.
        RuntimeEnvironment.setQualifiers("+land");
        service.onConfigurationChanged(service.getResources().getConfiguration());
        idle(600);
        windowManager.getDefaultDisplay().getSize(screen);
        // Confirms that the rotation swapped the display's width and height.
        assertTrue(screen.x > screen.y);
        assertEquals(screen.x - overlay.getWidth(), window().x);
    }
}
