/*
 * Static helpers shared by the tests. touch sends one event and then idles the main looper; tap
 * and swipe are built from touch. The pixel helpers compare centre colours of drawn views, bitmaps
 * and assets. shownColour polls repeatedly, because the image loader delivers its pictures from
 * other threads.
 */
package zalrevan.mapsforcoc2017;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

/** Touches and pixels, for the tests. */
final class Screens {
    /**
     * A private constructor, so no instance is ever made.
     */
    private Screens() {
    }

    /** Sends one touch event at the point, in the view's own coordinates. */
    static void touch(View view, int action, float x, float y) {
        // The down time and the event time are both now, so each event is a fresh gesture step at
        // the current clock.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once dispatch returns, so the view must not
        // keep a reference to it.
        event.recycle();
        // 40 ms of looper time after each event runs any handlers the touch posted. A tap's up
        // therefore comes about 40 ms after its down, well under the long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
    }

    /** A short tap at the centre of the child, sent to its parent. */
    static void tap(View parent, View child) {
        // The child's centre in its parent's coordinates: a child with left 0 and width 300 gives
        // x 150.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        touch(parent, MotionEvent.ACTION_DOWN, x, y);
        touch(parent, MotionEvent.ACTION_UP, x, y);
    }

    /** A quick horizontal swipe. */
    static void swipe(View view, float fromX, float toX) {
        // The swipe stays on the line y = 100 of the view.
        touch(view, MotionEvent.ACTION_DOWN, fromX, 100);
        for (int i = 1; i < 4; i++) {
            // Three moves at the quarter points: from 50 to 250 they fall at 100, 150 and 200,
            // each 40 ms apart, which sets the swipe's speed.
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, 100);
        }
        touch(view, MotionEvent.ACTION_UP, toX, 100);
    }

    static int centreColour(Bitmap bitmap) {
        // Integer division: a 5 by 5 bitmap is read at (2, 2).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The colour at the centre of the view as drawn, once the image loader, which works on its
     * own threads, has shown the expected colour there or five seconds have passed.
     */
    static int shownColour(ImageView view, int expected) throws InterruptedException {
        // Stays 0 if the view never got a size greater than zero during the wait.
        int colour = 0;
        // At most 250 rounds of a 20 ms sleep, about five seconds of wall time; the loop ends
        // early as soon as the expected colour is seen.
        for (int i = 0; i < 250 && colour != expected; i++) {
            // The real sleep gives the loader's threads time to work, and the idle then runs the
            // results they posted to the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                // A new bitmap every round, sized to the view's current width and height.
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                colour = centreColour(bitmap);
            }
        }
        return colour;
    }

    /** The colour at the centre of an asset picture. */
    static int assetColour(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            // decodeStream gives null for data it cannot decode, and centreColour would then throw
            // a NullPointerException.
            return centreColour(BitmapFactory.decodeStream(in));
        }
    }
}
