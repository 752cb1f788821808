// Page layout of a PDF page written by app.export2.PdfDocument (FIT: the image fitted and centred on
// an A4 page), with the addPage / toTextLayer names the sample-size code uses for the writer.
package pdfwriter

import app.export2.DocumentInfo
import app.export2.PdfDocument
import com.valnotix.livedewarp.data.pdf.TextAnnotation
import java.io.File

enum class PageLayout(val documentInfo: DocumentInfo) {
    FIT(DocumentInfo.DEFAULT),
}

fun PdfDocument.addPage(file: File, textLayer: ArrayList<*>?, layout: PageLayout, rotate: Int) =
    addImagePage(file, textLayer, layout.documentInfo, rotate)

fun TextAnnotation.toTextLayer(): ArrayList<Any> = getBlocks()
