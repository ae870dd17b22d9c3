package pe;

/** The collection policy: which kinds of data the managed app may not collect. */
public interface DeviceToken {
  /** A policy that blocks nothing. */
  DeviceToken ALLOW_ALL = new DeviceToken() {
    @Override public boolean isCameraCollectionBlocked() { return false; }
    @Override public boolean isMicrophoneCollectionBlocked() { return false; }
    @Override public boolean isFileCollectionBlocked() { return false; }
    @Override public boolean isGalleryCollectionBlocked() { return false; }
    @Override public boolean isLocationCollectionBlocked() { return false; }
    @Override public boolean isPhotoCollectionBlocked() { return false; }
  };

  boolean isCameraCollectionBlocked();

  boolean isMicrophoneCollectionBlocked();

  boolean isFileCollectionBlocked();

  boolean isGalleryCollectionBlocked();

  boolean isLocationCollectionBlocked();

  boolean isPhotoCollectionBlocked();

  /** Whether analytics collection is blocked; the managed policy has no such flag, so it never is. */
  default boolean a() {
    return false;
  }

  /** Whether audio recording is blocked: the microphone policy. */
  default boolean b() {
    return isMicrophoneCollectionBlocked();
  }
}
