// A screen that takes the chips of the file-name chip row (app.databinding.FileNameFormatBinding,
// which talks to an app.text.FileNameFormatViewModel): a tapped chip arrives at onChipEvent.
package app.chip

import app.pattern.Chip
import app.text.FileNameFormatViewModel

interface ChipClickListener : FileNameFormatViewModel {
    fun onChipEvent(chip: Chip)

    override fun addPart(part: Chip) = onChipEvent(part)
}

/** The same under the name the file-name dialog's view model (FilenameViewModel) overrides. */
interface ChipClickedListener : FileNameFormatViewModel {
    fun onChipClicked(chip: Chip)

    override fun addPart(part: Chip) = onChipClicked(part)
}
