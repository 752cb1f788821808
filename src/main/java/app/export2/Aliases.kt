// Other names the export code uses for the PDF writer and for the OCR text and image metadata
// helpers: ImagePdfBuilder = PdfDocument; TextAnnotation.scale = translate, toPdfText = getBlocks;
// ImageMetadata.readImageSize = getPageSize, readOrientation = getRotation.
package app.export2

import com.valnotix.livedewarp.data.pdf.TextAnnotation
import com.valnotix.livedewarp.system.ImageMetadata
import java.io.File

typealias ImagePdfBuilder = PdfDocument

fun TextAnnotation.scale(x: Float, y: Float) = translate(x, y)

fun TextAnnotation.toPdfText(): ArrayList<Any> = getBlocks()

fun ImageMetadata.readImageSize(file: File) = getPageSize(file)

fun ImageMetadata.readOrientation(file: File) = getRotation(file)
