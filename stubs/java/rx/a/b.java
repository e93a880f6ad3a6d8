// Stand-in for RxJava 1 (obfuscated rx.a.b, the one-argument action), written from its caller (BiReporter).
package rx.a;

public interface b<T> {
    void call(T value);
}
