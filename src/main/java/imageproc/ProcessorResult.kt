package imageproc

/** Result of the page-type classifier: a score for each OutputKey. */
data class ProcessorResult(val values: Map<OutputKey, Float>) {
    /** The key with the highest score. */
    fun best(): OutputKey? = values.maxByOrNull { it.value }?.key
}
