// Stand-in for the support library's default item animator (obfuscated name af): this
// RecyclerView doesn't animate its items, so it only takes one.
package android.support.v7.widget;

public class af {
}
