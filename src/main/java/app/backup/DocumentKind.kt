// Missing enum written from its callers (storage screen starters, analytics labels): where the storage screen was
// opened from.
package app.backup

enum class DocumentKind {
    POPUP, BANNER, SETTING
}
