// export.PageSharing: a folder's pages sent to the paired PC that was picked (BookPageResultCallback
// kind 9): their image files are uploaded in page order under the folder's name, as the send-to-PC
// service sends them (com.valnotix.livedewarp.scantopc.sendFiles); [onFinish] (PageListAction kind
// 10: the send session ends and the selection is cleared) runs once the transfer is over.
package export

import androidx.fragment.app.FragmentActivity
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.scantopc.sendFiles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Book
import app.camera.getPageFile

object PageSharing {
    @JvmStatic
    fun share(
        book: Book,
        pages: List<Page>,
        source: String,
        activity: FragmentActivity,
        targetId: String,
        scope: CoroutineScope,
        onFinish: () -> Any,
    ) {
        val files = pages.map { it.getPageFile().absolutePath }
        scope.launch(Dispatchers.IO) {
            sendFiles(targetId, book.title, files, source, activity)
            withContext(Dispatchers.Main) { onFinish() }
        }
    }
}
