package app.stream;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/** A state that can be watched: subscribers get the current state, then each change. */
public class StateStream<T> extends Observable<T> {
  private final BehaviorSubject<T> states;

  public StateStream(T initial) {
    states = BehaviorSubject.createDefault(initial);
  }

  public void set(T state) {
    states.onNext(state);
  }

  @Override
  protected void subscribeActual(Observer<? super T> observer) {
    states.subscribe(observer);
  }
}
