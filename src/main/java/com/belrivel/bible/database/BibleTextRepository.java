/*
 * Static helpers over the shared greenDAO session from DBRepository. They store and query a
 * downloaded Bible's roll list and sections, and keep a search history for each version. Rolls and
 * sections are keyed by a Bible id: clearCachedBible removes both kinds for one id, and
 * getCachedBibleList derives the set of downloaded ids from roll rows alone. Search history is
 * filtered by the version id from CacheBibleVersion, and each save trims that version's history to
 * its ten newest entries by CreateTime. Several methods parse bibleId with Integer.parseInt, so
 * they need a decimal integer string and throw NumberFormatException otherwise.
 */
package com.belrivel.bible.database;

import android.text.TextUtils;

import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.database.table.BibleRollEntity;
import com.belrivel.bible.database.table.BibleRollEntityDao;
import com.belrivel.bible.database.table.BibleSectionEntity;
import com.belrivel.bible.database.table.BibleSectionEntityDao;
import com.belrivel.bible.model.BibleSearchHistoryEntity;
import com.belrivel.bible.model.BibleSearchHistoryEntityDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class BibleTextRepository {

    /**
     * 储存本地圣经目录.
     *
     * @param bibleRollList 本地圣经目录
     */
    public static void putAllRollList(List<BibleRollEntity> bibleRollList) {
        BibleRollEntityDao bibleRollEntityDao = DBRepository.getDaoSession().getBibleRollEntityDao();
        // Rows whose key already exists are replaced rather than duplicated, all within one
        // transaction.
        bibleRollEntityDao.insertOrReplaceInTx(bibleRollList);
    }

    /**
     * 获取本地持有的圣经目录.
     *
     * @param bibleId 圣经版本号
     * @param partId  未使用
     * @return 缓存的目录
     */
    public static List<BibleRollEntity> getAllRollList(String bibleId, String partId) {
        BibleRollEntityDao bibleRollEntityDao = DBRepository.getDaoSession().getBibleRollEntityDao();
        // Unlike the other roll and section queries here, bibleId is compared as the raw string
        // rather than parsed to an int.
        QueryBuilder<BibleRollEntity> queryBuilder = bibleRollEntityDao.queryBuilder()
                .where(BibleRollEntityDao.Properties.BibleId.eq(bibleId));
        return queryBuilder.list();
    }

    /**
     * 保存圣经的所有章节数据.
     *
     * @param sectionList 所有章节数据
     */
    public static void putAllSectionList(List<BibleSectionEntity> sectionList) {
        BibleSectionEntityDao bibleSectionEntityDao = DBRepository.getDaoSession().getBibleSectionEntityDao();
        bibleSectionEntityDao.insertOrReplaceInTx(sectionList);
    }

    /**
     * 根据卷的id获取某章.
     *
     * @param bibleId 圣经唯一id
     * @param rollId  卷id
     * @return 该卷的全部章节内容
     */
    public static List<BibleSectionEntity> getAllSectionList(String bibleId, int rollId) {
        BibleSectionEntityDao sectionDao = DBRepository.getDaoSession().getBibleSectionEntityDao();
        // rollId is matched against RollIndex, so the result is the sections of one roll in one
        // Bible.
        QueryBuilder<BibleSectionEntity> queryBuilder = sectionDao.queryBuilder().where(
                BibleSectionEntityDao.Properties.BibleId.eq(Integer.parseInt(bibleId)),
                BibleSectionEntityDao.Properties.RollIndex.eq(rollId));
        return queryBuilder.list();
    }

    /**
     * 清除圣经保存的所有数据.
     *
     * @param bibleId 圣经版本id
     */
    public static void clearCachedBible(String bibleId) {
        BibleRollEntityDao bibleRollEntityDao = DBRepository.getDaoSession().getBibleRollEntityDao();
        // Rolls and then sections are each loaded and deleted in their own transaction. An id with
        // no stored rows makes both deletes empty.
        QueryBuilder<BibleRollEntity> queryBuilder = bibleRollEntityDao.queryBuilder()
                .where(BibleRollEntityDao.Properties.BibleId.eq(Integer.parseInt(bibleId)));
        List<BibleRollEntity> bibleRollEntities = queryBuilder.list();
        bibleRollEntityDao.deleteInTx(bibleRollEntities);

        BibleSectionEntityDao bibleSectionEntityDao = DBRepository.getDaoSession().getBibleSectionEntityDao();
        QueryBuilder<BibleSectionEntity> queryBuilder1 = bibleSectionEntityDao.queryBuilder()
                .where(BibleSectionEntityDao.Properties.BibleId.eq(Integer.parseInt(bibleId)));
        List<BibleSectionEntity> list = queryBuilder1.list();
        bibleSectionEntityDao.deleteInTx(list);
    }

    /**
     * 验证圣经数据是否完整.
     */
    public static boolean validateDataComplete(String bibleId) {
        // Completeness is judged only by whether any section with roll index 0 exists for this
        // Bible. Because getAllSectionList parses the id, a non-numeric bibleId throws here too.
        List<BibleSectionEntity> allSectionList = BibleTextRepository.getAllSectionList(bibleId, 0);
        return EmptyUtils.assertNotEmpty(allSectionList);
    }

    /**
     * 获取已经下载的圣经.
     *
     * @return 圣经ID集合
     */
    public static List<String> getCachedBibleList() {
        BibleRollEntityDao bibleRollEntityDao = DBRepository.getDaoSession().getBibleRollEntityDao();
        List<BibleRollEntity> bibleRollEntityList = bibleRollEntityDao.loadAll();
        List<String> result = new ArrayList<>();
        for (BibleRollEntity bibleRollEntity : bibleRollEntityList) {
            // String.valueOf gives every id the same string form, so the contains check can drop
            // repeats. For example, roll rows with ids 1, 1, 2 give ["1", "2"], in first-seen
            // order.
            String bibleId = String.valueOf(bibleRollEntity.getBibleId());
            if (!result.contains(bibleId)) {
                result.add(bibleId);
            }
        }
        return result;
    }

    /**
     * 保存搜索记录.
     *
     * @param entity 搜索记录
     */
    public static void putSearchHistoryItem(BibleSearchHistoryEntity entity) {
        if (entity == null) {
            return;
        }
        // An entry with no version id is attached to the currently selected Bible version before
        // it is saved.
        if (TextUtils.isEmpty(entity.getBibleId())) {
            entity.setBibleId(CacheBibleVersion.getBibleId());
        }

        BibleSearchHistoryEntityDao searchHistoryEntityDao = DBRepository.getDaoSession()
                .getBibleSearchHistoryEntityDao();
        searchHistoryEntityDao.insertOrReplaceInTx(entity);
        // Queried after the insert and sorted newest first, so the just-saved entry is counted and
        // the oldest entries fall at the end.
        List<BibleSearchHistoryEntity> searchHistoryEntities = searchHistoryEntityDao.queryBuilder()
                .orderDesc(BibleSearchHistoryEntityDao.Properties.CreateTime)
                .where(BibleSearchHistoryEntityDao.Properties.BibleId.eq(entity.getBibleId()))
                .list();

        // 只保留最新的10条记录
        if (searchHistoryEntities != null && searchHistoryEntities.size() > 10) {
            // Indices from 10 onward are the oldest entries. With 12 records, indices 10 and 11
            // are deleted, each in its own transaction.
            for (int i = 10; i < searchHistoryEntities.size(); i++) {
                searchHistoryEntityDao.deleteInTx(searchHistoryEntities.get(i));
            }
        }
    }

    /**
     * 获取当前圣经版本的搜索历史.
     *
     * @return 返回搜索记录
     */
    public static List<BibleSearchHistoryEntity> getSearchHistoryItem() {
        // Covers only the version currently chosen in CacheBibleVersion, and the query sets no
        // ordering.
        String bibleId = CacheBibleVersion.getBibleId();
        BibleSearchHistoryEntityDao searchHistoryEntityDao = DBRepository.getDaoSession()
                .getBibleSearchHistoryEntityDao();
        QueryBuilder<BibleSearchHistoryEntity> queryBuilder = searchHistoryEntityDao.queryBuilder()
                .where(BibleSearchHistoryEntityDao.Properties.BibleId.eq(bibleId));
        return queryBuilder.list();
    }

    /**
     * 清除当前圣经版本的搜索历史.
     */
    public static void clearHistoryItem() {
        String bibleId = CacheBibleVersion.getBibleId();
        BibleSearchHistoryEntityDao searchHistoryEntityDao = DBRepository.getDaoSession()
                .getBibleSearchHistoryEntityDao();
        QueryBuilder<BibleSearchHistoryEntity> queryBuilder = searchHistoryEntityDao.queryBuilder()
                .where(BibleSearchHistoryEntityDao.Properties.BibleId.eq(bibleId));
        List<BibleSearchHistoryEntity> list = queryBuilder.list();
        if (list == null) {
            return;
        }
        // Deletes one record per transaction; an empty list deletes nothing.
        for (int i = 0; i < list.size(); i++) {
            searchHistoryEntityDao.deleteInTx(list.get(i));
        }
    }
}
