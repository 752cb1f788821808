// The names the backup and restore screens use for the views and variables of their bindings
// (app/restore/binding: BackupBindingBase / RestoreBindingBase), mapped onto the bindings' own.
package com.valnotix.elvedex.backup

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import app.restore.binding.BackupBindingBase
import app.restore.binding.RestoreBindingBase

var BackupBindingBase.listener: BackupActivity?
    get() = activity
    set(value) {
        setActivity(value)
    }

val BackupBindingBase.backupContainer: MotionLayout
    get() = motionLayout

/** The line about secure folders under the summary. */
val BackupBindingBase.displaySecureFolderContainer: View
    get() = detailView

val BackupBindingBase.backupMessage: TextView
    get() = messageView

var RestoreBindingBase.listener: RestoreActivity?
    get() = activity
    set(value) {
        setActivity(value)
    }

val RestoreBindingBase.restoreContainer: MotionLayout
    get() = motionLayout

val RestoreBindingBase.restoreMessage: TextView
    get() = messageView

/** Runs the transition set last on the motion layout. */
fun MotionLayout.A() = transitionToEnd()
