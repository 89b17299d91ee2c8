// Stand-in for the support library's AppCompatActivity (obfuscated name d), on the framework's
// Activity: e() is its fragment manager, f() its action bar.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.b.q;

public class d extends Activity {
    public q e() {
        return new q(getFragmentManager());
    }

    public a f() {
        return new a(getActionBar());
    }
}
