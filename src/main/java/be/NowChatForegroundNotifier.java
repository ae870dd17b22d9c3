package be;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

/** Tells when the chat screen comes to the foreground. */
public class NowChatForegroundNotifier {
  private final PublishSubject<Boolean> foregroundEvents = PublishSubject.create();

  /** Called by the chat screen each time it comes to the foreground. */
  public void notifyForeground() {
    foregroundEvents.onNext(true);
  }

  /** One event each time the chat screen comes to the foreground. */
  public Observable<Boolean> foregroundEvents() {
    return foregroundEvents;
  }
}
