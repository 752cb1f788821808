// What the file-name pattern keyboard (app.databinding.FileNameFormatBinding) talks
// to: each chip button adds its part (app.pattern.Chip: YYYY, YY, MM, DD, "_", folder name) to the
// pattern being edited. The editing screen implements it.
package app.text

import app.pattern.Chip

interface FileNameFormatViewModel {
    fun addPart(part: Chip)
}
