// Stand-in for RxJava 1 (obfuscated rx.e.a, the schedulers), written from its caller (BiReporter): b() is the
// scheduler for I/O work, handed on to RxJava 2's.
package rx.e;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a {
    private a() {
    }

    public static Scheduler b() {
        return Schedulers.io();
    }
}
