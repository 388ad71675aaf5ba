/*
 * Encodes text with zxing into a bit matrix requested at SIZE by SIZE and paints it as an ARGB
 * bitmap, black where a module is set.
 */
package qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

/** Draws a text as a barcode (zxing) into a bitmap. */
class QrCodeGenerator {
    companion object {
        private const val SIZE = 512

        @JvmStatic
        fun generate(text: String, format: BarcodeFormat): Bitmap {
            val matrix = MultiFormatWriter().encode(text, format, SIZE, SIZE)
            // Index it is column it % width and row it / width: at width 512, pixel 1025 is column
            // 1, row 2.
            val pixels = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE }
            return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        }
    }
}
