// The kind of folder a page detail row belongs to (PageDetailBinding shows the text
// layout for TEXT).
package bookshelf

enum class FolderType {
    IMAGE,
    TEXT,
}
