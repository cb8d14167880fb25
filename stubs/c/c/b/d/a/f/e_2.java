// Stand-in for the obfuscated Play in-app review library: the error a review request fails with
// where the store app is not installed.
package c.c.b.d.a.f;

public class e_2 extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public e_2() {
        super("In-app review unavailable: the Play Store app (" + h.STORE_PACKAGE + ") is not installed");
    }
}
