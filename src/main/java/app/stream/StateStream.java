package app.stream;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/** A state that can be watched: subscribers get the current state, then each change. */
public class StateStream<T> {
  private final BehaviorSubject<T> states;

  public StateStream(T initial) {
    states = BehaviorSubject.createDefault(initial);
  }

  public void set(T state) {
    states.onNext(state);
  }

  public Disposable subscribe(Consumer<? super T> onState) {
    return states.subscribe(onState);
  }
}
