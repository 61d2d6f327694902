/*
 * Owns one configuration and one DAO for each of three entity types and registers each DAO under
 * its entity class with the base session. Each configuration is cloned from the shared map, so the
 * identity scope set up with the given type belongs to this session alone, and clear empties those
 * scopes.
 */
package com.mitevex.train.sdjt.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig classCourseRPBeanDaoConfig;
    private final DaoConfig classInfoDaoConfig;
    private final DaoConfig videoDownloadInfoDaoConfig;

    private final ClassCourseRPBeanDao classCourseRPBeanDao;
    private final ClassInfoDao classInfoDao;
    private final VideoDownloadInfoDao videoDownloadInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map needs an entry for each DAO class, or get returns null and clone throws; configs
        // come first because each DAO is built from its own.
        classCourseRPBeanDaoConfig = daoConfigMap.get(ClassCourseRPBeanDao.class).clone();
        classCourseRPBeanDaoConfig.initIdentityScope(type);

        classInfoDaoConfig = daoConfigMap.get(ClassInfoDao.class).clone();
        classInfoDaoConfig.initIdentityScope(type);

        videoDownloadInfoDaoConfig = daoConfigMap.get(VideoDownloadInfoDao.class).clone();
        videoDownloadInfoDaoConfig.initIdentityScope(type);

        classCourseRPBeanDao = new ClassCourseRPBeanDao(classCourseRPBeanDaoConfig, this);
        classInfoDao = new ClassInfoDao(classInfoDaoConfig, this);
        videoDownloadInfoDao = new VideoDownloadInfoDao(videoDownloadInfoDaoConfig, this);

        // Registration lets the base session's generic calls find the DAO for an entity's class.
        registerDao(ClassCourseRPBean.class, classCourseRPBeanDao);
        registerDao(ClassInfo.class, classInfoDao);
        registerDao(VideoDownloadInfo.class, videoDownloadInfoDao);
    }
    
    /**
     * Empties all three identity scopes, so later loads read rows again instead of returning
     * cached objects.
     */
    public void clear() {
        classCourseRPBeanDaoConfig.clearIdentityScope();
        classInfoDaoConfig.clearIdentityScope();
        videoDownloadInfoDaoConfig.clearIdentityScope();
    }

    public ClassCourseRPBeanDao getClassCourseRPBeanDao() {
        return classCourseRPBeanDao;
    }

    public ClassInfoDao getClassInfoDao() {
        return classInfoDao;
    }

    public VideoDownloadInfoDao getVideoDownloadInfoDao() {
        return videoDownloadInfoDao;
    }

}
