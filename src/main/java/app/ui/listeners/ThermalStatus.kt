// The phone's heat level as the battery temperature gives it (StatusReceiver): NORMAL below 36.0,
// HOT from 36.0, TOO_HOT from 42.0. The camera logs HOT and TOO_HOT (ordinals 1 and 2).
package app.ui.listeners

enum class ThermalStatus { NORMAL, HOT, TOO_HOT }
