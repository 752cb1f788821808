// LegacyPage: a page image of the pre-scoped-storage folder: its path there (filepath, relative to StoragePaths.storageDir()) and where it moves to (file).
package com.valnotix.livedewarp.system

import java.io.File

data class LegacyPage(val filepath: String, val file: File)
