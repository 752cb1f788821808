package types

/** Where an import was started from: inside the app or from another app (= app.backup.ImportTrigger). */
typealias StorageLocation = app.backup.ImportTrigger
