// The send-to-PC pairing guide. The user opens the transfer page on the PC, which shows a pairing
// code; typing it here pairs the phone with that PC through the send-to-PC service
// (LorleFenManager.establishBridge -> api.service.example). On success the screen returns RESULT_OK with
// extra_target_id (the bridge id) and, when it was opened with files (extra_files, plus extra_folder and
// extra_source), starts sending them (LorleFenSendingService). Extras: extra_source, extra_dark_mode.
package com.valnotix.livedewarp.scantopc

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.compose2.LorleFenManager
import app.scantopc.ConnectionState
import kotlinx.coroutines.launch

class LorleFenGuideActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_TARGET_ID = "extra_target_id"
        const val EXTRA_SOURCE = "extra_source"
        const val EXTRA_FOLDER = "extra_folder"
        const val EXTRA_FILES = "extra_files"
        const val EXTRA_DARK_MODE = "extra_dark_mode"

        /** The page the PC opens to get a pairing code. */
        const val PC_PAGE = "https://transfer.example/pc"
    }

    /** The screen the guide was opened from (analytics). */
    var source: String = ""

    val connectionState: MutableState<ConnectionState> = mutableStateOf(ConnectionState.IDLE)

    private lateinit var statusView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        source = intent.getStringExtra(EXTRA_SOURCE) ?: ""
        runCatching { LorleFenManager.registerDevice() }

        val padding = (24 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        layout.addView(TextView(this).apply { text = "Open $PC_PAGE on your computer and type the code it shows." })
        val codeInput = EditText(this).apply {
            hint = "Pairing code"
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        layout.addView(codeInput)
        statusView = TextView(this)
        layout.addView(statusView)
        layout.addView(Button(this).apply {
            text = "Connect"
            setOnClickListener {
                val code = codeInput.text.toString().trim()
                if (code.isNotEmpty()) {
                    connectionState.value = ConnectionState.CONNECTING
                    lifecycleScope.launch { connectWithCode(code, connectionState) }
                }
            }
        })
        setContentView(layout)
    }

    /** Pairs with the PC showing [code]; [state] ends CONNECTED (and the screen closes) or FAILED. */
    suspend fun connectWithCode(code: String, state: MutableState<ConnectionState>) {
        state.value = ConnectionState.CONNECTING
        if (::statusView.isInitialized) statusView.text = "Connecting…"
        val bridge = runCatching { LorleFenManager.establishBridge(code) }.getOrNull()
        if (bridge == null) {
            state.value = ConnectionState.FAILED
            if (::statusView.isInitialized) statusView.text = "The code did not work. Check it and try again."
            return
        }
        state.value = ConnectionState.CONNECTED
        val files = intent.getStringArrayListExtra(EXTRA_FILES)
        if (!files.isNullOrEmpty()) {
            val send = Intent(this, LorleFenSendingService::class.java)
                .putExtra(EXTRA_TARGET_ID, bridge.bridgeId)
                .putExtra(EXTRA_FOLDER, intent.getStringExtra(EXTRA_FOLDER))
                .putExtra(EXTRA_SOURCE, source)
                .putStringArrayListExtra(EXTRA_FILES, files)
            runCatching { ContextCompat.startForegroundService(this, send) }
        }
        setResult(RESULT_OK, Intent().putExtra(EXTRA_TARGET_ID, bridge.bridgeId).putExtra("extra_desktop_id", bridge.desktopId))
        finish()
    }
}
