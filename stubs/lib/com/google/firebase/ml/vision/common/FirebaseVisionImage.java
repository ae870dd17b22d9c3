// Stand-in for Firebase ML Vision's FirebaseVisionImage (com.google.firebase:firebase-ml-vision), which no registry serves.
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

/** An image handed to a vision detector. */
public class FirebaseVisionImage {
    private final Bitmap bitmap;

    private FirebaseVisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
