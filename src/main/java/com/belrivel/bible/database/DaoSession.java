/*
 * Builds one database session that holds a data-access object for each of fifteen entity tables
 * and hands them out through getters. The constructor copies each table's shared configuration
 * from the map it is given and gives the copy an identity cache of the requested type. It then
 * builds each DAO on that copy and registers it under its entity class with the base session. The
 * configs and DAOs are fixed for the session's life. clear() empties the caches they share without
 * touching stored rows.
 */
package com.belrivel.bible.database;

import com.belrivel.bible.activity.audio_collect.bean.AudioCollectBean;
import com.belrivel.bible.activity.audio_collect.bean.AudioCollectBeanDao;
import com.belrivel.bible.activity.biblewiki.bean.MannaDataBean;
import com.belrivel.bible.activity.biblewiki.bean.MannaDataBeanDao;
import com.belrivel.bible.activity.recent_play.bean.AudioPlayRecord;
import com.belrivel.bible.activity.recent_play.bean.AudioPlayRecordDao;
import com.belrivel.bible.database.table.AnnotationBibleEntity;
import com.belrivel.bible.database.table.AnnotationBibleEntityDao;
import com.belrivel.bible.database.table.AppGuideEntity;
import com.belrivel.bible.database.table.AppGuideEntityDao;
import com.belrivel.bible.database.table.BibleComparisonEntity;
import com.belrivel.bible.database.table.BibleComparisonEntityDao;
import com.belrivel.bible.database.table.BibleReadHistoryEntity;
import com.belrivel.bible.database.table.BibleReadHistoryEntityDao;
import com.belrivel.bible.database.table.BibleRollEntity;
import com.belrivel.bible.database.table.BibleRollEntityDao;
import com.belrivel.bible.database.table.BibleSectionEntity;
import com.belrivel.bible.database.table.BibleSectionEntityDao;
import com.belrivel.bible.database.table.DownloadedAlbumMediaEntity;
import com.belrivel.bible.database.table.DownloadedAlbumMediaEntityDao;
import com.belrivel.bible.database.table.DownloadedBibleEntity;
import com.belrivel.bible.database.table.DownloadedBibleEntityDao;
import com.belrivel.bible.database.table.DownloadedBibleMediaEntity;
import com.belrivel.bible.database.table.DownloadedBibleMediaEntityDao;
import com.belrivel.bible.model.BibleSearchHistoryEntity;
import com.belrivel.bible.model.BibleSearchHistoryEntityDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned configuration per table, owned by this session alone, so filling or emptying its
     * identity cache does not reach other sessions built from the same map.
     */
    private final DaoConfig bibleInspirationDBDaoConfig;
    private final DaoConfig bibleReadHistoryEntityDaoConfig;
    private final DaoConfig annotationBibleEntityDaoConfig;
    private final DaoConfig downloadedAlbumMediaEntityDaoConfig;
    private final DaoConfig appGuideEntityDaoConfig;
    private final DaoConfig bibleComparisonEntityDaoConfig;
    private final DaoConfig bibleRollEntityDaoConfig;
    private final DaoConfig bibleSectionEntityDaoConfig;
    private final DaoConfig downloadedBibleMediaEntityDaoConfig;
    private final DaoConfig downloadedBibleEntityDaoConfig;
    private final DaoConfig bibleLineAtionDBDaoConfig;
    private final DaoConfig audioPlayRecordDaoConfig;
    private final DaoConfig audioCollectBeanDaoConfig;
    private final DaoConfig mannaDataBeanDaoConfig;
    private final DaoConfig bibleSearchHistoryEntityDaoConfig;

    /**
     * The DAOs are created once in the constructor from the configs above and returned unchanged
     * by the getters, so every caller of one session shares the same DAO and the same cache per
     * table.
     */
    private final BibleInspirationDBDao bibleInspirationDBDao;
    private final BibleReadHistoryEntityDao bibleReadHistoryEntityDao;
    private final AnnotationBibleEntityDao annotationBibleEntityDao;
    private final DownloadedAlbumMediaEntityDao downloadedAlbumMediaEntityDao;
    private final AppGuideEntityDao appGuideEntityDao;
    private final BibleComparisonEntityDao bibleComparisonEntityDao;
    private final BibleRollEntityDao bibleRollEntityDao;
    private final BibleSectionEntityDao bibleSectionEntityDao;
    private final DownloadedBibleMediaEntityDao downloadedBibleMediaEntityDao;
    private final DownloadedBibleEntityDao downloadedBibleEntityDao;
    private final BibleLineAtionDBDao bibleLineAtionDBDao;
    private final AudioPlayRecordDao audioPlayRecordDao;
    private final AudioCollectBeanDao audioCollectBeanDao;
    private final MannaDataBeanDao mannaDataBeanDao;
    private final BibleSearchHistoryEntityDao bibleSearchHistoryEntityDao;

    /**
     * The map must hold an entry for each of the fifteen DAO classes. A missing key makes get
     * return null, and the clone call then throws, so a new table needs both a map entry and a
     * block below. The type argument decides caching: for example, Session gives each table a
     * cache keyed by primary key, while None leaves the configs without one.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the cache on this session's copy; scoping the
        // shared map entry directly would let separate sessions see each other's cached entities.
        bibleInspirationDBDaoConfig = daoConfigMap.get(BibleInspirationDBDao.class).clone();
        bibleInspirationDBDaoConfig.initIdentityScope(type);

        bibleReadHistoryEntityDaoConfig = daoConfigMap.get(BibleReadHistoryEntityDao.class).clone();
        bibleReadHistoryEntityDaoConfig.initIdentityScope(type);

        annotationBibleEntityDaoConfig = daoConfigMap.get(AnnotationBibleEntityDao.class).clone();
        annotationBibleEntityDaoConfig.initIdentityScope(type);

        downloadedAlbumMediaEntityDaoConfig = daoConfigMap.get(DownloadedAlbumMediaEntityDao.class).clone();
        downloadedAlbumMediaEntityDaoConfig.initIdentityScope(type);

        appGuideEntityDaoConfig = daoConfigMap.get(AppGuideEntityDao.class).clone();
        appGuideEntityDaoConfig.initIdentityScope(type);

        bibleComparisonEntityDaoConfig = daoConfigMap.get(BibleComparisonEntityDao.class).clone();
        bibleComparisonEntityDaoConfig.initIdentityScope(type);

        bibleRollEntityDaoConfig = daoConfigMap.get(BibleRollEntityDao.class).clone();
        bibleRollEntityDaoConfig.initIdentityScope(type);

        bibleSectionEntityDaoConfig = daoConfigMap.get(BibleSectionEntityDao.class).clone();
        bibleSectionEntityDaoConfig.initIdentityScope(type);

        downloadedBibleMediaEntityDaoConfig = daoConfigMap.get(DownloadedBibleMediaEntityDao.class).clone();
        downloadedBibleMediaEntityDaoConfig.initIdentityScope(type);

        downloadedBibleEntityDaoConfig = daoConfigMap.get(DownloadedBibleEntityDao.class).clone();
        downloadedBibleEntityDaoConfig.initIdentityScope(type);

        bibleLineAtionDBDaoConfig = daoConfigMap.get(BibleLineAtionDBDao.class).clone();
        bibleLineAtionDBDaoConfig.initIdentityScope(type);

        audioPlayRecordDaoConfig = daoConfigMap.get(AudioPlayRecordDao.class).clone();
        audioPlayRecordDaoConfig.initIdentityScope(type);

        audioCollectBeanDaoConfig = daoConfigMap.get(AudioCollectBeanDao.class).clone();
        audioCollectBeanDaoConfig.initIdentityScope(type);

        mannaDataBeanDaoConfig = daoConfigMap.get(MannaDataBeanDao.class).clone();
        mannaDataBeanDaoConfig.initIdentityScope(type);

        bibleSearchHistoryEntityDaoConfig = daoConfigMap.get(BibleSearchHistoryEntityDao.class).clone();
        bibleSearchHistoryEntityDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its config, cache included, when it is constructed. Passing this links each DAO back to
        // the session that owns it.
        bibleInspirationDBDao = new BibleInspirationDBDao(bibleInspirationDBDaoConfig, this);
        bibleReadHistoryEntityDao = new BibleReadHistoryEntityDao(bibleReadHistoryEntityDaoConfig, this);
        annotationBibleEntityDao = new AnnotationBibleEntityDao(annotationBibleEntityDaoConfig, this);
        downloadedAlbumMediaEntityDao = new DownloadedAlbumMediaEntityDao(downloadedAlbumMediaEntityDaoConfig, this);
        appGuideEntityDao = new AppGuideEntityDao(appGuideEntityDaoConfig, this);
        bibleComparisonEntityDao = new BibleComparisonEntityDao(bibleComparisonEntityDaoConfig, this);
        bibleRollEntityDao = new BibleRollEntityDao(bibleRollEntityDaoConfig, this);
        bibleSectionEntityDao = new BibleSectionEntityDao(bibleSectionEntityDaoConfig, this);
        downloadedBibleMediaEntityDao = new DownloadedBibleMediaEntityDao(downloadedBibleMediaEntityDaoConfig, this);
        downloadedBibleEntityDao = new DownloadedBibleEntityDao(downloadedBibleEntityDaoConfig, this);
        bibleLineAtionDBDao = new BibleLineAtionDBDao(bibleLineAtionDBDaoConfig, this);
        audioPlayRecordDao = new AudioPlayRecordDao(audioPlayRecordDaoConfig, this);
        audioCollectBeanDao = new AudioCollectBeanDao(audioCollectBeanDaoConfig, this);
        mannaDataBeanDao = new MannaDataBeanDao(mannaDataBeanDaoConfig, this);
        bibleSearchHistoryEntityDao = new BibleSearchHistoryEntityDao(bibleSearchHistoryEntityDaoConfig, this);

        // Registering maps each entity class to its DAO so the base session's generic calls, such
        // as insert or load given an entity or its class, reach the right table. A call for an
        // entity class that is not registered here finds no DAO and fails.
        registerDao(BibleInspirationDB.class, bibleInspirationDBDao);
        registerDao(BibleReadHistoryEntity.class, bibleReadHistoryEntityDao);
        registerDao(AnnotationBibleEntity.class, annotationBibleEntityDao);
        registerDao(DownloadedAlbumMediaEntity.class, downloadedAlbumMediaEntityDao);
        registerDao(AppGuideEntity.class, appGuideEntityDao);
        registerDao(BibleComparisonEntity.class, bibleComparisonEntityDao);
        registerDao(BibleRollEntity.class, bibleRollEntityDao);
        registerDao(BibleSectionEntity.class, bibleSectionEntityDao);
        registerDao(DownloadedBibleMediaEntity.class, downloadedBibleMediaEntityDao);
        registerDao(DownloadedBibleEntity.class, downloadedBibleEntityDao);
        registerDao(BibleLineAtionDB.class, bibleLineAtionDBDao);
        registerDao(AudioPlayRecord.class, audioPlayRecordDao);
        registerDao(AudioCollectBean.class, audioCollectBeanDao);
        registerDao(MannaDataBean.class, mannaDataBeanDao);
        registerDao(BibleSearchHistoryEntity.class, bibleSearchHistoryEntityDao);
    }
    
    /**
     * Empties the identity cache of all fifteen tables, so later loads read rows from the database
     * instead of returning entity objects cached earlier. Stored data is not changed, and entity
     * objects a caller already holds stay as they are.
     */
    public void clear() {
        bibleInspirationDBDaoConfig.clearIdentityScope();
        bibleReadHistoryEntityDaoConfig.clearIdentityScope();
        annotationBibleEntityDaoConfig.clearIdentityScope();
        downloadedAlbumMediaEntityDaoConfig.clearIdentityScope();
        appGuideEntityDaoConfig.clearIdentityScope();
        bibleComparisonEntityDaoConfig.clearIdentityScope();
        bibleRollEntityDaoConfig.clearIdentityScope();
        bibleSectionEntityDaoConfig.clearIdentityScope();
        downloadedBibleMediaEntityDaoConfig.clearIdentityScope();
        downloadedBibleEntityDaoConfig.clearIdentityScope();
        bibleLineAtionDBDaoConfig.clearIdentityScope();
        audioPlayRecordDaoConfig.clearIdentityScope();
        audioCollectBeanDaoConfig.clearIdentityScope();
        mannaDataBeanDaoConfig.clearIdentityScope();
        bibleSearchHistoryEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO made in the constructor, so the same instance comes back on
     * every call.
     */
    public BibleInspirationDBDao getBibleInspirationDBDao() {
        return bibleInspirationDBDao;
    }

    public BibleReadHistoryEntityDao getBibleReadHistoryEntityDao() {
        return bibleReadHistoryEntityDao;
    }

    public AnnotationBibleEntityDao getAnnotationBibleEntityDao() {
        return annotationBibleEntityDao;
    }

    public DownloadedAlbumMediaEntityDao getDownloadedAlbumMediaEntityDao() {
        return downloadedAlbumMediaEntityDao;
    }

    public AppGuideEntityDao getAppGuideEntityDao() {
        return appGuideEntityDao;
    }

    public BibleComparisonEntityDao getBibleComparisonEntityDao() {
        return bibleComparisonEntityDao;
    }

    public BibleRollEntityDao getBibleRollEntityDao() {
        return bibleRollEntityDao;
    }

    public BibleSectionEntityDao getBibleSectionEntityDao() {
        return bibleSectionEntityDao;
    }

    public DownloadedBibleMediaEntityDao getDownloadedBibleMediaEntityDao() {
        return downloadedBibleMediaEntityDao;
    }

    public DownloadedBibleEntityDao getDownloadedBibleEntityDao() {
        return downloadedBibleEntityDao;
    }

    public BibleLineAtionDBDao getBibleLineAtionDBDao() {
        return bibleLineAtionDBDao;
    }

    public AudioPlayRecordDao getAudioPlayRecordDao() {
        return audioPlayRecordDao;
    }

    public AudioCollectBeanDao getAudioCollectBeanDao() {
        return audioCollectBeanDao;
    }

    public MannaDataBeanDao getMannaDataBeanDao() {
        return mannaDataBeanDao;
    }

    /**
     * Like the other getters, this returns the one DAO registered for BibleSearchHistoryEntity,
     * whose cache clear() also empties.
     */
    public BibleSearchHistoryEntityDao getBibleSearchHistoryEntityDao() {
        return bibleSearchHistoryEntityDao;
    }
}
