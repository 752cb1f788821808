// The program's part of MultiActionFunction.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
// The kinds the built program uses: 12/13 are the sort keys of the OCR tickets (app/firestore/SnapshotListener:
// compareBy(12, 13): the ticket that expires first, then by ticket type), 24/25 the stored names of the TTS speech
// rate / pitch (app/bookshelf/TtsSettingsViewModel's enum preferences).
package com.valnotix.livedewarp.system

import app.ocr.OcrItem
import com.valnotix.elvedex.data.type.TtsPitch
import com.valnotix.elvedex.data.type.TtsSpeechRate

/**
 * Each index selects one branch, and that branch casts its argument to the type it expects. An
 * argument of another type throws ClassCastException.
 */
public class MultiActionFunction(@JvmField val index: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (index) {
            12 -> (o as OcrItem).expiryTime
            13 -> (o as OcrItem).itemType.ordinal
            19 -> Unit
            24 -> (o as TtsSpeechRate).name
            25 -> (o as TtsPitch).name
            // The other indexes are library lambdas of the original MultiActionFunction.kt.
            else -> throw IllegalArgumentException("no function for index $index")
        }
    }
}
