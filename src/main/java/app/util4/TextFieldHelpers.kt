package app.util4

import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.a_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import app.clip.clip
import app.fling.FlingStateFactory
import app.fling.ProgressIndicatorState
import app.geometry.Offset
import app.graphics.Brush
import app.graphics.Color
import app.graphics.ColorUtils
import app.interaction.InteractionSource
import app.saveable.rememberSaveable
import app.schema.ColumnInfo
import app.schema.ForeignKeyInfo
import app.schema.IndexInfo
import app.schema.TableInfo
import app.shadow.shadow
import app.tasks3.BorderSpec
import app.shape.PaddedBoxContent
import app.slots.SlotTable
import app.sqlite.SQLiteConnection
import app.ui.compose.ComposableContent
import app.ui.layout.Modifier2
import app.ui.material.ColorSource
import app.ui.material.LocalAbsoluteElevation
import app.ui.material.LocalColors
import app.ui.material.LocalContentColor
import app.ui.material.OutlinedBoxContent
import app.ui.material.contentColorFor
import app.ui.unit.Dp
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.material.progressindicator.k
import java.lang.ref.SoftReference
import kotlin.math.ln

/**
 * Subclasses supply only getValue and setValue; every other member lives in the companion and
 * needs no instance.
 */
abstract class TextFieldHelpers {

    abstract fun getValue(indicator: k): Float

    abstract fun setValue(indicator: k, value: Float)

