/*
 * Groups rage-click and dead-click options, each defaulting to a default-constructed instance.
 */
package app.analytics

data class InteractionsOptions(
    val rageClick: RageClickOptions = RageClickOptions(),
    val deadClick: DeadClickOptions = DeadClickOptions(),
)
