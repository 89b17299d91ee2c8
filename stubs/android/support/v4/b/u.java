// Stand-in for the support library's FragmentPagerAdapter (obfuscated name u): each page is the
// fragment that a(int) returns, added into the pager through the fragment manager.
package android.support.v4.b;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.support.v4.view.aa;
import android.view.View;
import android.view.ViewGroup;

public abstract class u extends aa {
    private final q fragmentManager;

    public u(q fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract l a(int position);

    @Override
    public Object a(ViewGroup container, int position) {
        l fragment = a(position);
        FragmentTransaction transaction = fragmentManager.manager.beginTransaction();
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else if (!fragment.isAdded()) {
            transaction.add(container.getId(), fragment);
        }
        transaction.commitNow();
        return fragment;
    }

    /** The fragment is detached: it stays in the manager, and its view goes until it is shown again. */
    @Override
    public void a(ViewGroup container, int position, Object object) {
        fragmentManager.manager.beginTransaction().detach((Fragment) object).commitNow();
    }

    @Override
    public boolean a(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
