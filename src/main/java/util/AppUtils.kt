/*
 * Gathers unrelated helpers that share no state. An instance does binary field arithmetic chosen
 * by `variant`: `invert` is built from `multiply` and `square`, and every result passes through
 * `reduce`. In the companion, `writeDocx` reads each page file's image info and text annotation,
 * then calls `addParagraphToDocx` once per page before writing the document. That call draws each
 * recognised paragraph as an absolutely positioned text box. The other helpers match views in a
 * tree against a path, restyle underlines, check flash support, find a `NavController`, convert
 * between maps and JSON, and do arithmetic on two 32-bit values packed into one `Long`.
 */
package util

import Oi.l
import Oi.w_2
import Oi.z_2
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk
import androidx.navigation.NavController
import androidx.navigation.R
import com.microsoft.schemas.office.office.STConnectType
import com.microsoft.schemas.vml.CTGroup
import com.microsoft.schemas.vml.STStrokeJoinStyle
import com.microsoft.schemas.vml.STTrueFalse
import com.valnotix.livedewarp.data.pdf.Symbol
import com.valnotix.livedewarp.data.pdf.TextProperty
import com.valnotix.livedewarp.system.PageFiles
import docx.BoxUtils
import app.camera.CameraSupport
import docx.PageContent
import docx.TextBoxWriter
import docx.TypeMapping
import image.ImageUtils
import layout.LocalReconstruction
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STJc
import span.UnderlineStyleSpan
import java.io.File
import java.io.OutputStream
import java.math.BigDecimal
import java.math.BigInteger
import java.nio.BufferUnderflowException
import java.util.regex.Pattern

/**
 * Only the instance methods read `variant`; the companion functions never touch it.
 */
public class AppUtils(@JvmField val variant: Int) {

    // Binary field arithmetic: 12-bit elements for variant 0, 13-bit elements otherwise.
    fun invert(s: Short): Short {
        // Variant 0 raises `s` to 4094 (2^12 − 2) using squarings and multiplies: `cube` is s^3,
        // `t` is s^15, then s^255, s^1020, s^1023, s^2046, s^2047, and a last square gives s^4094.
        // In a field of 2^12 elements this is the inverse of any nonzero `s`, and zero maps to
        // zero.
        return when (variant) {
            0 -> {
                val cube = multiply(square(s), s)
                val t = multiply(square(square(cube)), cube)
                square(multiply(square(multiply(square(square(multiply(square(square(square(square(t)))), t))), cube)), s))
            }
            else -> {
                // Variant 1 chains `multiplyNarrow` and `multiplyWide` with squarings and ends
                // with `multiplyNarrow(…, 1)`, which sends the result back through `reduce`.
                val m2 = multiplyNarrow(s, s)
                val m3 = multiplyWide(m2, m2)
                multiplyNarrow(multiplyWide(square(square(multiplyWide(square(square(m3)), m3))), m3), 1)
            }
        }
    }

    /**
     * Carry-less multiply: each set bit of `b` XORs in `a` shifted by that bit's position, so no
     * carries pass between bits. Example, variant 0: 3 × 3 gives 3 xor 6 = 5, which `reduce`
     * leaves as 5 because it has no bits above the low 12.
     */
    fun multiply(a: Short, b: Short): Short {
        return when (variant) {
            0 -> {
                // `(1 shl bit) and b` is either 0 or exactly `1 shl bit`, so multiplying it by `a`
                // gives zero or `a` shifted by `bit`, with no branch.
                var product = (b.toInt() and 1) * a
                for (bit in 1 until 12) {
                    product = product xor (((1 shl bit) and b.toInt()) * a)
                }
                reduce(product)
            }
            else -> {
                var product = (b.toInt() and 1) * a
                for (bit in 1 until 13) {
                    product = product xor (((1 shl bit) and b.toInt()) * a)
                }
                reduce(product)
            }
        }
    }

