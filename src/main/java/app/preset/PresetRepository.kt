// The user's filename presets (PresetList proto), kept in a DataStore file shared by the preset screens.
package app.preset

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import app.pattern.PresetList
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
}
