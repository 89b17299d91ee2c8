// Stand-in for the support library's Fragment (obfuscated name l), on the framework's Fragment:
// a(LayoutInflater, ViewGroup, Bundle) makes its view and a(Bundle) is onCreate.
package android.support.v4.b;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class l extends Fragment {
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    public final Activity i() {
        return getActivity();
    }

    public final Context h() {
        return getActivity();
    }

    public final q k() {
        return new q(getFragmentManager());
    }

    public final void g(Bundle arguments) {
        setArguments(arguments);
    }

    public final Bundle g() {
        return getArguments();
    }
}
