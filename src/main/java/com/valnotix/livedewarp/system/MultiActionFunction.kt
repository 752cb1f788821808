/*
 * A single callable whose behaviour is chosen by index, each index being an unrelated one-argument
 * action. The argument is cast to the type that branch expects, so a wrong argument type throws
 * ClassCastException. Branches cover page-path parsing, a quota store update, pair formatting,
 * navigation entry lookup, Compose content transitions, device registration results, SQLite row
 * reading and enum names. Any index outside 0–28 falls to the branch that reads every row of the
 * book table. Branches with nothing to return give Unit.
 */
package com.valnotix.livedewarp.system

import android.content.Context
import android.graphics.PointF
import android.widget.TextView
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.valnotix.elvedex.data.type.ScanModeSwitchState
import com.dordavel.channel.plugin.android.util.Utils
import device.DeviceRegistry
import entity.Book
import events.PropertyCallback
import gallery.GalleryItem
import kotlinx.coroutines.launch
import share.QuotaState
import registration.RetryRegistration
import settings.CaptureSetting
import settings.ExportSetting
import settings.ViewSetting
import java.io.File
import java.util.ArrayList

public class MultiActionFunction(@JvmField val index: Int) : (Any?) -> Any? {

    /**
     * Builds the instance with index 20; the database argument is not kept.
     */
    constructor(source: androidx.room.RoomDatabase) : this(20)

    override fun invoke(o: Any?): Any? {
        return when (index) {
            // Gives null when the string does not match the book_<id>/<bucket>/<name> layout.
            0 -> BookFileUtils.parsePagePath(o as String)
            1 -> {
                val resetAt = o as Long
                // Stores the reset time under "quota_reset" and hands PropertyCallback(12) to the
                // store.
                PropertyStore.put("quota_reset", resetAt, PropertyCallback(12))
                Unit
            }
            2 -> {
                // Pair("a", 1) becomes "a=1"; null parts print as "null".
                val pair = o as Pair<*, *>
                "${pair.first}=${pair.second}"
            }
            3 -> (o as Pair<*, *>).first as String
            4 -> e3.f_2.a_2()
            5 -> f3.b_2((o as CreationExtras).createSavedStateHandle())
            6 -> {
                val destination = o as c3.v_2
                val entry = destination.c
                // Gives c only when c.g.a equals b.a, otherwise null; branch 7 does the same.
                if (entry != null && entry.g.a == destination.b.a) entry else null
            }
            7 -> {
                val destination = o as c3.v_2
                val entry = destination.c
                if (entry != null && entry.g.a == destination.b.a) entry else null
            }
            8 -> (o as c3.v_2).b.a
            // Only a positive count means quota remains, so 0 and any negative count both give
            // QUOTA_EXHAUSTED.
            9 -> if ((o as Int) > 0) QuotaState.QUOTA_REMAINING else QuotaState.QUOTA_EXHAUSTED
            10 -> Utils.getHtmlFormattedText(o as String)
            11 -> {
                val file = o as File
                // The file is cleaned first and then rescanned.
                FileMaintenance.clean(file)
                FileMaintenance.rescan(file)
                Unit
            }
            12 -> (o as GalleryItem).id
            // This returns the enum ordinal, so reordering the type's constants changes the value.
            13 -> (o as GalleryItem).type.ordinal
            14 -> TextView(o as Context)
            15 -> {
                val scope = o as AnimatedContentTransitionScope<*>
                // slide direction follows whether the value decreases or increases
                val direction = if ((scope.initialState as Number).toInt() > (scope.targetState as Number).toInt()) 1 else -1
                (slideInHorizontally(tween(350)) { fullWidth -> fullWidth * direction } + fadeIn(tween(350))) togetherWith
                    (slideOutHorizontally(tween(350)) { fullWidth -> -fullWidth * direction } + fadeOut(tween(350)))
            }
            // A 500 ms crossfade; SizeTransform without clipping lets content draw outside the
            // bounds while the size animates.
            16 -> fadeIn(tween(500)) togetherWith fadeOut(tween(500)) using SizeTransform(clip = false)
            17 -> o as Int
            18 -> {
                val registered = o as Boolean
                // On success the device is marked registered and its id logged; on failure a
                // RetryRegistration job is launched in the registry's scope, and nothing is
                // marked.
                if (registered) {
                    DeviceRegistry.markRegistered()
                    DeviceRegistry.logInfo("Device registered with deviceId: " + DeviceRegistry.deviceId())
                } else {
                    DeviceRegistry.logWarning("Initial registration failed, will retry after delay 3s.")
                    DeviceRegistry.scope.launch(block = RetryRegistration(2, null, 22))
                }
                Unit
            }
            19 -> Unit
            20 -> TODO()
            // Advances the statement and gives true only when a row is available.
            21 -> (o as SQLiteStatement).step()
            22 -> {
                val statement = o as SQLiteStatement
                // Collects column 0 of every row as an Int, truncating each long; a query with no
                // rows gives an empty list.
                buildList {
                    while (statement.step()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            23 -> (o as ScanModeSwitchState).name
            24 -> (o as CaptureSetting).name
            25 -> (o as ViewSetting).name
            26 -> (o as ExportSetting).name
            27 -> Unit
            28 -> {
                val segment = o as Pair<*, *>
                val start = segment.first as PointF
                val end = segment.second as PointF
                // the segment start followed by its midpoint
                listOf(start, PointF((start.x + end.x) / 2f, (start.y + end.y) / 2f))
            }
            else -> {
                // Reached for every index not listed above, including negative ones.
                val connection = o as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM book")
                try {
                    // Each column lookup throws if the book table lacks that column, before any
                    // row is read.
                    val idIndex = androidx.room.util.getColumnIndexOrThrow(statement, "id")
                    val dateIndex = androidx.room.util.getColumnIndexOrThrow(statement, "date")
                    val titleIndex = androidx.room.util.getColumnIndexOrThrow(statement, "title")
                    val coverIndex = androidx.room.util.getColumnIndexOrThrow(statement, "cover")
                    val lastAccessTimeIndex = androidx.room.util.getColumnIndexOrThrow(statement, "last_access_time")
                    val lastEditTimeIndex = androidx.room.util.getColumnIndexOrThrow(statement, "last_edit_time")
                    val isSecureFolderIndex = androidx.room.util.getColumnIndexOrThrow(statement, "is_secure_folder")
                    val list = ArrayList<Book>()
                    while (statement.step()) {
                        val id = statement.getLong(idIndex)
                        val date = statement.getLong(dateIndex)
                        val title = statement.getText(titleIndex)
                        val cover = statement.getText(coverIndex)
                        val lastAccessTime = statement.getLong(lastAccessTimeIndex)
                        val lastEditTime = statement.getLong(lastEditTimeIndex)
                        // Any nonzero stored value reads as a secure folder.
                        val isSecureFolder = statement.getLong(isSecureFolderIndex).toInt() != 0
                        list.add(Book(id, date, title, cover, lastAccessTime, lastEditTime, isSecureFolder))
                    }
                    list
                } finally {
                    // The statement is closed even when reading a row throws.
                    statement.close()
                }
            }
        }
    }
}
