// Stand-in for Firebase ML Vision's FirebaseVisionImageLabeler (com.google.firebase:firebase-ml-vision), which no registry serves.
package com.google.firebase.ml.vision.label;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.List;

/**
 * Labels images with the cloud labeling service. The service can't be reached from here, so every
 * request fails, the way it does on a device without a connection.
 */
public class FirebaseVisionImageLabeler {
    public Task<List<FirebaseVisionImageLabel>> processImage(FirebaseVisionImage image) {
        return Tasks.forException(new Exception("The cloud image labeling service is not available"));
    }
}
