/*
 * Pairs a zxing Result with the bitmap of the frame it was read from; the format, raw bytes and
 * metadata getters read straight through to the Result, so they return whatever it holds,
 * including null raw bytes.
 */
package scanner;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;

import java.util.Map;

/** A decoded barcode with the camera frame it was read from. */
public class ScanResult {
    public final Result rawResult;
    private final Bitmap bitmap;

    public ScanResult(Result rawResult, Bitmap bitmap) {
        this.rawResult = rawResult;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public BarcodeFormat getBarcodeFormat() {
        return rawResult.getBarcodeFormat();
    }

    public byte[] getRawBytes() {
        return rawResult.getRawBytes();
    }

    public Map<ResultMetadataType, Object> getResultMetadata() {
        return rawResult.getResultMetadata();
    }
}
