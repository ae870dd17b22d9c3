// Stand-in for Firebase ML Vision's FirebaseVision (com.google.firebase:firebase-ml-vision), which no registry serves.
package com.google.firebase.ml.vision;

import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.vision.label.FirebaseVisionCloudImageLabelerOptions;
import com.google.firebase.ml.vision.label.FirebaseVisionImageLabeler;

/** The entry point of the vision detectors of one Firebase app. */
public class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    public static FirebaseVision getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public FirebaseVisionImageLabeler getCloudImageLabeler(FirebaseVisionCloudImageLabelerOptions options) {
        return new FirebaseVisionImageLabeler(options);
    }
}
