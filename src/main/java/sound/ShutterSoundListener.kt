package sound

import android.media.SoundPool

/** Load listener of a ShutterSound's pool: marks each finished sound loaded. */
class ShutterSoundListener(@JvmField val sound: ShutterSound) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        sound.onLoaded(sampleId, status)
    }
}
