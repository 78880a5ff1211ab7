/*
 * Declares an abstract database that exposes two DAOs, PublicDao and PublicIdDao, for subclasses
 * to implement.
 */
package com.heytap.cloudkit.libcommon.db;

import common.PublicIdDao;
import app.cloud.dao.PublicDao;

public abstract class CloudPublicBase extends CloudDataBase {
    /**
     * @return DAO
     */
    public abstract PublicDao getPublicDao();

    /**
     * @return DAO
     */
    public abstract PublicIdDao getPublicIdDao();

}