    /**
     * Folds a product wider than the element size back into 12 bits (variant 0) or 13 bits
     * (otherwise) by XORing the high bits into shifted low positions.
     */
    fun reduce(x: Int): Short {
        val reduced = when (variant) {
            // Takes the low 12 bits and XORs in the bits above bit 12 at their plain offset and at
            // an offset three places higher. The last two terms fold the overflow that this first
            // step would leave above bit 12.
            0 -> (x ushr 21) xor ((x and 0xfff) xor (x ushr 12) xor ((0x1ff000 and x) ushr 9) xor ((0xe00000 and x) ushr 18))
            else -> {
                // `high` is everything above bit 13. It is XORed back in as itself and shifted
                // left by 1, 3 and 4. Whatever that pushes past bit 13 (`carry`) is folded once
                // more in the same way.
                val high = x ushr 13
                val spread = (high shl 4) xor (high shl 3) xor (high shl 1)
                val carry = spread ushr 13
                high xor (x and 0x1fff) xor carry xor (spread and 0x1fff) xor ((carry shl 4) xor (carry shl 3) xor (carry shl 1))
            }
        }
        // The value fits in 13 bits by this point, so narrowing to `Short` never changes the sign.
        return reduced.toShort()
    }

    fun square(s: Short): Short {
        // The product from `d_2.k` goes through the same `reduce` as `multiply`, so the result is
        // a valid element for either variant.
        return reduce(com.bumptech.glide.d_2.k(s))
    }

    /**
     * Multiplies using 64-bit arithmetic instead of a bit loop. `aXX` holds `a` together with a
     * copy shifted 21 bits, so each masked multiply below takes one bit from each copy and adds
     * two partial products in one step.
     */
    fun multiplyWide(a: Short, b: Short): Short {
        val aX = a.toLong()
        val bX = b.toLong()

        val aXX = aX xor (aX shl 21)

        val c = ((bX shl 15) * (aXX and 0x200000020L)) xor (((bX shl 18) * (0x40L and aX)) xor
                ((0x10000001L and aXX) * bX) xor
                ((bX shl 3) * (0x20000002L and aXX)) xor
                ((bX shl 6) * (0x40000004L and aXX)) xor
                ((bX shl 9) * (0x80000008L and aXX)) xor
                ((bX shl 12) * (0x100000010L and aXX)))

        // Two folding rounds clear bits from progressively lower high ranges, each time XORing
        // them back down at four shift offsets. After that, the low 26 bits are all `reduce` still
        // needs to handle.
        val reduce0 = 0x1ffff80000000000L and c
        val reduce6 = c xor ((reduce0 ushr 26) xor ((reduce0 ushr 18) xor (reduce0 ushr 20) xor (reduce0 ushr 24)))

        val reduce7 = 0x7fffc000000L and reduce6
        val reduce14 = reduce6 xor ((reduce7 ushr 26) xor ((reduce7 ushr 18) xor (reduce7 ushr 20) xor (reduce7 ushr 24)))

        // The mask drops whatever lies above bit 25 after folding, so `reduce` sees a non-negative
        // `Int`.
        return reduce(reduce14.toInt() and 0x3ffffff)
    }

    /**
     * Same layout as `multiplyWide`, but the copy of `a` sits 7 bits up, and the masks and folding
     * range are narrower to match.
     */
    fun multiplyNarrow(a: Short, b: Short): Short {
        val aX = a.toLong()
        val bX = b.toLong()
        val aXX = aX xor (aX shl 7)
        val c = ((bX shl 5) * (aXX and 0x80020L)) xor (((bX shl 6) * (0x40L and aX)) xor
                ((0x4001L and aXX) * bX) xor
                ((bX shl 1) * (0x8002L and aXX)) xor
                ((bX shl 2) * (0x10004L and aXX)) xor
                ((bX shl 3) * (0x20008L and aXX)) xor
                ((bX shl 4) * (0x40010L and aXX)))

        // One folding round clears the bits from 26 upward before the final `reduce`.
        // `multiplyWide` needs two rounds.
        val reduce0 = 0x1ffc000000L and c
        val reduce14 = c xor ((reduce0 ushr 26) xor ((reduce0 ushr 18) xor (reduce0 ushr 20) xor (reduce0 ushr 24)))
        return reduce(reduce14.toInt() and 0x3ffffff)
    }

