// The analytics values of screen steps and save choices.
package logging

fun actionValue(action: action.LogAction): String = action.toString()

fun saveActionValue(action: save.SaveAction): String = action.toString()
