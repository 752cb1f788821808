// The program's part of the R8-merged app/actions/DefaultProvider.java (which stays in the tree
// out of the build: its other branches are Compose composition-local defaults, camera-menu and
// send-to-PC bodies whose classes exist nowhere or whose callers are out). Built: branch 7, the
// do-nothing callback (a prompt's "cancel" in SettingsClickHandler, DialogClickHandler, the plan
// screens), and branch 19, the same for the folder page list's image import. Same class name and
// package.
package app.actions

class DefaultProvider(@JvmField val branch: Int) : () -> Any? {
    override fun invoke(): Any? = when (branch) {
        7 -> Unit
        // The image import's failure callback of the folder page list (PageListAction kind 13).
        19 -> Unit
        else -> throw IllegalArgumentException("DefaultProvider branch $branch is not built")
    }
}
