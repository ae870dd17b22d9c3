package app.fragments;

/** A fragment that is told when its activity's orientation gets locked for it. */
public interface OrientationLockable {
  void setOrientationLocked(boolean locked);
}
