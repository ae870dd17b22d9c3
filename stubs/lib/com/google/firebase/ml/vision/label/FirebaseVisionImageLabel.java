// Stand-in for Firebase ML Vision's FirebaseVisionImageLabel (com.google.firebase:firebase-ml-vision), which no registry serves.
package com.google.firebase.ml.vision.label;

/** A label found in an image, with the labeler's confidence in it (0 to 1). */
public class FirebaseVisionImageLabel {
    private final String text;
    private final float confidence;

    public FirebaseVisionImageLabel(String text, float confidence) {
        this.text = text;
        this.confidence = confidence;
    }

    public String getText() {
        return text;
    }

    public float getConfidence() {
        return confidence;
    }
}
