/*
 * Exposes RemoteConfigValues.tokenStream as a provided Single<String>, and a null stream throws a
 * NullPointerException.
 */
package app.di2;

import com.zennetec.mobilesky.utils.FirebaseTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.rxjava3.core.Single;

public abstract class RemoteLabelFactory implements Factory<Single<String>> {
  public static Single<String> provideRemoteLabel(FirebaseTokenProvider repo) {
    return Preconditions.checkNotNullFromProvides(RemoteConfigValues.tokenStream(repo));
  }
}
