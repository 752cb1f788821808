/*
 * Runs one of two file-storage migrations, chosen by variant. Variant 0 moves pages out of
 * two-digit subfolders into the storage directory and builds a database for them. Every other
 * value moves pages and the bookshelf database out of the shared storage directory, backs up what
 * remains to the public Documents folder and deletes the old directory. isMigrationNeeded checks
 * the file system and the database to decide whether migrate should run, and migrate reports
 * progress through the adapter. The scoped storage path keeps a .ssmigration marker holding the
 * page total, which both methods read, so an interrupted page move is picked up again with its
 * progress count intact.
 */
package com.valnotix.livedewarp.system.migration

import org.apache.commons.io.FileUtils
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.livedewarp.system.StoragePaths
import database.createMigrationDatabase
import logging.verbose
import org.apache.commons.io.FileExistsException
import storage.databaseDir
import app.storage.StorageUtils
import util.formatTime
import util.getAvailableStorageGb
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale

/**
 * variant 0 selects the folder flattening path; every other value selects the scoped storage path,
 * both here and in name.
 */
class StorageMigration(val variant: Int) : Migration() {
    override val name: String
        get() = when (variant) {
            0 -> "FolderMigration"
            else -> "ScopedStorageMigration"
        }

    /**
     * Shared instances for the two variants.
     */
    companion object {
        val folderMigration = StorageMigration(0)
        val scopedStorageMigration = StorageMigration(1)
    }

