// The activity-component markers of the premium screens: AppComponent implements them, and
// ActivityInjector casts the activity's generated component to them before it fills the screen.
package app.premium

interface PremiumMyTicketsInjector

interface PremiumPlanInfoInjector

interface PremiumPurchaseInjector

interface StudentAuthInjector
