/*
 * Shrinks a photo and turns it upright, then writes the result back over the same file in one
 * static call. It first reads only the image bounds to choose a power-of-two sample size. It then
 * decodes at that reduced size and applies the EXIF rotation and any remaining scale through a
 * single matrix.
 */
package com.zennetec.mobilesky.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Prepares camera photos for upload. */
public final class ImageUtils {
    private static final int MAX_SIZE = 2048;

    private ImageUtils() {
    }

    /**
     * Rewrites the photo upright (as its EXIF orientation says) and no larger than 2048 pixels on
     * its longest side, as a JPEG of quality 90.
     */
    public static void prepare(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        // The bounds-only decode allocates no pixels, and a file it cannot read leaves the sizes
        // at zero or below.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + file);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The loop doubles the sample size while a further halving would still leave the longest
        // side at 2048 or more. For a 5000x3000 photo, 5000/2 = 2500 passes and 5000/4 = 1250 does
        // not, so the sample size is 2 and the decode is 2500x1500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + file);
        }

        Matrix matrix = new Matrix();
        int rotation = new ExifInterface(file.getPath()).getRotationDegrees();
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        // Sampling alone can leave the image above the limit. For 2500x1500 the scale is 2048/2500
        // = 0.8192, which gives about 2048x1229. Images already within the limit keep a scale of
        // 1.
        float scale = Math.min(1f, (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        Bitmap prepared = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // This replaces the original file's contents.
        try (FileOutputStream out = new FileOutputStream(file)) {
            prepared.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
