// databinding.ActivityStorageManagementBinding: generated as app.databinding.StorageManagementBinding.
package databinding

typealias ActivityStorageManagementBinding = app.databinding.StorageManagementBinding
