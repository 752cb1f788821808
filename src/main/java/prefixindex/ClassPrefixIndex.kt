package prefixindex

import names.FqName

/**
 * Groups entries by package and resolves a class name to the entry whose prefix it starts with,
 * together with the number that follows that prefix.
 */
class ClassPrefixIndex(@JvmField val entries: List<PrefixEntry>) {
    @JvmField
    val entriesByPackage: Map<FqName, List<PrefixEntry>> =
        entries.groupBy { it.packageFqName }

    fun resolve(className: String, packageFqName: FqName): ResolvedClass? {
        val entries = entriesByPackage[packageFqName] ?: return null
        entries.forEach { entry ->
            if (className.startsWith(entry.prefix)) {
                val suffixNumber = parseSuffixNumber(className.substring(entry.prefix.length)) ?: return@forEach
                return ResolvedClass(entry, suffixNumber)
            }
        }
        return null
    }

    /** Parses ASCII decimal digits only; null when empty or when any other character occurs. */
    private fun parseSuffixNumber(suffix: String): Int? {
        if (suffix.isEmpty()) {
            return null
        }
        var result = 0
        for (ch in suffix) {
            val digit = ch - '0'
            if (digit < 0 || digit >= 10) {
                return null
            }
            result = result * 10 + digit
        }
        return result
    }

    companion object {
        @JvmField
        val DEFAULT = ClassPrefixIndex(listOf(GeneratedEntryG, GeneratedEntryJ, GeneratedEntryH, GeneratedEntryI
        ))
    }
}
