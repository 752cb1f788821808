/*
 * Builds a three-column table in Compose that compares features across a free and a premium
 * column. FeatureComparisonTable draws one FeatureComparisonHeader, then one FeatureComparisonRow
 * for each entry of the top-level features list, in list order. Header and rows both split their
 * width 0.4/0.3/0.3 and give the first column 8.dp start padding, so the titles line up over the
 * cells only while both functions keep the same numbers. Each row turns its three values into
 * strings with asString() during composition.
 */
package app.budget.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.colors.headerTextColor
import app.graphics.ColorUtils
import app.style.Colors
import app.style.TextStyles
import app.style.TextStyles2
import app.style.ThemeColors

/**
 * Eighteen rows in display order; the first, eleventh, twelfth and thirteenth set isNew and get
 * the extra image after their label. A free cell holds an id alone, an id with an argument array
 * (10 or 5), or, from the eleventh row on, FallbackException(). The premium cell differs from the
 * shared id only in the third row, where 2132018458 carries 3000 instead of the 10 it has in the
 * free cell.
 */
val features = listOf(
    FeatureRow(MessageException(2132018477), MessageException(2132018458, arrayOf<Any>(10)), MessageException(2132018559), true),
    FeatureRow(MessageException(2132018466), MessageException(2132018458, arrayOf<Any>(10)), MessageException(2132018559), false),
    FeatureRow(MessageException(2132018473), MessageException(2132018458, arrayOf<Any>(10)), MessageException(2132018458, arrayOf<Any>(3000)), false),
    FeatureRow(MessageException(2132018480), MessageException(2132018557, arrayOf<Any>(5)), MessageException(2132018559), false),
    FeatureRow(MessageException(2132018474), MessageException(2132018557, arrayOf<Any>(5)), MessageException(2132018559), false),
    FeatureRow(MessageException(2132018481), MessageException(2132018559), MessageException(2132018559), false),
    FeatureRow(MessageException(2132018470), MessageException(2132018559), MessageException(2132018559), false),
    FeatureRow(MessageException(2132018475), MessageException(2132018559), MessageException(2132018559), false),
    FeatureRow(MessageException(2132018467), MessageException(2132018559), MessageException(2132018559), false),
    FeatureRow(MessageException(2132018476), MessageException(2132018559), MessageException(2132018559), false),
    FeatureRow(MessageException(2132018490), FallbackException(), MessageException(2132018559), true),
    FeatureRow(MessageException(2132018469), FallbackException(), MessageException(2132018559), true),
    FeatureRow(MessageException(2132018472), FallbackException(), MessageException(2132018559), true),
    FeatureRow(MessageException(2132018465), FallbackException(), MessageException(2132018559), false),
    FeatureRow(MessageException(2132018471), FallbackException(), MessageException(2132018559), false),
    FeatureRow(MessageException(2132018478), FallbackException(), MessageException(2132018559), false),
    FeatureRow(MessageException(2132018479), FallbackException(), MessageException(2132018559), false),
    FeatureRow(MessageException(2132018468), FallbackException(), MessageException(2132018559), false)
)

@Composable
fun FeatureComparisonRow(featureRow: FeatureRow, dividerThickness: Dp) {
    Column {
        Divider(
            color = ColorUtils.themed(Colors.divider, Colors.dividerDark),
            thickness = dividerThickness
        )
        Spacer(Modifier.size(6.dp))
        Row(
            modifier = Modifier.heightIn(min = 40.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label cell is its own row, so the optional image sits 4.dp after the label
            // inside the same 0.4 share of the width.
            Row(
                modifier = Modifier.padding(start = 8.dp).weight(0.4f),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = featureRow.feature.asString(),
                    color = ColorUtils.themed(Colors.featureLabel, Colors.textOnDark),
                    style = ThemeColors.emphasized(TextStyles.regular)
                )
                if (featureRow.isNew) {
                    // A null contentDescription keeps this image out of accessibility
                    // announcements.
                    Image(painterResource(2131231660), contentDescription = null)
                }
            }
            Text(
                text = featureRow.free.asString(),
                modifier = Modifier.weight(0.3f),
                color = ColorUtils.themed(Colors.neutralInverse, Colors.neutral),
                textAlign = TextAlign.Center,
                style = ThemeColors.emphasized(TextStyles.regular)
            )
            // Premium cells use TextStyles2.medium and the premium colour pair, while free cells
            // use TextStyles.regular, which sets the two columns apart.
            Text(
                text = featureRow.premium.asString(),
                modifier = Modifier.weight(0.3f),
                color = ColorUtils.themed(Colors.premium, Colors.premiumDark),
                textAlign = TextAlign.Center,
                style = ThemeColors.emphasized(TextStyles2.medium)
            )
        }
        Spacer(Modifier.size(6.dp))
    }
}

@Composable
fun FeatureComparisonHeader(first: String, second: String, third: String) {
    Row {
        Text(
            text = first,
            modifier = Modifier.padding(start = 8.dp).weight(0.4f),
            color = headerTextColor(),
            style = TextStyles2.medium
        )
        Text(
            text = second,
            modifier = Modifier.weight(0.3f),
            color = headerTextColor(),
            textAlign = TextAlign.Center,
            style = TextStyles2.medium
        )
        Text(
            text = third,
            modifier = Modifier.weight(0.3f),
            color = headerTextColor(),
            textAlign = TextAlign.Center,
            style = TextStyles2.medium
        )
    }
}

@Composable
fun FeatureComparisonTable(modifier: Modifier = Modifier) {
    Column(modifier) {
        // The titles are passed in the order of the label, free and premium columns they head.
        FeatureComparisonHeader(
            stringResource(2132018412),
            stringResource(2132018483),
            stringResource(2132018491)
        )
        Spacer(Modifier.size(10.dp))
        // The first row gets a thicker divider than the rest.
        features.forEachIndexed { index, featureRow ->
            FeatureComparisonRow(featureRow, if (index == 0) 1.dp else 0.5.dp)
        }
    }
}
