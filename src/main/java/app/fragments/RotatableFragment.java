package app.fragments;

/** Marks a fragment whose activity keeps the rotation it has while the fragment shows. */
public interface RotatableFragment {
}
