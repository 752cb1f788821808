// Maps the name TextAnnotationReader (the OCR text stored in a page image) onto ImageMetadata.
package com.valnotix.livedewarp.system

import com.valnotix.livedewarp.data.pdf.TextAnnotation
import java.io.File

object TextAnnotationReader {
    fun read(file: File): TextAnnotation? = ImageMetadata.readTextAnnotation(file)
}