    override fun isMigrationNeeded(context: Context): Boolean {
        return if (variant == 0) {
            // Matches names of exactly two digits, such as 07. One such entry, file or folder,
            // makes the check true, while an unreadable or missing directory gives null and so
            // false.
            val pattern = Regex("\\d{2}")
            val isAllDirectoriesExists = StoragePaths.storageDir()
                .list { _, name -> pattern.matches(name) }?.isNotEmpty() ?: false
            if (!isAllDirectoriesExists) return false

            // Storage counts as legacy only if a new test file can be created in the external
            // storage root, and that file is deleted again at once. A test file that already
            // exists, or an IOException, gives false.
            val isLegacyStorage = Environment.getExternalStorageDirectory().run {
                val testFile = File(this, "__testfile__")
                try {
                    testFile.createNewFile()
                        .also {
                            if (it) {
                                FileUtils.deleteQuietly(testFile)
                            }
                        }
                } catch (e: IOException) {
                    false
                }
            }

            isAllDirectoriesExists && isLegacyStorage
        } else {
            // Opens the database already in databaseDir read-only to count its pages. A missing
            // file, a failed query or any other exception is printed and counted as zero.
            val dbPath = databaseDir().resolve("bookshelf.db").absolutePath
            val pageCount = try {
                val db = File(dbPath).run {
                    if (exists()) SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY)
                    else throw FileNotFoundException("db file not found")
                }

                db.use {
                    val cursor = db.rawQuery("SELECT count(*) FROM `page`", null)
                    cursor.use {
                        if (cursor.moveToPosition(0)) cursor.getInt(0) else 0
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            // Zero pages, including the error cases above, mean the database there is new or
            // absent.
            val isFirstCreated = pageCount == 0

            val isLegacyStorage = Environment.getExternalStorageDirectory().run {
                val testFile = File(this, "__testfile__")
                try {
                    testFile.createNewFile()
                        .also {
                            if (it) {
                                FileUtils.deleteQuietly(testFile)
                            }
                        }
                } catch (e: IOException) {
                    false
                }
            }

            val isIntermediateStateFile = File(StoragePaths.storageDir(), ".ssmigration").exists()
            val hasDir = StoragePaths.storageDir().exists()
            val hasDb = StoragePaths.storageDir().resolve("bookshelf.db").exists()

            // Migration is needed only when the old storage directory and its bookshelf.db both
            // still exist, storage is legacy, and either the new database holds no pages or the
            // marker from an unfinished run is present. Every other case falls through to false.
            if (hasDir && hasDb) {
                if (isLegacyStorage) {
                    if (isFirstCreated || isIntermediateStateFile) {
                        return true
                    } else {
                        String.format(
                            "[SSMigration]: isFirstCreated=%s intermediateFile=%s pass",
                            isFirstCreated,
                            isIntermediateStateFile
                        )
                    }
                } else {
                    String.format("[SSMigration]: isLegacyStorage=%s pass", isLegacyStorage)
                }
            }

            false
        }
    }

    /**
     * Progress goes to progressListener as files are moved. For the scoped storage variant a
     * failing page or database move propagates out, while backup and cleanup failures are caught.
     */
    override suspend fun migrate(context: Context, progressListener: ProgressFunctionAdapter) {
        if (variant == 0) {
            // all pages in single folder

            // make [list of [list of file]]. filter not null, flatten. order is kept.
            val folders = (0..99).map { File(StoragePaths.storageDir(), String.format(Locale.US, "%02d", it)) }
            val listOfFolder = folders
                .mapNotNull { folder ->
                    folder.listFiles()?.toList()?.ifEmpty { null }
                }

            val all = listOfFolder.flatten()
            // With no files in any folder nothing happens: no database is created and no event is
            // logged.
            if (all.isNotEmpty()) {
                val total = all.size
                progressListener.reportProgress(0, total)
                // A destination that already exists makes moveFile throw FileExistsException, and
                // the source is then deleted as a duplicate. Other failures are recorded and leave
                // the file in place. The finally block reports progress for every file, so with 3
                // files the listener sees 0/3, 1/3, 2/3 and 3/3 even if moves fail.
                all.forEachIndexed { index, file ->
                    try {
                        val name = StoragePaths.newFileName(1, file.name)
                        FileUtils.moveFile(file, File(StoragePaths.storageDir(), name))
                    } catch (e: FileExistsException) {
                        FileUtils.deleteQuietly(file)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    } finally {
                        progressListener.reportProgress(index + 1, total)
                    }
                }

                val dbPath = StoragePaths.storageDir().resolve("bookshelf.db").absolutePath

                verbose("[BookshelfRepository]: creating database for migration...")
                // The database is created in the storage directory, where the scoped storage
                // variant's isMigrationNeeded looks for it. It is closed even if
                // PageMigrationAction throws.
                val db = createMigrationDatabase(context, dbPath) { }
                verbose("[BookshelfRepository]: database for migration created")
                try {
                    PageMigrationAction(folders)(db)
                } finally {
                    db.close()
                }

                // Reached only when PageMigrationAction returned without throwing.
                Bundle().apply {
                    putString("data_migration", "bookMigration")
                }.let {
                    EventLogger.logEvent(it, "migration")
                }
            }
        } else {
            // Both checks run before any file is touched, so throwing here leaves storage
            // unchanged.
            if (context.getAvailableStorageGb() < 15.0f)
                throw LowStorageError
            if (StorageUtils.isSpaceInsufficient(3, 0L))
                throw RateLimitError

            // Page
            run {
                val listOfPage = StoragePaths.loadPages(StoragePaths.storageDir()).values.flatten()

                // The first run stores the page count in the marker file and a rerun reads it
                // back, so the total stays that of the first run. A failed write is ignored, and a
                // marker that is not a number gives 0.
                val totalCount = run {
                    val intermediateFile = File(StoragePaths.storageDir(), ".ssmigration")
                    if (!File(StoragePaths.storageDir(), ".ssmigration").exists()) {
                        runCatching { intermediateFile.writeText(String.format(Locale.US, "%d", listOfPage.size)) }
                        listOfPage.size
                    } else {
                        intermediateFile.readText().toIntOrNull() ?: 0
                    }
                }

                // Counts pages moved by an earlier run. With 100 in the marker and 60 still
                // listed, progress starts at 40/100.
                val preCount = totalCount - listOfPage.size
                progressListener.reportProgress(preCount, totalCount)

                listOfPage.forEachIndexed { index, page ->
                    val from = File(StoragePaths.storageDir(), page.filepath)
                    val to = page.file
                    // moveFile throws when the target exists, so a stale target is deleted first
                    // while its source is still there.
                    if (to.exists() && from.exists()) FileUtils.deleteQuietly(to)
                    // Sources already gone are skipped and their moved copies kept, so a rerun after
                    // a partial move neither fails on them nor loses them.
                    if (from.exists()) FileUtils.moveFile(from, to)
                    progressListener.reportProgress(preCount + index + 1, totalCount)
                }
            }

            // Database
            run {
                val from = StoragePaths.storageDir().run {
                    listOf(
                        resolve("bookshelf.db"),
                        resolve("bookshelf.db-shm"),
                        resolve("bookshelf.db-wal")
                    )
                }
                val to = databaseDir().run {
                    listOf(
                        resolve("bookshelf.db"),
                        resolve("bookshelf.db-shm"),
                        resolve("bookshelf.db-wal")
                    )
                }

                // Pairs the database with its -shm and -wal files by position. Each existing one
                // is copied, overwriting any file at the target, and then deleted; missing ones
                // are skipped.
                from.zip(to).forEach { (fromFile, toFile) ->
                    if (fromFile.exists()) {
                        FileUtils.copyFile(fromFile, toFile)
                        FileUtils.deleteQuietly(fromFile)
                    }
                }
            }

            // The marker is removed only after pages and database are moved, so an earlier
            // interruption leaves it for the next run's total.
            FileUtils.deleteQuietly(File(StoragePaths.storageDir(), ".ssmigration"))

            // Backup
            run {
                // The first failed file ends the backup of the rest; the error goes to Crashlytics and the
                // migration still completes.
                try {
                    // The file list is collected in full before any rename, so moving files out
                    // does not disturb the walk.
                    StoragePaths.storageDir()
                        .walk(FileWalkDirection.TOP_DOWN)
                        .filter { it.isFile }
                        .toList()
                        .forEach { file ->
                            val name = file.name
                            val isLegacyPage = StoragePaths.isTimestampName(name)
                            val destFile = File(
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                                "elveDex"
                            ).run {
                                val newFilename = if (isLegacyPage) {
                                    // Files with timestamp names get a new name from their
                                    // last-modified time in this pattern plus .jpg; all others
                                    // keep their name.
                                    file.lastModified().formatTime("yyyyMMdd_HHmmssSSS") + ".jpg"
                                } else {
                                    file.name
                                }
                                resolve(newFilename)
                            }
                            destFile.parentFile?.mkdirs()
                            // renameTo reports failure only by returning false, so that result is
                            // turned into an exception here.
                            val succeed = file.renameTo(destFile)
                            if (!succeed || !destFile.exists()) {
                                throw IOException("failed backup")
                            }

                            // Registers the backed-up file with the media scanner as an image so
                            // the media store indexes it; no callback is used.
                            MediaScannerConnection.scanFile(
                                context,
                                arrayOf(destFile.absolutePath),
                                arrayOf("image/*"),
                                null
                            )
                        }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            // Post-process
            run {
                runCatching {
                    // Deletes the old storage directory with everything the backup left behind; a
                    // failure is ignored.
                    FileUtils.deleteDirectory(StoragePaths.storageDir())
                }
            }

            Bundle().apply {
                putString("data_migration", "ScopedStorageMigration")
            }.let {
                EventLogger.logEvent(it, "migration")
            }
        }
    }
}
