package com.oplus.questionnaire.data.constant

/** Where the questionnaire space's data came from: the local cache or the server. */
enum class DataSource {
    CACHE,
    NETWORK
}
