// The tabs of the search screen (analytics "screen" of its events:
// overview, folder, text, history), as app/reflect/model/UiHelpers.getTabName names them.
package app.backup

enum class HomeTab {
    OVERVIEW,
    FOLDER,
    TEXT,
    HISTORY,
}
