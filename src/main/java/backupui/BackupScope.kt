// Missing enum written from the backup screen: whether the pages of secure (PIN-locked) folders go into the backup.
package backupui

enum class BackupScope {
    ALL, EXCLUDE_SECURE_FOLDER
}
