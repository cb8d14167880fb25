// Stand-in for the obfuscated ad request and its builder; the stand-in ad network needs no targeting.
package c.c.b.b.a;

public class e_2 {

    public e_2(a_2 builder) {
        if (builder == null) {
            throw new NullPointerException("builder");
        }
    }

    public static class a_2 {
        public a_2() {
        }
    }
}
