// DataHolder: the server descriptions the share-link code builds addresses from.
package app.api

object DataHolder {
    @JvmField
    val server = ShareServer()

    class ShareServer {
        /** Base of the share server's page thumbnails: <prefix>/<sid>/<contentId>?s=<size>. */
        fun thumbnailUrlPrefix(): String = "https://share.example/api/v1/thumbnails"
    }
}
