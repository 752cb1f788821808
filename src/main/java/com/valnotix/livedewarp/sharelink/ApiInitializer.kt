package com.valnotix.livedewarp.sharelink

import android.content.Context
import androidx.startup.Initializer
import app.api.ApiClient

class ApiInitializer : Initializer<ApiClient> {

    /**
     * Initializes ApiClient with the given context and returns that same object.
     */
    override fun create(context: Context): ApiClient {
        ApiClient.initialize(context)
        return ApiClient
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
        )
    }
}
