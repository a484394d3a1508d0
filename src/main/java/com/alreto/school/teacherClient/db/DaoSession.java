/*
 * Builds the session-level DAOs from the configs that DaoMaster registered and exposes them
 * through getters.
 */
package com.alreto.school.teacherClient.db;

import com.alreto.school.teacherClient.bean.UserPointTask;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAO instances of one session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userPointTaskDaoConfig;

    private final UserPointTaskDao userPointTaskDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so each session gets its own identity scope. Initializing the
        // shared map entry instead would let sessions share cached entities.
        userPointTaskDaoConfig = daoConfigMap.get(UserPointTaskDao.class).clone();
        userPointTaskDaoConfig.initIdentityScope(type);

        userPointTaskDao = new UserPointTaskDao(userPointTaskDaoConfig, this);

        // Registering by entity class lets generic session calls such as insert or load find this
        // DAO for UserPointTask objects.
        registerDao(UserPointTask.class, userPointTaskDao);
    }

    public UserPointTaskDao getUserPointTaskDao() {
        return userPointTaskDao;
    }
}
