// Maps the invented name app.includes.IncludedLayouts (used by the decompiled data-binding classes) onto
// the data-binding runtime's ViewDataBinding.IncludedLayouts, through its public subclass.
package app.includes

typealias IncludedLayouts = androidx.databinding.PublicIncludedLayouts
