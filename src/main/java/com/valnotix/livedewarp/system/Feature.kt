package com.valnotix.livedewarp.system

/** Features whose first use is remembered (e.g. to stop showing their "new" badge). */
enum class Feature {
    SCRIBBLE_ERASE,
    PPTP,
    SEND_TO_PC,
    SHARE_LINK,
}
