// Whether a premium camera feature (two-page, OPTP scan) can be used now.
package com.valnotix.elvedex.premium.data

enum class FeatureLockState {
    LOCKED,
    UNLOCKED,
}