    companion object {
        @JvmField
        var thread: Thread? = null

        /**
         * Writes one page into the document as a single paragraph. The paragraph carries a section
         * break sized to the page's aspect ratio with zero margins, and one run per recognised
         * text paragraph. Each run holds a borderless VML text box, positioned and sized from the
         * OCR bounding box converted to points. Only the first page of the annotation is used.
         */
        @JvmStatic
        fun addParagraphToDocx(document: l, paragraph: PageContent) {
            val textAnnotation = paragraph.annotation
            val pageSize = paragraph.size

            // `localRec` turns page-pixel lengths into points for the font size and for the box
            // position and size, so every text box is scaled against the same page.
            val localRec = LocalReconstruction(pageSize)
            // The new paragraph is added to the XML body and then wrapped. Both `h` and `e` get
            // the wrapper, the same way each run below is added to `d` and `e`.
            val paragraphXml = document.s.body.addNewP()
            val xwParagraph = w_2(paragraphXml, document)
            document.h.add(xwParagraph)
            document.e.add(xwParagraph)

            // Existing properties, style and justification are reused when present, so calling
            // this on a paragraph that already has them does not add duplicates.
            val paragraphProperties = xwParagraph.a.pPr ?: xwParagraph.a.addNewPPr()
            val paragraphStyle = paragraphProperties.pStyle ?: paragraphProperties.addNewPStyle()
            paragraphStyle.`val` = "Normal"
            val paragraphJustification =
                if (paragraphProperties.isSetJc()) paragraphProperties.jc else paragraphProperties.addNewJc()
            paragraphJustification.`val` = STJc.Enum.forInt(1)

            // The section break is stored inside this paragraph's properties. Each page therefore
            // ends its own section with its own size and orientation.
            val sectPr = paragraphProperties.addNewSectPr()
            val minSectPr = CameraSupport()
            // Taller pages are portrait, with the short side fixed at 210 and the other side
            // scaled by height/width. For example, 1000×1500 gives 210 and 315 (times `sizeUnit`).
            // Otherwise, including square pages, 297 is fixed: 1500×1000 gives 297 and 198.
            if (pageSize.height > pageSize.width) {
                val pageHeight = BigInteger.valueOf((210 * TypeMapping.sizeUnit).toLong())
                val pageWidth =
                    BigInteger.valueOf((210 / (pageSize.width.toFloat() / pageSize.height) * TypeMapping.sizeUnit).toInt()
                        .toLong())
                minSectPr.setPageSize(pageHeight, pageWidth, "portrait")
            } else {
                val pageHeight = BigInteger.valueOf((297 * TypeMapping.sizeUnit).toLong())
                val pageWidth =
                    BigInteger.valueOf((297 / (pageSize.width.toFloat() / pageSize.height) * TypeMapping.sizeUnit).toInt()
                        .toLong())
                minSectPr.setPageSize(pageHeight, pageWidth, "landscape")
            }
            val minSectPrElement = minSectPr.sectPr
            // The cursor moves into `sectPr`, jumps to its end and appends a `pgMar` element with
            // all four margins at "0". It is disposed before the element is copied into the
            // paragraph.
            val minSectPrNode = minSectPrElement.newCursor()
            minSectPrNode.toChild(CameraSupport.qName("sectPr"))
            minSectPrNode.toEndToken()
            minSectPrNode.beginElement(CameraSupport.qName("pgMar"))
            minSectPrNode.insertAttributeWithValue(CameraSupport.qName("top"), "0")
            minSectPrNode.insertAttributeWithValue(CameraSupport.qName("left"), "0")
            minSectPrNode.insertAttributeWithValue(CameraSupport.qName("right"), "0")
            minSectPrNode.insertAttributeWithValue(CameraSupport.qName("bottom"), "0")
            minSectPrNode.dispose()
            // `set` copies the prepared section content into the `sectPr` created above.
            sectPr.set(minSectPrElement)
            // An annotation with no pages yields an empty list. The paragraph and its section
            // break are still written, just with no runs.
            val pagesNullable =
                if (textAnnotation.pages.isNotEmpty()) textAnnotation.pages.firstOrNull() else null
            val pageBlocks = pagesNullable?.blocks?.map { block ->
                block.paragraphs
            }?.flatten() ?: emptyList()

            // `i` numbers the text paragraphs on this page and appears in each shape id. Every
            // paragraph gets its own run and text box.
            pageBlocks.withIndex().forEach { (i, k) ->
                val paragraphNullable = k
                val xwRun = xwParagraph.a.addNewR()
                val run = z_2(xwRun, xwParagraph)
                xwParagraph.d.add(run)
                xwParagraph.e.add(run)

                val wordsString2 = paragraphNullable.words.map { word -> word.symbols }.flatten()
                // Each symbol's text is followed by a space for a SPACE break, a newline for a
                // LINE_BREAK, and nothing otherwise. Symbols "H" and "i", with a SPACE after "i",
                // give "Hi ".
                val content = wordsString2.map { symbol ->
                    val s = symbol.text
                    val prop: TextProperty? = symbol.property
                    val breakType = prop?.detectedBreak?.type
                    val splitString0 = when (breakType) {
                        TextProperty.DetectedBreak.BreakType.SPACE -> " "
                        TextProperty.DetectedBreak.BreakType.LINE_BREAK -> "\n"
                        else -> ""
                    }

                    s + splitString0
                }.joinToString(separator = "")

                val bound = paragraphNullable.boundingBox
                // A paragraph without a bounding box throws here and stops the whole export.
                val rect = BoxUtils.toRect(bound!!)

                // This character height is the line-split threshold. It is calculated the same way
                // as `pdfCharHeight` below.
                val singleLineSymbols =
                    BoxUtils.charHeight(BoxUtils.symbolsOf(paragraphNullable.words))
                val splitLine = mutableListOf<List<Symbol>>()
                val tempList = mutableListOf<Symbol>()
                val paragraphSymbols = BoxUtils.symbolsOf(paragraphNullable.words)
                // A symbol starts a new line when its top lies below the average top of the current line.
                val lines: List<List<Symbol>> = if (paragraphSymbols.size == 1) {
                    listOf(listOf(paragraphSymbols[0]))
                } else {
                    // Example: with a threshold of 20 and current-line tops of 100 and 102
                    // (average 101), a symbol whose top is 130 is below 121 and starts a new line.
                    // A top of 115 stays on the current line.
                    paragraphSymbols
                        .forEach { symbol: Symbol ->
                            if (tempList.isEmpty()) {
                                tempList.add(symbol)
                            } else {
                                val rectList = tempList.map { RectF(BoxUtils.toRect(it.boundingBox)) }
                                val averageRect = RectF()
                                rectList.forEach { rect ->
                                    averageRect.top += rect.top
                                    averageRect.left += rect.left
                                    averageRect.right += rect.right
                                    averageRect.bottom += rect.bottom
                                }
                                averageRect.left /= rectList.size.toFloat()
                                averageRect.top /= rectList.size.toFloat()
                                averageRect.right /= rectList.size.toFloat()
                                averageRect.bottom /= rectList.size.toFloat()
                                val symbolRect = Rect()
                                symbolRect.set(
                                    symbol.boundingBox.left,
                                    symbol.boundingBox.top,
                                    symbol.boundingBox.right,
                                    symbol.boundingBox.bottom
                                )
                                if (symbolRect.top > averageRect.top + singleLineSymbols) {
                                    splitLine.add(tempList.toList())
                                    tempList.clear()
                                }
                                tempList.add(symbol)
                            }
                        }
                    // The last open line is always appended. An empty paragraph therefore yields
                    // one empty line, and `lineCount` is 1.
                    splitLine.add(tempList)
                    splitLine
                }

                val lineCount = lines.size

                val pdfCharHeight = BoxUtils.charHeight(BoxUtils.symbolsOf(paragraphNullable.words))
                // For several lines, this is the spare height between lines. Example: box height
                // 100, char height 20 and 3 lines give (100 − 60) / 2 = 20. A single line uses
                // 1.0.
                val fontReduceRate =
                    if (lineCount > 1) (rect.height() - pdfCharHeight * lineCount) / (lineCount - 1).toDouble() else 1.0

                // Continuing the example: (20 + 20) / 20 = 2.0. A single line with char height 20
                // gives (20 + 1) / 20 = 1.05.
                val lineHeight = (pdfCharHeight.toDouble() + fontReduceRate) / pdfCharHeight
                val fontSize = localRec.toPoints(pdfCharHeight)

                // A ratio of exactly 1.0, where lines touch with no gap, passes through unchanged.
                // Any other ratio is scaled by 0.8: 2.0 becomes 1.6 and 1.05 becomes 0.84.
                val fallbackTextSize = if (lineHeight == 1.0) 1.0 else lineHeight * 0.8
                val textList = TextBoxWriter(content, fallbackTextSize, fontSize)

                val shape = CTGroup.Factory.newInstance()
                val shapeRect = shape.addNewRect()

                shapeRect.id = "shape_$i"

                val shapeLeft = localRec.toPoints(rect.left)
                val shapeTop = localRec.toPoints(rect.top)
                var shapeWidth = localRec.toPoints(rect.width())
                var shapeHeight = localRec.toPoints(rect.height())

                // Width and height are clamped to at least 1pt, so a zero-sized box still appears
                // with a positive size.
                shapeWidth = if (shapeWidth < 1) 1f else shapeWidth
                shapeHeight = if (shapeHeight < 1) 1f else shapeHeight

                val style =
                    """
                   position:absolute;
                   margin-left:${shapeLeft}pt;
                   margin-top:${shapeTop}pt;
                   width:${shapeWidth}pt;
                   height:${shapeHeight}pt;
                   mso-wrap-style:square;
                   v-text-anchor:top
        """.trimIndent()
                // Every whitespace character is removed, including the indentation of the template
                // and its line breaks. The style becomes one string such as
                // `position:absolute;margin-left:12.5pt;…`.
                val replaceRegex = Pattern.compile("\n|\\s")
                val replaceMatcher = replaceRegex.matcher(style)
                shapeRect.style = replaceMatcher.replaceAll("")

                // No outline and zero insets, so the text sits exactly inside the OCR rectangle.
                shapeRect.stroked = STTrueFalse.F
                shapeRect.strokeweight = "0pt"

                val textBox = shapeRect.addNewTextbox()
                textBox.inset = "0pt,0pt,0pt,0pt"

                // The text box content gets its own paragraph and run, wrapped and registered the
                // same way as the outer ones, for `TextBoxWriter` to fill.
                val shapeParagraph = textBox.addNewTxbxContent().addNewP()
                val shapeDocument = (run.c as Oi.d_2?)?.document
                val shapeXwParagraph = w_2(shapeParagraph, shapeDocument)
                val shapeWordRun =
                    z_2(shapeXwParagraph.a.addNewR(), shapeXwParagraph)
                shapeXwParagraph.d.add(shapeWordRun)
                shapeXwParagraph.e.add(shapeWordRun)

                textList.invoke(shapeXwParagraph, shapeWordRun)

                // The shape type and its stroke and path settings are added to the same group. The
                // parsed picture therefore carries its shape definition along with the rectangle.
                val shapeType = shape.addNewShapetype()
                shapeType.id = "_x0000_t202"
                shapeType.coordsize = "21600,21600"
                shapeType.spt = 202f
                shapeType.path2 = "m,l,21600l21600,21600l21600,xe"

                val shapeStroke = shapeType.addNewStroke()
                shapeStroke.joinstyle = STStrokeJoinStyle.MITER

                val shapePath = shapeType.addNewPath()
                shapePath.gradientshapeok = STTrueFalse.T
                shapePath.connecttype = STConnectType.RECT

                // `addNewPict` creates slot 0 first, and `setPictArray(0, …)` then replaces it
                // with the parsed group. Calling the setter without the empty slot would have no
                // index 0 to write to.
                val picture = CTPicture.Factory.parse(shape.domNode)
                run.a.let {
                    it.addNewPict()
                    it.setPictArray(0, picture)
                }
            }
        }

        /**
         * Builds one document from the page files in list order and writes it to `outputStream`.
         * `progress` receives the fraction of pages done after each page.
         */
        @JvmStatic
        fun writeDocx(
            filePathList: ArrayList<File>,
            outputStream: OutputStream,
            progress: (Float) -> Unit
        ) {
            val doc = l()
            // `use` closes the document after `write`, and also if any step throws.
            doc.use {
                val pages = filePathList.map { file ->
                    var textAnnotation: PageContent? = null

                    // A file without image info or a text annotation gives null, and
                    // `filterNotNull` drops it. Such pages are absent from the output and from the
                    // progress count.
                    val img = PageFiles.readImageInfo(file)
                    if (img != null) {
                        val imageSize = ImageUtils.getImageSize(file)

                        // Annotation coordinates are scaled to the real image width. A 3000-pixel
                        // image recorded as 1000 wide gives 3.0, and both axes use that same
                        // ratio.
                        val imgRatio = imageSize.x.toFloat() / img.width
                        val annotation = PageFiles.readTextAnnotation(file)
                        if (annotation != null) {
                            annotation.translate(imgRatio, imgRatio)
                            textAnnotation = PageContent(
                                annotation,
                                Size(imageSize.x, imageSize.y)
                            )
                        }
                    }

                    textAnnotation
                }.filterNotNull()
                pages.withIndex().forEach { (i, k) ->
                    addParagraphToDocx(doc, k)
                    // With 4 pages, `progress` is called with 0.25, 0.5, 0.75 and 1.0. With no
                    // usable pages, it is never called.
                    progress((i + 1).toFloat() / pages.size)
                }

                doc.write(outputStream)
            }
        }

        /**
         * INVISIBLE and GONE children are skipped, so list positions count visible views only.
         * `findMatchingViews` uses those positions as sibling indices.
         */
        @JvmStatic
        fun getVisibleChildren(parent: ViewGroup): ArrayList<View> {
            val children = ArrayList<View>()
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (child.visibility == View.VISIBLE) {
                    children.add(child)
                }
            }
            return children
        }

