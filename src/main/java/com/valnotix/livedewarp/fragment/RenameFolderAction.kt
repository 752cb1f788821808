/*
 * Two entry points, data binding and options menu, both calling renameFolder.
 */
package com.valnotix.livedewarp.fragment

internal fun BookPageListFragment.onInitDataBindingRenameFolder() {
    renameFolder()
}

internal fun BookPageListFragment.onOptionsRenameFolder() {
    renameFolder()
}
