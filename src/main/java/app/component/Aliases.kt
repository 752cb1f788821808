// Maps the obfuscated name app.component.ScopedActivity onto androidx FragmentActivity.
package app.component

typealias ScopedActivity = androidx.fragment.app.FragmentActivity