        /**
         * Matches views against `uiPath` recursively, one path element per tree level. Each result
         * is paired with a dotted key of visible-sibling indices that records the route taken,
         * such as "root.0.2".
         */
        @JvmStatic
        fun findMatchingViews(
            start: View?,
            uiPath: List<w5.c_2>,
            currentIndex: Int,
            siblingIndex: Int,
            key: String
        ): ArrayList<v5.e_2> {
            // With `key` "root" and `siblingIndex` 2, the key becomes "root.2". Each deeper call
            // appends another index.
            val currentKey = "$key.$siblingIndex"
            val to = ArrayList<v5.e_2>()
            if (start != null) {
                // Once the path is used up, `start` is collected. The descent below then collects
                // every visible descendant as well, each under its own key.
                if (currentIndex >= uiPath.size) {
                    to.add(v5.e_2(start, currentKey))
                } else {
                    val pathElement = uiPath[currentIndex]
                    when (pathElement.a) {
                        ".." -> {
                            // ".." moves to the parent's visible children and goes on with the
                            // next path element. It returns at once and never descends into
                            // `start`'s own children.
                            val nextParent = start.parent as? ViewGroup
                            if (nextParent != null) {
                                val childList = getVisibleChildren(nextParent)
                                for (i in 0 until childList.size) {
                                    to.addAll(
                                        findMatchingViews(
                                            childList[i],
                                            uiPath,
                                            currentIndex + 1,
                                            i,
                                            currentKey
                                        )
                                    )
                                }
                            }
                            return to
                        }
                        "." -> {
                            // "." accepts `start` as it is, without checking any more of the path.
                            to.add(v5.e_2(start, currentKey))
                            return to
                        }
                        else -> run {
                            // `return to` inside `run` returns from `findMatchingViews` itself. A
                            // failed check therefore drops `start` and its whole subtree. A `b` of
                            // -1 means any sibling position is accepted.
                            if (pathElement.b != -1 && siblingIndex != pathElement.b) return to
                            var className: String
                            // If the canonical class name differs, a name containing "android."
                            // can still match on its last dotted segment. For example,
                            // "android.widget.TextView" matches any view whose simple name is
                            // TextView.
                            if (start.javaClass.canonicalName != pathElement.a) {
                                if (!Pattern.compile(".*android\\..*").matcher(pathElement.a).matches()) return to
                                val classNameParts = pathElement.a.split(".")
                                if (classNameParts.isEmpty()) return to
                                if (start.javaClass.simpleName != classNameParts[classNameParts.size - 1]) return to
                            }
                            // Bits of pathElement.h select which further view attributes must match.
                            if (pathElement.h and 1 > 0 && pathElement.c != start.id) return to
                            if (pathElement.h and 2 > 0) {
                                className = w5.e_2.i(start)
                                val keySimple = J5.y_2.f(J5.y_2.S(className))
                                if (pathElement.d != className && pathElement.d != keySimple) return to
                            }
                            if (pathElement.h and 8 > 0) {
                                className =
                                    if (start.contentDescription == null) "" else start.contentDescription.toString()
                                val keySimple = J5.y_2.f(J5.y_2.S(className));
                                if (pathElement.f != className && pathElement.f != keySimple) return to
                            }
                            if (pathElement.h and 16 > 0) {
                                className = w5.e_2.g(start);
                                val keySimple = J5.y_2.f(J5.y_2.S(className));
                                if (pathElement.g != className && pathElement.g != keySimple) return to
                            }
                            if (pathElement.h and 4 > 0) {
                                className = if (start.tag == null) "" else start.tag.toString()
                                val keySimple = J5.y_2.f(J5.y_2.S(className));
                                if (pathElement.e != className && pathElement.e != keySimple) return to
                            }
                            // A view is collected only when it matches the final path element. An
                            // earlier match only allows the search to continue into its children.
                            if (currentIndex == uiPath.size - 1) to.add(v5.e_2(start, currentKey));
                        }
                    }

                }
                // Reached after an accepted element and when the path was already exhausted.
                // Children are tried against the next path element.
                if (start is ViewGroup) {
                    val childList = getVisibleChildren(start)
                    for (i in 0 until childList.size) {
                        val childList2 = findMatchingViews(
                            childList[i],
                            uiPath,
                            currentIndex + 1,
                            i,
                            currentKey
                        )
                        to.addAll(childList2)
                    }
                }
            }
            return to
        }

