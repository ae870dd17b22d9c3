/*
 * Holds only the static provideMediaRetriever, which returns AppModule.createMetadataRetriever and
 * throws NullPointerException on null.
 */
package app.di2;

import android.media.MediaMetadataRetriever;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MediaRetrieverFactory implements Factory<MediaMetadataRetriever> {

  public static MediaMetadataRetriever provideMediaRetriever(AppModule component) {
    return Preconditions.checkNotNullFromProvides(component.createMetadataRetriever());
  }
}
