// The app-level DataBindingComponent that the data-binding compiler would generate; the app's
// binding adapters are all static, so it declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
