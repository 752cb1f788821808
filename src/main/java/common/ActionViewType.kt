// ActionViewType: the screens that have a customizable row of action items, each with its own stored order.
package common

enum class ActionViewType {
    LIBRARY_VIEW,
    FOLDER_VIEW,
    IMAGE_VIEW,
    TEXT_VIEW,
}
