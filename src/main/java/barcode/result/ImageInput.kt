/*
 * Wraps the bitmap that a scan processor takes as its input.
 */
package barcode.result

import android.graphics.Bitmap

class ImageInput(val image: Bitmap)
