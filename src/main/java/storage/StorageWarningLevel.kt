// storage.StorageWarningLevel: how short of space the device is (app.storage.FreeSpaceWarningLevel).
package storage

typealias StorageWarningLevel = app.storage.FreeSpaceWarningLevel
