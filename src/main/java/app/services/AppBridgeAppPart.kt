// The program's part of AppBridge.java, which stays out of the build (an R8-merged class: its other roles are
// library code: Google sign-in storage, Glide asset fetchers, POI, Amplitude, toolbar menus ...); same class name and
// package, so callers are unchanged. The one role a built program file uses: app/databinding/BooksFragmentBinding2's
// mCallback = AppBridge(this), the text-attribute-changed listener it passes to TextViewBindingAdapter.setTextWatcher
// (AppBridge.markDirty: flag 0x20 under the binding's lock, then requestRebind()).
package app.services

import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import app.databinding.BooksFragmentBinding2

class AppBridge(@JvmField var target: Any?) : InverseBindingListener {

    override fun onChange() = markDirty()

    fun markDirty() {
        val binding: BooksFragmentBinding2
        val lock = target!!
        // The flag is set while holding the binding's monitor, but requestRebind runs after the
        // lock is released.
        synchronized(lock) {
            binding = target as BooksFragmentBinding2
            binding.mDirtyFlags = binding.mDirtyFlags or 0x20L
        }
        // requestRebind() is protected in ViewDataBinding (the generated binding called it from its own inner class).
        requestRebind.invoke(binding)
    }

    companion object {
        private val requestRebind = ViewDataBinding::class.java.getDeclaredMethod("requestRebind").apply { isAccessible = true }
    }
}
