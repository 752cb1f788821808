// storage.StorageManagementViewModel: the storage-management screen's view model, decompiled as
// app.bookshelf.ScanFlowViewModel; the screen's names for its parts are extension members in
// com.valnotix.livedewarp.activity (StorageManagementSupport.kt).
package storage

typealias StorageManagementViewModel = app.bookshelf.ScanFlowViewModel
