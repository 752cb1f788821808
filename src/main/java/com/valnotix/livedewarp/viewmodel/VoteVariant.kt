package com.valnotix.livedewarp.viewmodel

/**
 * The order the feature-vote screen lists its features in, assigned at random once per user
 * (VoteVariantPicker): A as defined, B reversed, R shuffled with the user's seed.
 */
enum class VoteVariant {
    A,
    B,
    R,
}
