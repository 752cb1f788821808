// Missing class named by SettingsActivity (declared there, nothing of it is used yet): the settings screen's view model.
package viewmodel

import androidx.lifecycle.ViewModel

class SettingsViewModel : ViewModel()
