// A place the camera screen navigates to (CameraViewModel.navigateTo); popups are PopupTarget.
package app.bookshelf

interface CameraTarget

/** A target shown over the camera; opening one closes the camera popup menu. */
interface PopupTarget : CameraTarget
