// Missing from the tree, written from its users: app/actions2/NewFeatureAction (the buttons of the
// new-feature notice) and app/reflect/model/UiHelpers.getStatusName (its logged names).
package app.backup

/** What the user did with a new-feature notice. */
enum class OpenAction {
    OPEN,
    TRY,
    CLOSE,
}
