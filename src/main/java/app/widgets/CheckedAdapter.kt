// Maps the obfuscated name of the data-binding library's
// CompoundButton adapter onto the real API: CheckedAdapter.setChecked(button, checked) =
// androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked.
package app.widgets

typealias CheckedAdapter = androidx.databinding.adapters.CompoundButtonBindingAdapter
