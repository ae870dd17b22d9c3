// Stand-in for Firebase ML Vision's FirebaseVisionCloudImageLabelerOptions (com.google.firebase:firebase-ml-vision), which no registry serves.
package com.google.firebase.ml.vision.label;

/** Options of the cloud image labeler: the lowest confidence a returned label may have. */
public class FirebaseVisionCloudImageLabelerOptions {
    private final float confidenceThreshold;

    private FirebaseVisionCloudImageLabelerOptions(float confidenceThreshold) {
        this.confidenceThreshold = confidenceThreshold;
    }

    public float getConfidenceThreshold() {
        return confidenceThreshold;
    }

    public static class Builder {
        private float confidenceThreshold = 0.5f;

        public Builder setConfidenceThreshold(float confidenceThreshold) {
            this.confidenceThreshold = confidenceThreshold;
            return this;
        }

        public FirebaseVisionCloudImageLabelerOptions build() {
            return new FirebaseVisionCloudImageLabelerOptions(confidenceThreshold);
        }
    }
}
