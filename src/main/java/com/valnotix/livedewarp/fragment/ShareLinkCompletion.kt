/*
 * Ends sharing by triggering the host activity's back handling, if the dialog is attached.
 */
package com.valnotix.livedewarp.fragment

fun ImageTextPageListDialog.finishAfterShareLink() {
    activity?.onBackPressed()
}
