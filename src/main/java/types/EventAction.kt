package types

/** The "action" value of analytics events. */
typealias EventAction = event.EventAction
