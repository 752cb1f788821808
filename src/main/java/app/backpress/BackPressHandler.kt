// Something that handles the back button; the screens' bindings and ActionRunner
// call onBackPressed() on their activity through it (an Activity already has the method, so an
// activity only declares the interface).
package app.backpress

interface BackPressHandler {
    fun onBackPressed()
}
