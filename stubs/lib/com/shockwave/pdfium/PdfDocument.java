// Stand-in for pdfium-android's PdfDocument (see PdfiumCore): the page sizes read from a PDF.
package com.shockwave.pdfium;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {
    final List<float[]> pageSizes = new ArrayList<>();
    ParcelFileDescriptor parcelFileDescriptor;

    public static class Meta {
    }

    public static class Bookmark {
    }

    /** A link on a page; the stand-in finds none. */
    public static class Link {
        private RectF bounds;
        private Integer destPageIdx;
        private String uri;

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }

        public RectF getBounds() {
            return bounds;
        }
    }
}
