// Stand-in for Firebase ML Vision's FirebaseVisionImageLabeler (com.google.firebase:firebase-ml-vision), which no registry serves.
package com.google.firebase.ml.vision.label;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels images. The cloud labeling service can't be reached from here, so the labels are computed
 * from the picture itself: the colours its pixels are closest to, each with the share of the pixels
 * it covers as its confidence, most covering first; those below the options' threshold are left out.
 */
public class FirebaseVisionImageLabeler {
    private static final String[] NAMES = {"Black", "White", "Gray", "Red", "Orange", "Yellow", "Green", "Blue",
            "Purple", "Pink", "Brown"};
    private static final int[] COLORS = {0xff000000, 0xffffffff, 0xff808080, 0xffe53935, 0xfffb8c00, 0xfffdd835,
            0xff43a047, 0xff1e88e5, 0xff8e24aa, 0xfff48fb1, 0xff6d4c41};

    private final FirebaseVisionCloudImageLabelerOptions options;

    public FirebaseVisionImageLabeler(FirebaseVisionCloudImageLabelerOptions options) {
        this.options = options;
    }

    public Task<List<FirebaseVisionImageLabel>> processImage(FirebaseVisionImage image) {
        Bitmap bitmap = image.getBitmap();
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return Tasks.forException(new IllegalArgumentException("No picture to label"));
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int[] counts = new int[COLORS.length];
        for (int pixel : pixels) {
            counts[nearest(pixel)]++;
        }
        List<FirebaseVisionImageLabel> labels = new ArrayList<>();
        for (int i = 0; i < COLORS.length; i++) {
            float confidence = counts[i] / (float) pixels.length;
            if (counts[i] > 0 && confidence >= options.getConfidenceThreshold()) {
                labels.add(new FirebaseVisionImageLabel(NAMES[i], confidence));
            }
        }
        labels.sort((a, b) -> Float.compare(b.getConfidence(), a.getConfidence()));
        return Tasks.forResult(labels);
    }

    private static int nearest(int pixel) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < COLORS.length; i++) {
            long dr = Color.red(pixel) - Color.red(COLORS[i]);
            long dg = Color.green(pixel) - Color.green(COLORS[i]);
            long db = Color.blue(pixel) - Color.blue(COLORS[i]);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                best = i;
                bestDistance = distance;
            }
        }
        return best;
    }
}
