package com.garsatia.server.content.recommendlist

/**
 * A scene: the services that the decision provider groups under one scene id, with the scene's
 * own fields (taken from its services).
 */
data class SceneInfo(
    val sceneId: Long,
    val cardSleeveType: Int,
    val serviceList: List<ServiceInfo>,
    val sceneCreateTime: Long,
    val sceneUpdateTime: Long,
    val sceneWeight: Int,
    val sceneStatus: Int,
    val sceneScore: Float,
    val sceneShouldFocus: Boolean,
    val focusTime: Long,
    val expectSceneCnt: Int,
    val combinationStrategy: Int,
    val homeFlag: Int,
    val sceneLevel: Int,
    val forceGuaranteed: Boolean
)
