package app.runtime;

/** The collection limits an administrator set for the managed app. */
public interface RuntimeConfig {
  boolean isCameraCollectionBlocked();

  boolean isMicrophoneCollectionBlocked();

  boolean isFileCollectionBlocked();

  boolean isGalleryCollectionBlocked();

  boolean isLocationCollectionBlocked();

  boolean isPhotoCollectionBlocked();
}