        /**
         * Sets `text`, then replaces every `UnderlineSpan` with an `UnderlineStyleSpan` that uses
         * `lineColor` and a thickness taken from `textSize`.
         */
        @JvmStatic
        fun setUnderlinedText(
            textView: TextView,
            text: CharSequence?,
            textSize: Float,
            lineColor: Int
        ) {
            textView.text = text
            // Truncated toward zero, so a `textSize` of 14.7 gives 14.
            val lineWidth = textSize.toInt()
            if (textView.text is Spanned) {
                val spanned = textView.text as Spanned
                // The copy is built from plain text. Only the new underline spans carry over, and
                // every other span in the original is dropped.
                val spannable = SpannableString(textView.text.toString())
                val spans = spanned.getSpans(-1, spanned.length, UnderlineSpan::class.java)
                for (span in spans) {
                    val start = spanned.getSpanStart(span)
                    val end = spanned.getSpanEnd(span)
                    spannable.setSpan(
                        UnderlineStyleSpan(
                            lineWidth,
                            lineColor
                        ),
                        start,
                        end,
                        33
                    )
                }
                textView.text = spannable
            }
        }

        /**
         * Returns false unless the characteristic reads as `true`. A missing value and a
         * `BufferUnderflowException` both give false. Only that exception is caught.
         */
        @JvmStatic
        fun isFlashAvailable(characteristics: io.channel.plugin.android.network.a_2): Boolean {
            var available: Boolean? = null
            try {
                available =
                    characteristics.get() as Boolean?
            } catch (e: BufferUnderflowException) {
                // The log message depends on whether the quirk lookup returns something for this
                // device. Either way, the outcome is false.
                if (z.a_2.a.b(FlashAvailabilityBufferUnderflowQuirk::class.java) != null) {
                    Xj.c_2.b(
                        "FlashAvailability",
                        java.lang.String.format(
                            "Device is known to throw an exception while checking flash availability. Flash is not available. [Manufacturer: %s, Model: %s, API Level: %d].",
                            Build.MANUFACTURER,
                            Build.MODEL,
                            Build.VERSION.SDK_INT
                        )
                    )
                } else {
                    Xj.c_2.e(
                        "FlashAvailability",
                        java.lang.String.format(
                            "Exception thrown while checking for flash availability on device not known to throw exceptions during this check. Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: %s, Model: %s, API Level: %d].\nFlash is not available.",
                            Build.MANUFACTURER,
                            Build.MODEL,
                            Build.VERSION.SDK_INT
                        ), e
                    )
                }
                // Set after logging, so the missing-key branch below does not log a second time
                // for the same failure.
                available = false
            }
            if (available == null) {
                Xj.c_2.n(
                    "FlashAvailability",
                    "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available."
                )
            }
            return available ?: false
        }

