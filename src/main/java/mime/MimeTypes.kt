package mime

import model.ShareType

object MimeTypes {
    /** The MIME type of what is shared. */
    @JvmStatic
    fun getMimeType(type: ShareType): String = when (type) {
        ShareType.IMAGE, ShareType.MULTIPLE_IMAGES -> "image/jpeg"
        ShareType.PLAIN_TEXT, ShareType.TXT -> "text/plain"
        ShareType.PDF -> "application/pdf"
        ShareType.ZIP -> "application/zip"
        ShareType.DOCX -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
    }
}
