package app.di2;

import com.zennetec.mobilesky.utils.FirebaseTokenProvider;

import injection.Factory;
import injection.Preconditions;
import reactive.ApiObservable;

public abstract class RemoteLabelFactory implements Factory<ApiObservable<String>> {
  /**
   * Returns the token stream, not the id stream, checked by checkNotNullFromProvides.
   */
  public static ApiObservable<String> provideRemoteLabel(FirebaseTokenProvider repo) {
    return Preconditions.checkNotNullFromProvides(RemoteConfigValues.tokenStream(repo));
  }
}
