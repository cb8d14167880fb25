// Stand-in for the obfuscated interstitial load callback: a(error) on failure, b(ad) on success.
package c.c.b.b.a.x;

import c.c.b.b.a.l;

public abstract class b_2 {

    public void a(l error) {
    }

    public void b(Object ad) {
    }
}
