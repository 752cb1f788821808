// The app's part of ShareViewModel.java, which stays out of the build: its six LiveData states
// (members, link, folder, file list, quota, permission) are built from merged flow/lambda classes
// that exist nowhere in this version (StateFlowHolder, FlowCollectorFactory, SuspendBlock kind 5,
// app.pattern.DocumentInfo kinds 2-6), and their only reader, the share-items sheet
// (app.ui.share.ShareItemsBinding), is out. The Hilt graph (app/init ProviderSwitch,
// ViewModelComponent) still makes the view model, so the class stays with its constructor.
// Same class name.
package share

import androidx.lifecycle.ViewModel
import app.premium3.EduPromoAuth

class ShareViewModel(
    /** Tells whether the user is premium (the quota state's source in the full view model). */
    @JvmField val premiumSupplier: EduPromoAuth
) : ViewModel()
