package app.briderio

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.camera.AppDatabase
import app.export.ExportItem
import app.export.TaskState
import com.valnotix.elvedex.data.type.BriderioState

/**
 * Receives on the main thread what BriderioThread reports: message 0 carries a page's item in its
 * new state (PROCESSING, then DONE or ERROR), written into the page as its dewarp state; message
 * 1000 tells that the thread's looper is about to run.
 */
class BriderioResultHandler : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        val item = msg.obj as? ExportItem ?: return
        val dao = AppDatabase.getInstance().pageDao()
        val page = dao.getPageByUuid(item.uuid.toString()) ?: return
        page.briderioState = when (item.state) {
            TaskState.PROCESSING -> BriderioState.InProcess
            TaskState.DONE -> BriderioState.Processed
            TaskState.ERROR -> BriderioState.Error
            else -> return
        }
        dao.update(page)
    }
}
