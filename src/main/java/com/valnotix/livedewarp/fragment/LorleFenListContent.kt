package com.valnotix.livedewarp.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.LorleFenManager
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.scantopc.UploadPc
import java.io.File

/** The send-to-PC sheet's theme. */
@Composable
fun LorleFenListContainer(content: @Composable () -> Unit) = android.support.v4.media.session.a_2.d(content = content)

/** Removes a paired PC (LorleFenManager.deleteBridge). */
suspend fun LorleFenManager.removePc(pc: UploadPc): Boolean = deleteBridge(pc)

/**
 * The paired PCs: tapping one selects it and hands its send folder to [onFileClick]; each has a
 * remove button ([onRemove]). Without Wi-Fi a row leads to the Wi-Fi settings instead. Below them,
 * "Add a PC" ([onAddPc]) pairs another one.
 */
@Composable
fun LorleFenListBottomSheetScreen(
    source: String,
    onFileClick: (File) -> Unit,
    onWifiSettingsClick: () -> Unit,
    onRemove: (UploadPc) -> Unit,
    wiFi: Boolean,
    onAddPc: () -> Unit = {},
) {
    val bridges by LorleFenManager.bridgesState.collectAsState()
    Column(Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
        Text(
            stringResource(R.string.share_option_send_to_pc),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        )
        if (!wiFi) {
            Text(
                stringResource(R.string.send_to_pc_wifi_off),
                color = MaterialTheme.colorScheme.error,
                modifier = Modifier.fillMaxWidth().clickable { onWifiSettingsClick() }
                    .padding(horizontal = 20.dp, vertical = 12.dp),
            )
        }
        if (bridges.isEmpty()) {
            Text(
                stringResource(R.string.send_to_pc_no_pc),
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
            )
        }
        LazyColumn {
            items(bridges) { info ->
                val pc = LorleFenManager.toUploadPc(info)
                Row(
                    Modifier.fillMaxWidth().clickable(enabled = wiFi) {
                        LorleFenManager.selectedBridge.value = info
                        onFileClick(LorleFenManager.pcSendDir())
                    }.padding(horizontal = 20.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    androidx.compose.foundation.layout.Box(
                        Modifier.size(10.dp).background(if (pc.isOnline) Color(0xFF43A047) else Color.Gray, CircleShape)
                    )
                    Text(pc.name, modifier = Modifier.weight(1f))
                    TextButton(onClick = { onRemove(pc) }) {
                        Text(stringResource(R.string.remove))
                    }
                }
            }
        }
        TextButton(onClick = onAddPc, modifier = Modifier.padding(horizontal = 8.dp)) {
            Text(stringResource(R.string.send_to_pc_add_pc))
        }
        Spacer(Modifier.padding(bottom = 8.dp))
    }
}
