// Maps the names app.pdf.qualityScale / jpegQuality onto the PDF quality tables of TextFieldType.
package app.pdf

import app.ui2.TextFieldType
import com.valnotix.elvedex.data.type.PdfQuality

fun qualityScale(quality: PdfQuality): Float = TextFieldType.qualityScale(quality)

fun jpegQuality(quality: PdfQuality): Int = TextFieldType.jpegQuality(quality)
