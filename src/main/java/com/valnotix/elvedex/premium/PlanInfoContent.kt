// PlanInfoContent: the premium plan screen: the plans the catalog offers (title, price, badge) and a
// purchase button for each; a purchase goes through the plan screen's controller (sign-in first,
// then the Play Billing flow), and its failure is shown as a message.
package com.valnotix.elvedex.premium

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.billing.flow.PurchaseState
import com.valnotix.livedewarp.R
import kotlinx.coroutines.launch

@Composable
fun PlanInfoContent(activity: PremiumPlanInfoActivity) {
    val viewModel = activity.viewModel
    val catalog by viewModel.catalog.collectAsState()
    val tier by viewModel.tier.collectAsState()
    MaterialTheme {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(stringResource(R.string.premium_plans_title), style = MaterialTheme.typography.titleLarge)
            val plans = catalog?.plans
            when {
                catalog == null -> CircularProgressIndicator()
                plans.isNullOrEmpty() -> {
                    Text(catalog?.message?.toString() ?: stringResource(R.string.premium_restore_fail))
                    Button(onClick = { viewModel.onRefreshCatalog() }) { Text(stringResource(R.string.premium_retry)) }
                }
                else -> for ((type, details) in plans) {
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text(details.title.toString(), style = MaterialTheme.typography.titleMedium)
                            Text(details.pricing.current.formatted)
                            details.badgeText?.let { Text(it.toString(), style = MaterialTheme.typography.bodySmall) }
                            Button(
                                enabled = tier != PurchaseState.WAIT_PROCESSING,
                                onClick = {
                                    viewModel.tier.value = PurchaseState.WAIT_PROCESSING
                                    activity.lifecycleScope.launch {
                                        val result = runCatching { activity.purchaseController.handlePlanSelection(type, details) }
                                        viewModel.tier.value = PurchaseState.UNLOCKED
                                        result.exceptionOrNull()?.let {
                                            Toast.makeText(activity, it.message ?: activity.getString(R.string.premium_purchase_failed), Toast.LENGTH_SHORT).show()
                                        }
                                        viewModel.events.tryEmit(Unit)
                                    }
                                },
                            ) { Text(stringResource(R.string.premium_choose_plan)) }
                        }
                    }
                }
            }
            TextButton(onClick = { activity.finish() }) { Text(stringResource(android.R.string.cancel)) }
        }
    }
}
