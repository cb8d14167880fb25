// Stand-in for the obfuscated Play core task library: the on-complete listener interface.
package c.c.b.d.a.h;

public interface a_2<T> {
    void a(r<T> task);
}