        /**
         * Walks from `view` up through its ancestors and returns the first `NavController` stored
         * under the navigation view tag.
         */
        @JvmStatic
        fun findNavController(view: View): NavController {
            var current: View? = view
            while (current != null) {
                val tag: Any? = current.getTag(R.id.nav_controller_view_tag)
                if (tag is NavController) {
                    return tag
                }

                // The walk ends when the parent is not a `View`, as at the top of the hierarchy.
                // No match anywhere leads to the exception.
                val parent: ViewParent? = current.parent
                current =
                    if (parent is View) parent else null
            }

            throw IllegalStateException("View " + view + " does not have a NavController set")
        }

        // Packs two ints into one long, x in the high 32 bits.
        @JvmStatic
        fun packInts(x: Int, y: Int): Long {
            // `y` is masked so a negative value does not sign-extend over `x`. `packInts(1, -1)`
            // gives 0x00000001FFFFFFFF.
            return (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
        }

        /**
         * Null gives null. Entries with non-String keys are skipped, and nested maps, collections
         * and arrays are converted recursively through `toJsonValue`.
         */
        @JvmStatic
        fun mapToJson(map: Map<*, *>?): JSONObject? {
            if (map == null) return null
            val obj = JSONObject()
            for (entry in map.entries) {
                val key = entry.key as? String ?: continue
                val value: Any? = entry.value
                // With org.json, putting a null value removes the key. Null-valued entries are
                // therefore missing from the result.
                obj.put(key, toJsonValue(value))
            }
            return obj
        }

        /**
         * Only maps, collections and object arrays are converted. Anything else, including
         * primitive arrays such as `IntArray`, is returned unchanged.
         */
        @JvmStatic
        fun toJsonValue(value: Any?): Any? {
            return when (value) {
                is Map<*, *> -> mapToJson(value)
                is Collection<*> -> {
                    val arr = JSONArray()
                    value.forEach { arr.put(toJsonValue(it)) }
                    arr
                }
                is Array<*> -> {
                    val arr = JSONArray()
                    for (item in value) {
                        arr.put(toJsonValue(item))
                    }
                    arr
                }
                else -> value
            }
        }

        /**
         * Reverses `mapToJson`. `LinkedHashMap` keeps the order in which `keys()` returns the
         * keys.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun jsonToMap(obj: JSONObject): LinkedHashMap<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                map[key] = jsonToJava(obj.get(key))
            }
            return map
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun jsonToJava(value: Any?): Any? {
            return when (value) {
                is JSONObject -> jsonToMap(value)
                is JSONArray -> {
                    val list = ArrayList<Any?>()
                    for (i in 0 until value.length()) {
                        list.add(jsonToJava(value.get(i)))
                    }
                    list
                }
                is BigDecimal -> value.toDouble()
                // `JSONObject.NULL` becomes a real null, so callers never see the sentinel object.
                JSONObject.NULL -> null
                else -> value
            }
        }

        // Adds the integer pair packed in b to the float pair packed in a.
        @JvmStatic
        fun addPackedFloats(a: Long, b: Long): Long {
            // Example: if `a` holds the floats 1.5 and 2.0 and `b` packs the ints 2 and -1, the
            // result packs 3.5 and 1.0. The low half of `b` is read back as a signed int.
            val sx = Float.fromBits((a shr 32).toInt()) + (b shr 32).toInt()
            val sy =
                Float.fromBits((a and 0xffffffffL).toInt()) + (b and 0xffffffffL).toInt()
            return (sx.toRawBits().toLong() shl 32) or (sy.toRawBits().toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun roundPackedFloats(v: Long): Long {
            val rx = Math.round(Float.fromBits((v shr 32).toInt()))
            val ry = Math.round(Float.fromBits((v and 0xffffffffL).toInt()))
            // `shl` and `or` are infix calls of equal precedence and are evaluated left to right,
            // so the shift happens before the OR. `Math.round` rounds halves up: 2.5 gives 3, -2.5
            // gives -2, and NaN gives 0.
            return rx.toLong() shl 32 or (ry.toLong() and 0xffffffffL)
        }
    }
}
