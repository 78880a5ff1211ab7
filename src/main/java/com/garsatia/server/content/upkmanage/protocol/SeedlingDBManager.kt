/*
 * Gives shared access to the UPK DAO through a lazily created, synchronized singleton. Every
 * manager instance returns the same UpkDaoProxy, which wraps the DAO from SeedlingDatabase.
 */
package com.garsatia.server.content.upkmanage.protocol

import androidx.annotation.Keep
import com.garsatia.server.content.sdk.StaticSdk
import com.garsatia.server.content.upkmanage.database.SeedlingDatabase
import app.dao.UpkDao
import app.dao.UpkDaoProxy

@Keep
class SeedlingDBManager {

    fun upkDao(): UpkDao {
        return DaoHolder.getDao()
    }

    object DaoHolder {
        /**
         * Built the first time getDao is called, and it reads seedlingDatabase from the companion.
         */
        private val dao = UpkDaoProxy(seedlingDatabase.upkDao())

        fun getDao() = dao
    }

    companion object {
        private var instance: SeedlingDBManager? = null
        /**
         * Obtained when the companion is first initialized, so StaticSdk.getContext must already
         * return a usable context by then.
         */
        private val seedlingDatabase = SeedlingDatabase.getDatabase(StaticSdk.getContext())

        @Synchronized
        fun getInstance(): SeedlingDBManager {
            return instance ?: SeedlingDBManager().also { instance = it }
        }
    }
}