    companion object {

        @JvmField
        var cachedLoaderRef: SoftReference<Any>? = null

        // A null border inserts the empty Modifier2, leaving just the shadow, the a_2.b call with
        // stroke, and the clip; every step reuses the same shape.
        fun applyBorder(modifier: Modifier2, shape: Brush, stroke: Color, border: BorderSpec?, elevation: Dp): Modifier2 {
            // Shadow first, then the optional border, the background and the clip.
            val shadowed = modifier.shadow(elevation, shape)
            val borderStroke: Modifier2 = if (border != null) {
                BorderModifierNodeElement(border.width, border.paint, shape)
            } else {
                Modifier2
            }
            return a_2.b(shadowed.then(borderStroke), stroke, shape).clip(shape)
        }

        // Adds an overlay only when color is the theme surface, elevationTint is non-null,
        // elevation is above zero and the colors are dark; every other case returns color
        // unchanged. The overlay is contentColorFor(color) at alpha (ln(elevation + 1) times 4.5
        // plus 2) / 100, so 1 dp gives about (0.693 times 4.5 + 2) / 100, roughly 0.051.
        @Composable
        fun applyElevationTint(color: Color, elevationTint: ColorSource?, elevation: Dp): Color {
            if (color == LocalColors.current.surface && elevationTint != null) {
                val colors = LocalColors.current
                if (elevation.value.compareTo(0f) > 0 && !colors.isLight) {
                    val overlayAlpha = (ln(elevation.value + 1) * 4.5f + 2.0f) / 100.0f
                    val overlayColor = contentColorFor(color).withAlpha(overlayAlpha)
                    // Apply overlay color on top of surface color.
                    return ColorUtils.over(overlayColor, color)
                }
                return color
            }
            // Return [color] without applying elevation overlay if it determines to not apply tint.
            return color
        }

        /**
         * Returns the interleave of two strings, that is, a string where characters from the two
         * strings alternate. The first string may be at most one character longer than the second.
         *
         * <p>e.g. interleave("abc", "def") -> "adbecf"
         *
         * @param left An input string
         * @param right An input string
         * @return The interleave of two strings
         */
        fun interleave(left: String, right: String): String {
            // Only a left as long as right or one longer passes: "ab" and "c" give diff 1 and
            // produce "acb", while "a" and "bc" throw.
            val diff: Int = left.length - right.length

            if (diff < 0 || diff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }

            // Capacity equals the exact result length, so the builder never grows.
            val builder = StringBuilder(left.length + right.length)
            for (i in 0 until left.length) {
                builder.append(left.get(i))
                // This check handles the one-longer case, where left's last character has no
                // partner.
                if (right.length > i) {
                    builder.append(right.get(i))
                }
            }
            return builder.toString()
        }

        // When inputConnection is non-null, editorInfo must be non-null, and when its hintText is
        // null textView must be too, or !! throws NullPointerException. The loop climbs while
        // getParent returns a View and stops at the first parent that is null or not a View.
        fun ensureHintVisibility(
            inputConnection: InputConnection?,
            editorInfo: EditorInfo?,
            textView: TextView?
        ) {
            if (inputConnection != null) {
                if (editorInfo!!.hintText == null) {
                    // Walks up the parent chain; the parents are not used.
                    var anchorView: View = textView!!
                    while (anchorView.getParent() is View) {
                        anchorView = anchorView.getParent() as View
                    }
                }
            }
        }

        // Returns one ForeignKeyInfo per foreign key of tableName. foreign_key_list yields a row
        // per referencing column, so only the seq 0 row creates the entry and all column pairs
        // come from mappings entries with its id. A composite key with id 0 over two columns has
        // rows with seq 0 and 1: the second is skipped and both from/to pairs are taken, in
        // mappings order.
        private fun readForeignKeys(connection: SQLiteConnection, tableName: String): Set<ForeignKeyInfo> {
            return connection.prepare("PRAGMA foreign_key_list(`$tableName`)").use { stmt ->
                val idColumnIndex = c_2.e(stmt, "id")
                val seqColumnIndex = c_2.e(stmt, "seq")
                val tableColumnIndex = c_2.e(stmt, "table")
                val onDeleteColumnIndex = c_2.e(stmt, "on_delete")
                val onUpdateColumnIndex = c_2.e(stmt, "on_update")
                val mappings = d_2.q(stmt)
                // Rewinds the statement to before its first row, so the step loop below reads
                // every row from the start.
                stmt.reset()

                buildSet {
                    while (stmt.step()) {
                        // Read the foreign key rows with sequence number equals to 0.
                        if (stmt.getLong(seqColumnIndex) != 0L) {
                            continue
                        }

                        val id: Int = stmt.getLong(idColumnIndex).toInt()
                        val columnNames = mutableListOf<String>()
                        val referenceColumnNames = mutableListOf<String>()
                        mappings.filter { it.id == id }.forEach {
                            columnNames.add(it.from)
                            referenceColumnNames.add(it.to)
                        }

                        add(
                            ForeignKeyInfo(
                                referenceTable = stmt.getText(tableColumnIndex),
                                onDelete = stmt.getText(onDeleteColumnIndex),
                                onUpdate = stmt.getText(onUpdateColumnIndex),
                                columnNames = columnNames,
                                referenceColumnNames = referenceColumnNames
                            )
                        )
                    }
                }
            }
        }

        // Keeps only indexes that index_list marks with origin "c", those made by CREATE INDEX, so
        // ones from UNIQUE or PRIMARY KEY constraints are skipped. The result is null, never a
        // partial set, when any of the name, origin or unique columns is missing or when d_2.r
        // returns null for any kept index.
        private fun readIndices(connection: SQLiteConnection, tableName: String): Set<IndexInfo>? {
            return connection.prepare("PRAGMA index_list(`$tableName`)").use { stmt ->
                val indexNameColumnIndex = c_2.e(stmt, "name")
                val indexOriginColumnIndex = c_2.e(stmt, "origin")
                val indexUniqueColumnIndex = c_2.e(stmt, "unique")
                if (indexNameColumnIndex == -1 ||
                    indexOriginColumnIndex == -1 ||
                    indexUniqueColumnIndex == -1
                ) {
                    return@use null
                }

                buildSet {
                    while (stmt.step()) {
                        val origin = stmt.getText(indexOriginColumnIndex)
                        if ("c" != origin) continue
                        val name = stmt.getText(indexNameColumnIndex)
                        // SQLite reports 1 for a unique index and 0 otherwise; only exactly 1
                        // counts.
                        val unique = stmt.getLong(indexUniqueColumnIndex) == 1L
                        val indexInfo = d_2.r(connection, name, unique) ?: return@use null
                        add(indexInfo)
                    }
                }
            }
        }

        // Reads columns, foreign keys and indexes in that order from the same connection; a null
        // from readIndices gives the TableInfo null indexes while columns and foreign keys are
        // still filled.
        fun loadTableInfo(connection: SQLiteConnection, tableName: String): TableInfo {
            fun readColumns(): Map<String, ColumnInfo> =
                connection.prepare("PRAGMA table_info(`$tableName`)").use { stmt ->
                    if (!stmt.step()) return@use emptyMap()
                    val nameIndex = c_2.e(stmt, "name")
                    val typeIndex = c_2.e(stmt, "type")
                    val notNullIndex = c_2.e(stmt, "notnull")
                    val pkIndex = c_2.e(stmt, "pk")
                    val defaultValueIndex = c_2.e(stmt, "dflt_value")

                    buildMap {
                        do {
                            val name = stmt.getText(nameIndex)
                            val type = stmt.getText(typeIndex)
                            // pk is 0 for columns outside the primary key and the 1-based position
                            // inside it, so the second key column gets 2.
                            val notNull = stmt.getLong(notNullIndex) != 0L
                            val primaryKeyPosition = stmt.getLong(pkIndex).toInt()
                            // A SQL NULL default stays null rather than becoming text.
                            val defaultValueSql =
                                if (stmt.isNull(defaultValueIndex)) null else
                                    stmt.getText(defaultValueIndex)
                            put(
                                key = name,
                                value = ColumnInfo(
                                    name = name,
                                    type = type,
                                    notNull = notNull,
                                    primaryKeyPosition = primaryKeyPosition,
                                    defaultValueSql = defaultValueSql,
                                    createdFrom = 2
                                )
                            )
                        } while (stmt.step())
                    }
                }
            val columns = readColumns()
            val indexing = readForeignKeys(connection, tableName)
            // Passing null keeps a failed index read distinct from a table without indexes, which
            // yields an empty set.
            val ignite = readIndices(connection, tableName) ?: return TableInfo(tableName, columns, indexing, null)
            return TableInfo(tableName, columns, indexing, ignite)
        }

        // The remember keys are constants, so FlingStateFactory(0) is built once per call site and
        // reused; that object goes to rememberSaveable as init together with
        // ProgressIndicatorState.Saver.
        @Composable
        fun rememberProgressSpec(): ProgressIndicatorState {

            val transitionDefinition = remember(
                    1.0f,
                    Offset(0L),
                    1.0f,
                    3.0f
            ) {
                FlingStateFactory(0)
            }
            return rememberSaveable(
                    saver = ProgressIndicatorState.Saver,
                    init = transitionDefinition
            )
        }

        // The last op's object arguments start at objectArgsSize minus its objectCount, so with
        // objectArgsSize 10 and objectCount 3 an offset of 1 writes index 8. offset must stay
        // below objectCount and at least one op must exist, or the write falls outside that op or
        // the array.
        fun SlotTable.setAt(offset: Int, value: Any?) {
            objectArgs[objectArgsSize - opCodes[opCodesSize - 1].objectCount + offset] = value
        }

        fun SlotTable.setPair(
            offset1: Int,
            value1: Any?,
            offset2: Int,
            value2: Any?
        ) {
            // The base is computed once and shared by both writes, with the same layout as setAt.
            val end = objectArgsSize - opCodes[opCodesSize - 1].objectCount
            objectArgs[offset1 + end] = value1
            objectArgs[end + offset2] = value2
        }

        /**
         * Provides the content color and the accumulated elevation to [content].
         */
        @Composable
        fun PaddedBox(
            modifier: Modifier2,
            shape: Brush = ColorUtils.Default,
            color: Color,
            contentColor: Color = contentColorFor(color),
            elevation: Dp = Dp(0f),
            content: ComposableContent
        ) {
            // Adds elevation to the inherited LocalAbsoluteElevation, so a 4 dp box inside a 2 dp
            // one provides 6 dp to its content; PaddedBoxContent receives both the accumulated and
            // the box's own elevation.
            val absoluteElevation = Dp(LocalAbsoluteElevation.current.value + elevation.value)
            CompositionLocalProvider(
                    LocalContentColor provides contentColor,
                    LocalAbsoluteElevation provides absoluteElevation
            ) {
                PaddedBoxContent(
                        modifier, shape, color, absoluteElevation, elevation, content
                )
            }
        }

        /**
         * Clickable variant of [PaddedBox] with an optional border.
         */
        @Composable
        fun OutlinedBox(
            onClick: () -> Unit,
            modifier: Modifier2,
            enabled: Boolean = true,
            shape: Brush,
            color: Color,
            contentColor: Color,
            border: BorderSpec? = null,
            elevation: Dp = Dp(0f),
            interactionSource: InteractionSource? = null,
            content: ComposableContent
        ) {
            // Accumulates elevation the same way as PaddedBox; enabled, onClick and
            // interactionSource pass unchanged to OutlinedBoxContent together with the optional
            // border.
            val absoluteElevation = Dp(LocalAbsoluteElevation.current.value + elevation.value)
            CompositionLocalProvider(
                    LocalContentColor provides contentColor,
                    LocalAbsoluteElevation provides absoluteElevation
            ) {
                OutlinedBoxContent(
                        modifier, shape, color,
                        absoluteElevation, border, elevation,
                        interactionSource, enabled, onClick, content
                )
            }
        }
    }
}
