/*
 * Decodes PDF417 barcodes from a BinaryBitmap. decodeRows asks FinderDetector for sets of corner
 * points. It decodes each set with PDF417ScanningDecoder, using width bounds estimated from those
 * corners, and wraps each decoded text in a Result that carries the error-correction level and any
 * extra metadata. The single-result decode keeps only the first Result and reports an empty
 * outcome as NotFoundException. No state is held between calls, so reset has nothing to clear.
 */
package app.barcode;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import barcode.detect.DetectorResult;
import barcode.detect.FinderDetector;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Map;

public final class Pdf417Reader implements Reader {
    private static final Result[] EMPTY_RESULTS = new Result[0];

    @Override
    public Result decode(BinaryBitmap bitMap, Map<DecodeHintType, ?> map) throws NotFoundException, FormatException, ChecksumException {
        // Detection runs in single mode (multiple is false), and any exception from detection or
        // decoding propagates straight out.
        Result[] decodeRows = decodeRows(bitMap, map, false);
        // Both an empty array and a null first slot end in NotFoundException, so callers never
        // receive null.
        if (decodeRows.length == 0 || decodeRows[0] == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        return decodeRows[0];
    }

    @Override
    public Result decode(BinaryBitmap bitMap) throws NotFoundException, FormatException, ChecksumException {
        return decode(bitMap, null);
    }

    @Override
    public void reset() {
    }

    private static Result[] decodeRows(BinaryBitmap bitMap, Map<DecodeHintType, ?> map, boolean multiple) throws NotFoundException, FormatException, ChecksumException {
        ArrayList arrayList = new ArrayList();
        DetectorResult detect = FinderDetector.detect(bitMap, map, multiple);
        // Each points array needs at least eight entries: slots 4 to 7 go to the decoder as
        // corners, and all eight feed the width estimates.
        for (ResultPoint[] points : detect.getPoints()) {
            DecoderResult decode = PDF417ScanningDecoder.decode(detect.getBitMatrix(), points[4], points[5], points[6], points[7], minWidth(points), maxWidth(points));
            Result result = new Result(decode.getText(), decode.getRawBytes(), points, BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decode.getECLevel());
            // Extra metadata must be a PDF417ResultMetadata or this cast throws ClassCastException.
            // Null is allowed and simply not stored.
            PDF417ResultMetadata extraMetadata = (PDF417ResultMetadata) decode.getOther();
            if (extraMetadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, extraMetadata);
            }
            arrayList.add(result);
        }
        // When nothing was detected, the shared zero-length array itself comes back.
        return (Result[]) arrayList.toArray(EMPTY_RESULTS);
    }

    // Largest of the corner-pair distances, two of them scaled by 17/18.
    private static int maxWidth(ResultPoint[] points) {
        // Example: pair 0/4 has a gap of 100, and pair 6/2 has a gap of 95, which integer division
        // scales to 95*17/18 = 89. Pair 1/5 has a gap of 98, and pair 7/3 has a gap of 90, which
        // scales to 85. The result is 100.
        return Math.max(Math.max(pairDistance(points[0], points[4]), (pairDistance(points[6], points[2]) * 17) / 18), Math.max(pairDistance(points[1], points[5]), (pairDistance(points[7], points[3]) * 17) / 18));
    }

    private static int pairDistance(ResultPoint first, ResultPoint second) {
        if (first == null || second == null) {
            return 0;
        }
        // The x gap is truncated toward zero, so x values 10.2 and 110.9 give 100.7 and return
        // 100. A missing corner returns 0, so it cannot raise maxWidth.
        return (int) Math.abs(first.getX() - second.getX());
    }

    // Smallest of the corner-pair distances, two of them scaled by 17/18.
    private static int minWidth(ResultPoint[] points) {
        return Math.min(Math.min(pairDistanceOrMax(points[0], points[4]), (pairDistanceOrMax(points[6], points[2]) * 17) / 18), Math.min(pairDistanceOrMax(points[1], points[5]), (pairDistanceOrMax(points[7], points[3]) * 17) / 18));
    }

    private static int pairDistanceOrMax(ResultPoint first, ResultPoint second) {
        if (first == null || second == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(first.getX() - second.getX());
    }
}
