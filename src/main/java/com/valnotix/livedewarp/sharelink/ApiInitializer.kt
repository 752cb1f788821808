package com.valnotix.livedewarp.sharelink

import B3.b_2
import android.content.Context
import api.Api
import com.valnotix.livedewarp.initializer.AnalyticsInitializer

class ApiInitializer : b_2<Api> {

    /**
     * Initializes Api with the given context and returns that same object.
     */
    override fun a(context: Context): Api {
        Api.init(context)
        return Api
    }

    override fun b(): List<Class<out b_2<*>>> {
        return listOf(
            AnalyticsInitializer::class.java,
        )
    }
}
