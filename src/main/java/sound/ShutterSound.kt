package sound

import android.media.AudioAttributes
import android.media.SoundPool
import android.util.Log

/**
 * Plays the camera shutter click through a SoundPool, like the platform's MediaActionSound: each
 * sound is loaded once (state 0 not loaded, 1 loading, 2 loaded) and played when loaded.
 */
class ShutterSound {

    /** One sound file and its load state. */
    class SoundState(@JvmField val path: String) {
        @JvmField
        var state: Int = STATE_NOT_LOADED

        @JvmField
        var id: Int = 0

        override fun toString(): String = "SoundState($path, state=$state, id=$id)"
    }

    @JvmField
    val sounds: Array<SoundState> = SOUND_FILES.map { SoundState(it) }.toTypedArray()

    @JvmField
    var pool: SoundPool? = null

    @JvmField
    var listener: SoundPool.OnLoadCompleteListener? = null

    /** Creates the pool; the load listener must be set before. */
    fun init() {
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        pool = SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build().also {
            it.setOnLoadCompleteListener(listener)
        }
    }

    /** Starts loading sound; returns the pool's sound id, 0 or less when it failed. */
    fun load(sound: SoundState): Int {
        val pool = pool ?: return 0
        val id = pool.load(sound.path, 1)
        if (id > 0) {
            sound.state = STATE_LOADING
            sound.id = id
        } else {
            Log.e("MediaActionSound", "load() error loading sound: " + sound.path)
        }
        return id
    }

    /** Marks the sound with this pool id loaded (or failed). */
    fun onLoaded(id: Int, status: Int) {
        for (sound in sounds) {
            synchronized(sound) {
                if (sound.id == id) {
                    sound.state = if (status == 0) STATE_LOADED else STATE_NOT_LOADED
                    if (status != 0) {
                        sound.id = 0
                    }
                }
            }
        }
    }

    /** Plays the shutter click if it is loaded. */
    fun play() {
        val pool = pool ?: return
        val sound = sounds[0]
        synchronized(sound) {
            if (sound.state == STATE_LOADED) {
                pool.play(sound.id, 1f, 1f, 0, 0, 1f)
            }
        }
    }

    companion object {
        const val STATE_NOT_LOADED = 0
        const val STATE_LOADING = 1
        const val STATE_LOADED = 2
        private val SOUND_FILES = arrayOf(
            "/product/media/audio/ui/camera_click.ogg",
        )
    }
}
