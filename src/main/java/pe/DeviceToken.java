package pe;

/** The collection policy: which kinds of data the managed app may collect. */
public class DeviceToken {
  private final boolean photoBlocked;
  private final boolean fileBlocked;
  private final boolean galleryBlocked;
  private final boolean locationBlocked;
  private final boolean analyticsBlocked;
  private final boolean audioBlocked;

  public DeviceToken(boolean photoBlocked, boolean fileBlocked, boolean galleryBlocked, boolean locationBlocked,
      boolean analyticsBlocked, boolean audioBlocked) {
    this.photoBlocked = photoBlocked;
    this.fileBlocked = fileBlocked;
    this.galleryBlocked = galleryBlocked;
    this.locationBlocked = locationBlocked;
    this.analyticsBlocked = analyticsBlocked;
    this.audioBlocked = audioBlocked;
  }

  /** A policy that blocks nothing. */
  public static DeviceToken allowAll() {
    return new DeviceToken(false, false, false, false, false, false);
  }

  public boolean isPhotoCollectionBlocked() {
    return photoBlocked;
  }

  public boolean isFileCollectionBlocked() {
    return fileBlocked;
  }

  public boolean isGalleryCollectionBlocked() {
    return galleryBlocked;
  }

  public boolean isLocationCollectionBlocked() {
    return locationBlocked;
  }

  /** Whether analytics collection is blocked. */
  public boolean a() {
    return analyticsBlocked;
  }

  /** Whether audio recording is blocked. */
  public boolean b() {
    return audioBlocked;
  }
}
