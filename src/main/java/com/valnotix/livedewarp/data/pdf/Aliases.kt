// The name the OCR page model uses for its text lines: Line is ParagraphLine.
package com.valnotix.livedewarp.data.pdf

typealias Line = ParagraphLine
