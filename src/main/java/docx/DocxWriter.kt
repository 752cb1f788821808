package docx

import com.valnotix.livedewarp.system.PageData
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Hears how far a DOCX has been written, in percent. */
interface DocxProgressListener {
    fun onProgress(progress: Float)
}

/**
 * Writes a Word document holding the recognised text of each page (from the page's image comment),
 * one page after another with a page break between them. Pages without text give an empty page.
 */
object DocxWriter {
    private const val CONTENT_TYPES = """<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<Types xmlns="http://schemas.openxmlformats.org/package/2006/content-types"><Default Extension="rels" ContentType="application/vnd.openxmlformats-package.relationships+xml"/><Default Extension="xml" ContentType="application/xml"/><Override PartName="/word/document.xml" ContentType="application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml"/></Types>"""

    private const val RELS = """<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<Relationships xmlns="http://schemas.openxmlformats.org/package/2006/relationships"><Relationship Id="rId1" Type="http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument" Target="word/document.xml"/></Relationships>"""

    @JvmStatic
    fun write(pages: List<PageData?>, output: OutputStream, listener: DocxProgressListener?) {
        val body = StringBuilder()
        pages.forEachIndexed { index, page ->
            val text = page?.comment?.let { recognisedText(it) }.orEmpty()
            text.split('\n').forEach { line ->
                body.append("<w:p><w:r><w:t xml:space=\"preserve\">").append(escape(line)).append("</w:t></w:r></w:p>")
            }
            if (index < pages.size - 1) {
                body.append("<w:p><w:r><w:br w:type=\"page\"/></w:r></w:p>")
            }
            listener?.onProgress((index + 1) * 100f / pages.size)
        }
        val document = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
            "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>" +
            body + "</w:body></w:document>"
        val zip = ZipOutputStream(output)
        zip.putNextEntry(ZipEntry("[Content_Types].xml")); zip.write(CONTENT_TYPES.toByteArray()); zip.closeEntry()
        zip.putNextEntry(ZipEntry("_rels/.rels")); zip.write(RELS.toByteArray()); zip.closeEntry()
        zip.putNextEntry(ZipEntry("word/document.xml")); zip.write(document.toByteArray()); zip.closeEntry()
        zip.finish()
    }

    /**
     * The text of a page's image comment: an OCR result keeps its text annotation there compressed
     * (zlib JSON whose "text" is the page's text); anything else is taken as plain UTF-8 text.
     */
    private fun recognisedText(comment: ByteArray): String = runCatching {
        val json = java.util.zip.InflaterInputStream(comment.inputStream()).readBytes().toString(Charsets.UTF_8)
        org.json.JSONObject(json).optString("text").trimEnd('\n')
    }.getOrElse { comment.toString(Charsets.UTF_8) }

    private fun escape(s: String): String =
        s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}
