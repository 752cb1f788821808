// Maps the invented name app.include.IncludedLayouts (used by the decompiled data-binding classes) onto
// the data-binding runtime's ViewDataBinding.IncludedLayouts, through its public subclass.
package app.include

typealias IncludedLayouts = androidx.databinding.PublicIncludedLayouts
