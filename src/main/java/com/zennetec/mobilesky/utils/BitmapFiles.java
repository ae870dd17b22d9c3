package com.zennetec.mobilesky.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Reads image files into bitmaps. */
public final class BitmapFiles {

    private BitmapFiles() {
    }

    /** Null when the file is missing or is not an image. */
    public static Bitmap load(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
