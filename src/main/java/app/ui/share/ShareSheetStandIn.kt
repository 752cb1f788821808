// Stand-in for the share-items sheet's binding, whose originals
// (ShareItemsBinding.java / ShareItemsBindingImpl.java) are out: nothing in this version inflates the
// sheet (its layouts and row bindings exist nowhere). app.listener.DispatchingClickListener kind 7
// names them; only the sheet it reads is kept, so that case compiles. No instance is ever made.
package app.ui.share

abstract class ShareItemsBinding {
    /** The sheet showing the items (null until set). */
    @JvmField
    var sheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment? = null
}

class ShareItemsBindingImpl : ShareItemsBinding()
