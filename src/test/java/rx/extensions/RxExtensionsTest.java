/*
 * Checks three Kotlin extension functions through their Java-facing classes. toCompletable defers
 * its function to each subscription, zipWith pairs the values of two Singles, and addTo puts a
 * disposable in a CompositeDisposable and returns it.
 */
package rx.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Pair;
import kotlin.Unit;
import org.junit.Test;

public class RxExtensionsTest {
  @Test
  public void toCompletableRunsTheFunctionOnEachSubscription() {
    AtomicInteger calls = new AtomicInteger();
    Completable completable = CallableExtensionsKtKt.toCompletable(() -> {
      calls.incrementAndGet();
      return Unit.INSTANCE;
    });
    // Building the Completable does not call the function. Each test() subscription calls it once,
    // so two subscriptions give 2 calls.
    assertEquals(0, calls.get());
    completable.test().assertComplete();
    completable.test().assertComplete();
    assertEquals(2, calls.get());
  }

  @Test
  public void zipWithPairsBothValues() {
    Single<Pair<String, Integer>> zipped = ObservableExtensionsKtKt.zipWith(Single.just("a"), Single.just(1));
    zipped.test().assertValue(new Pair<>("a", 1));
  }

  @Test
  public void addToPutsTheDisposableInTheBag() {
    CompositeDisposable bag = new CompositeDisposable();
    Disposable disposable = Completable.never().subscribe();
    // addTo returns the same disposable it was given, so the call can be chained.
    assertEquals(disposable, CompositeDisposableExtensionsKtKt.addTo(disposable, bag));
    bag.dispose();
    // Completable.never() never ends, so the subscription stays live until disposing the bag
    // disposes it.
    assertTrue(disposable.isDisposed());
  }
}
