package com.valnotix.livedewarp.data

// The kinds of file the app exports; each has its name as shown to the user and as logged.
enum class ExportType(val displayedText: String, val nameForEvent: String) {
    PDF("PDF", "pdf"),
    TXT("TXT", "txt"),
    ZIP("ZIP", "zip"),
    DOCX("DOCX", "docx"),
}
