// Stand-in for the support library's FragmentManager (obfuscated name q), wrapping the
// framework's.
package android.support.v4.b;

import android.app.FragmentManager;

public class q {
    final FragmentManager manager;

    public q(FragmentManager manager) {
        this.manager = manager;
    }

    public w a() {
        return new w(manager.beginTransaction());
    }
}
