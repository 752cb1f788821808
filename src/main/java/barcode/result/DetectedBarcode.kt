/*
 * Pairs a barcode's parsed content with its corner points; toString labels the pair QrCode.
 */
package barcode.result

import android.graphics.PointF

data class DetectedBarcode(
  val data: ParsedContent, val points: List<PointF>
) {

  override fun toString(): String {
    return "QrCode(data=$data, points=$points)"
  }
}
