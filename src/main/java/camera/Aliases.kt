// Maps the name camera.getActionId onto app.camera's ColorTagEvent.getActionId.
package camera

import app.camera.getActionId as actionIdOf

fun app.model.ColorTagEvent.getActionId(): String = actionIdOf()
