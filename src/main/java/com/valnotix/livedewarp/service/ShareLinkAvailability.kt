// Whether the share-link feature is offered (remote config "share_link" status).
package com.valnotix.livedewarp.service

enum class ShareLinkAvailability { AVAILABLE, UNAVAILABLE }
