/*
 * A ViewPager whose touch interception absorbs an IllegalArgumentException instead of letting it
 * propagate.
 */
package zalrevan.mapsforcoc2017;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean thisret = false;
        try {
            // If the superclass throws, the stack trace is printed and false is returned, so the
            // event goes on to the child views.
            thisret = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return thisret;
    }
}
