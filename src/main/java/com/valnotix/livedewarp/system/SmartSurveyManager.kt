package com.valnotix.livedewarp.system

import androidx.annotation.Keep

internal class SmartSurveyManager {

    @Keep
    private class DocumentData {
        var title: String = ""
        var description: String = ""
        var action: String = ""
        var url: String = ""
    }
}
