package viewmodel

/** What the trash list is doing: browsing, selecting, or choosing items to restore / delete. */
enum class TrashAction {
    NONE,
    UNDECIDED,
    RESTORE,
    DELETE,
}
