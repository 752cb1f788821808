package actions

import android.content.Context
import android.content.Intent
import analytics.ExportScreen
import app.camera.WidgetUtils
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.activity.ExportActivity
import com.valnotix.livedewarp.activity.ExportTxtActivity
import com.valnotix.livedewarp.activity.ExportZipActivity
import app.export.ExportOption
import com.valnotix.livedewarp.data.TxtExportOption
import com.valnotix.livedewarp.data.ZipExportOption
import com.valnotix.livedewarp.event.EventExport

/**
 * The file name dialog's OK of a TXT (kind 0) or ZIP (kind 1) export: starts the export of
 * [pageList] under the name given, then runs [onPositive]. [isShare] shares the file afterwards.
 */
class ExportCallback(
    private val context: Context,
    private val pageList: List<*>,
    private val suggestedName: String,
    private val screen: ExportScreen,
    private val isShare: Boolean,
    private val onPositive: () -> Any?,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(name: String) {
        val pages = pageList.filterIsInstance<Page>()
        if (pages.isEmpty()) return
        val target = if (kind == 0) "txt" else "zip"
        val option: ExportOption = if (kind == 0) TxtExportOption(pages, name) else ZipExportOption(pages, name)
        val activity = if (kind == 0) ExportTxtActivity::class.java else ExportZipActivity::class.java
        val event = EventExport(screen, target, name != suggestedName, pages.size)
        val intent = Intent(context, activity)
            .putExtra(ExportActivity.KEY_EVENT, event)
            .putExtra(ExportActivity.KEY_IS_SHARE, isShare)
        WidgetUtils.saveOptionToIntent(intent, option)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        onPositive()
    }
}
