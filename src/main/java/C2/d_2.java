// Maps the obfuscated name of the app's DataBindingComponent (data-binding runtime) onto the real
// interface; the bindings only pass it on (null).
package C2;

public interface d_2 extends androidx.databinding.DataBindingComponent {
}
