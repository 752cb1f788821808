/*
 * Binds the arguments for BackupPrepareTaskImpl's static updateTargets$action step, so that step
 * can be handed on as a no-argument function and run later.
 */
package backup

import com.valnotix.livedewarp.system.backup.BackupPrepareTaskImpl
import com.valnotix.elvedex.backup.task.BackupController
import app.db.page.BookDao
import app.db.page.PageDao
import kotlin.jvm.internal.Ref

/**
 * Reference to the `action` step of [BackupPrepareTaskImpl]'s `updateTargets`.
 */
class BackupTargetsAction(
    private val bookRef: Ref.ObjectRef<*>,
    private val bookDao: BookDao,
    private val pageRef: Ref.ObjectRef<*>,
    private val pageDao: PageDao,
    private val prepareTask: BackupPrepareTaskImpl,
    private val controller: BackupController,
    private val onComplete: (Any?) -> Unit,
) : () -> Unit {
    /**
     * Forwards all seven stored values in constructor order and keeps no state, so each call runs
     * the step again with the same references.
     */
    override fun invoke() {
        BackupPrepareTaskImpl.`updateTargets$action`(
            bookRef,
            bookDao,
            pageRef,
            pageDao,
            prepareTask,
            controller,
            onComplete,
        )
    }
}
