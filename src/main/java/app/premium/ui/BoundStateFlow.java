// The flows PremiumSubscriptionBinding's
// field-change handlers receive (kotlinx.coroutines' state flows; Java can't extend Kotlin's
// StateFlow interface): the ReadonlyStateFlowHolder holders that binding registers implement it.
package app.premium.ui;

public interface BoundStateFlow {
}
