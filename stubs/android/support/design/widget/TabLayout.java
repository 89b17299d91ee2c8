// Stand-in for the design library's TabLayout: a row of tabs, one per page title of a ViewPager;
// tapping a tab shows its page, and the shown page's tab is selected.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.aa;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {
    private static final float UNSELECTED_ALPHA = 0.6f;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllViews();
        aa adapter = viewPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.b(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.c(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.a(position, true);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(viewPager.getCurrentItem());
        viewPager.a(new ViewPager.f() {
            public void a(int state) {
            }

            public void a(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void b(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == position);
            tab.setAlpha(i == position ? 1f : UNSELECTED_ALPHA);
        }
    }
}
