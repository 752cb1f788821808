package extensions

import android.os.Bundle
import app.export.ExportOption

fun getExportOption(bundle: Bundle): ExportOption? = com.valnotix.livedewarp.activity.getExportOption(bundle)

fun putExportOption(bundle: Bundle, option: ExportOption) = com.valnotix.livedewarp.activity.putExportOption(bundle, option)
