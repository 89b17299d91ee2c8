// Stand-in for the support library's FragmentTransaction (obfuscated name w), wrapping the
// framework's.
package android.support.v4.b;

import android.app.FragmentTransaction;

public class w {
    final FragmentTransaction transaction;

    w(FragmentTransaction transaction) {
        this.transaction = transaction;
    }
}
