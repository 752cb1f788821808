// Maps the invented name app.core.DataBindingComponent onto the data-binding runtime's
// androidx.databinding.DataBindingComponent (the bindings only pass it on).
package app.core;

public interface DataBindingComponent extends androidx.databinding.DataBindingComponent {
}
