// storage.databaseDir: the folder that holds the bookshelf database (bookshelf.db and its -shm/-wal files), the
// app data folder PostMigrationInitializer opens the database in (FileUtils.getDataDir()).
package storage

import app.file.FileUtils
import java.io.File

fun databaseDir(): File = FileUtils.getDataDir()
