// Stand-in for the obfuscated ad load error: a message the load callback receives.
package c.c.b.b.a;

public class l {

    public final String b;

    public l(String message) {
        b = message;
    }

    @Override
    public String toString() {
        return "LoadAdError{message=" + b + "}";
    }
}
