// Maps the name quality.PdfQualities onto the PDF quality table of TextFieldType.
package quality

import app.ui2.TextFieldType
import com.valnotix.elvedex.data.type.PdfQuality

object PdfQualities {
    fun jpegQuality(quality: PdfQuality): Int = TextFieldType.jpegQuality(quality)
}
