// Maps the decompiled names of Compose's press interactions onto the real API
// (androidx.compose.foundation.interaction.PressInteraction).
package interaction

typealias PressEvent = androidx.compose.foundation.interaction.PressInteraction
typealias PressStarted = androidx.compose.foundation.interaction.PressInteraction.Press
