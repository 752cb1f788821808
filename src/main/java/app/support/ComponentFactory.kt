// ComponentFactory: a small holder of one target whose kind picks its role (6: the application the Hilt component is built for; 24: the text-change listener of PdfSettingsDialogBinding's value text).
package app.support

import androidx.databinding.InverseBindingListener
import app.databinding.PdfSettingsDialogBinding

class ComponentFactory(@JvmField val target: Any?, @JvmField val kind: Int) : InverseBindingListener {

    override fun onChange() {
        when (kind) {
            24 -> {
                // The value text changed: bit 2 re-checks whether the text is empty, which shows or
                // hides the progress bar.
                val binding = target as PdfSettingsDialogBinding
                synchronized(binding) { binding.mDirtyFlags = binding.mDirtyFlags or 2L }
                binding.executePendingBindings()
            }
        }
    }
}
