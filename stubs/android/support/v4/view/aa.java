// Stand-in for the support library's PagerAdapter (obfuscated name aa): makes, drops and
// recognises the pages of a ViewPager.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class aa {
    /** The number of pages. */
    public abstract int b();

    /** Makes page position in the container and returns the object that stands for it. */
    public abstract Object a(ViewGroup container, int position);

    /** Drops the page that a(ViewGroup, int) made. */
    public abstract void a(ViewGroup container, int position, Object object);

    /** Tells whether the view is the page that the object stands for. */
    public abstract boolean a(View view, Object object);

    public CharSequence c(int position) {
        return null;
    }
}
