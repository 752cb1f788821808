// The user's filename presets (PresetList proto), kept in a DataStore file shared by the preset screens.
package app.preset

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import app.pattern.Pattern2
import app.pattern.PresetList
import kotlinx.coroutines.flow.first
import java.io.InputStream
import java.io.OutputStream

/** Reads and writes the whole list; an unreadable file is reported as corruption. */
object PresetListSerializer : Serializer<PresetList> {
    override val defaultValue: PresetList
        get() = PresetList.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): PresetList =
        try {
            PresetList.parseFrom(input)
        } catch (e: Exception) {
            throw CorruptionException("Cannot read the filename presets", e)
        }

    override suspend fun writeTo(t: PresetList, output: OutputStream) {
        t.writeTo(output)
    }
}

/** One DataStore per process for the file, as DataStore requires. */
private val Context.presetDataStore: DataStore<PresetList> by dataStore("filename_presets.pb", PresetListSerializer)

class PresetRepository(context: Context) {
    val dataStore: DataStore<PresetList> = context.applicationContext.presetDataStore

    /** The stored presets, in the user's order. */
    suspend fun presets(): List<Pattern2> = dataStore.data.first().presetsList.map { it as Pattern2 }

    /** The preset with [id], or null. */
    suspend fun find(id: Int): Pattern2? = presets().firstOrNull { it.id == id }

    /**
     * Stores [preset]: a preset whose id is stored already is replaced in place; any other is added
     * at the end under a new id (one above the highest). Returns what was stored.
     */
    suspend fun save(preset: Pattern2, isNew: Boolean): Pattern2 {
        var stored = preset
        dataStore.updateData { current ->
            val list = current.presetsList.map { it as Pattern2 }.toMutableList()
            val index = if (isNew) -1 else list.indexOfFirst { it.id == preset.id }
            if (index >= 0) {
                list[index] = preset
            } else {
                stored = newPreset((list.maxOfOrNull { it.id } ?: 0) + 1, preset.segments)
                list.add(stored)
            }
            presetList(list)
        }
        return stored
    }

    /** Removes the preset with [id] (nothing when there is none). */
    suspend fun delete(id: Int) {
        dataStore.updateData { current ->
            presetList(current.presetsList.map { it as Pattern2 }.filter { it.id != id })
        }
    }

    /** Stores the presets in the order of [presets] (the reordered list of the settings screen). */
    suspend fun reorder(presets: List<Pattern2>) {
        dataStore.updateData { presetList(presets) }
    }

    private fun presetList(presets: List<Pattern2>): PresetList {
        val list = PresetList.newBuilder().build() as PresetList
        PresetList.addAllPresets(list, presets)
        return list
    }
}
