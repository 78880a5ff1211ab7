package com.garsatia.server.content.upkmanage.protocol

import app.dao.UpkDao

/**
 * 单例, 通过 [SeedlingDBManager] 为 [UpkDaoRoomImpl] 懒加载提供 UpkDao
 */
internal object UpkDaoProvider : Function0<UpkDao> {

    /**
     * Called only once, when UpkDaoRoomImpl's lazy is first read.
     */
    override fun invoke(): UpkDao = SeedlingDBManager.getInstance().upkDao()
}
