// Missing interface written from ViewPreference: adjusts a preference row's views after the default binding.
package view;

import androidx.preference.PreferenceViewHolder;

public interface ViewBinder {
    void bind(PreferenceViewHolder holder);
}
