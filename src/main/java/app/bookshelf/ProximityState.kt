// What the camera's page detector sees of the page: none, too close, or far enough to scan.
package app.bookshelf

enum class ProximityState {
    NOT_EXIST,
    CLOSED_UP,
    FAR_OFF,
}
