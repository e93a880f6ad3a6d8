// Stand-in for RxJava 1 (obfuscated rx.a, the observable), written from its caller (BiReporter): a value computed
// by a Callable, computed on one scheduler, delivered on another to an action. The work is handed on to RxJava 2.
package rx;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public final class a_2<T> {

    private final Observable<T> observable;

    private a_2(Observable<T> observable) {
        this.observable = observable;
    }

    /** An observable giving the Callable's result. */
    public static <T> a_2<T> a(Callable<T> callable) {
        return new a_2<>(Observable.fromCallable(callable));
    }

    /** Runs the work on this scheduler. */
    public a_2<T> a(Scheduler scheduler) {
        return new a_2<>(observable.subscribeOn(scheduler));
    }

    /** Delivers the result on this scheduler. */
    public a_2<T> b(Scheduler scheduler) {
        return new a_2<>(observable.observeOn(scheduler));
    }

    /** Starts the work and hands the result to the action. */
    public Disposable a(rx.a.b<T> action) {
        return observable.subscribe(action::call);
    }
}
