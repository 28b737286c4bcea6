/*
 * Wraps one shared greenDAO DaoSession in a singleton and exposes the app's local storage
 * operations: verse underlines, inspiration notes, comparison versions, reading history, guide
 * flags, annotation versions and saved manna entries. Each method goes straight to the session's
 * DAOs and keeps no cache of its own, so results reflect the database at call time. Several
 * lookups filter on the current version read from CacheBibleVersion. The session is fetched once,
 * when the class loads, so DBRepository.initDatabase must run before getInstance is first called.
 */
package com.belrivel.bible.database;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.activity.biblewiki.bean.MannaDataBean;
import com.belrivel.bible.activity.biblewiki.bean.MannaDataBeanDao;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.database.table.AnnotationBibleEntity;
import com.belrivel.bible.database.table.AnnotationBibleEntityDao;
import com.belrivel.bible.database.table.AppGuideEntity;
import com.belrivel.bible.database.table.AppGuideEntityDao;
import com.belrivel.bible.database.table.BibleComparisonEntity;
import com.belrivel.bible.database.table.BibleComparisonEntityDao;
import com.belrivel.bible.database.table.BibleReadHistoryEntity;
import com.belrivel.bible.database.table.BibleReadHistoryEntityDao;
import com.belrivel.bible.utils.ArrayUtil;
import com.belrivel.bible.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DBManager {
    private static final DBManager sDBManger = new DBManager();

    private DaoSession mDaoSession;

    private DBManager() {
        // The session is captured only here. If DBRepository has not been initialised yet, this
        // stays null and every later call throws a NullPointerException, because the field is
        // never refreshed.
        mDaoSession = DBRepository.getDaoSession();
    }

    public static DBManager getInstance() {
        return sDBManger;
    }

    /**
     * 查询相同书名、章、节、段落的划线数据
     * @param entity
     * @return
     */
    public List<BibleLineAtionDB> checkLineData(BibleLineAtionDB entity) {
        // A row matches only when book name, chapter, section and paragraph strings are all equal.
        // The paragraph field is compared as a whole string, so a stored "3,4" does not match a
        // query for "4".
        return mDaoSession.getBibleLineAtionDBDao().queryBuilder()
                .where(BibleLineAtionDBDao.Properties.BookName.eq(entity.getBookName()),
                        BibleLineAtionDBDao.Properties.RollIndex.eq(entity.getRollIndex()),
                        BibleLineAtionDBDao.Properties.SecIndex.eq(entity.getSecIndex()),
                        BibleLineAtionDBDao.Properties.PartIndex.eq(entity.getPartIndex())).list();
    }

    /**
     * save数据，存在即不保存
     * @param entity
     */
    public long saveBibleLineAction(BibleLineAtionDB entity) {
        // Returns the new row id from insert. If at least one row with the same four fields
        // already exists, nothing is written and -1 is returned.
        List<BibleLineAtionDB> entityList = checkLineData(entity);
        if (entityList.size() == 0) {
            return mDaoSession.getBibleLineAtionDBDao().insert(entity);
        }
        return -1;

    }

    /**
     * 删除相同书名、章、节、段落的划线数据
     * @param entity
     */
    public void delectedLineData(BibleLineAtionDB entity) {
        // The matches are copied into a new list before deleting. Each one is then deleted in its
        // own call, not in a single transaction.
        List<BibleLineAtionDB> temp = new ArrayList<>();
        temp.addAll(checkLineData(entity));
        for (int i = 0; i < temp.size(); i++) {
            mDaoSession.getBibleLineAtionDBDao().delete(temp.get(i));
        }
    }

    /**
     * 根据书名、章和节获取划线数据
     * @param bookName
     * @param rollIndex
     * @param secIndex
     * @return
     */
    public List<BibleLineAtionDB> getLineList(String bookName, String rollIndex, String secIndex) {
        // Matches on book name, chapter and section; unlike getLineListMap, it does not filter on
        // BibleId.
        return mDaoSession.getBibleLineAtionDBDao().queryBuilder()
                .where(BibleLineAtionDBDao.Properties.BookName.eq(bookName),
                        BibleLineAtionDBDao.Properties.RollIndex.eq(rollIndex),
                        BibleLineAtionDBDao.Properties.SecIndex.eq(secIndex)).list();
    }

    
    /**
     * Runs one query per entry of the set, using the entry as the BibleId value, and maps the
     * entry to its result list, which may be empty. An empty set yields an empty map.
     */
    public Map<String,List<BibleLineAtionDB>> getLineListMap(Set<String> runDownloadBible, String rollIndex, String secIndex) {
        Map<String,List<BibleLineAtionDB>> map = new HashMap<>();
        for (String bibleName : runDownloadBible) {
            map.put(bibleName,mDaoSession.getBibleLineAtionDBDao().queryBuilder()
                    .where(BibleLineAtionDBDao.Properties.BibleId.eq(bibleName),
                            BibleLineAtionDBDao.Properties.RollIndex.eq(rollIndex),
                            BibleLineAtionDBDao.Properties.SecIndex.eq(secIndex)).list());
        }
        return map;
    }

    /**
     * 获取所有划线数据
     * @return
     */
    public List<BibleLineAtionDB> getAllLineList() {
        return mDaoSession.getBibleLineAtionDBDao().loadAll();
    }

    /**
     * 删除所有的划线数据
     */
    public void deleteAllLine() {
        mDaoSession.getBibleLineAtionDBDao().deleteAll();
    }

    //段落id之间用逗号分隔存储; 与已有划线段落重叠时合并为一条记录
    public void putLineData(String bookName, String bibleId, String rollTitle, String rollIndex, String secIndex, String bookContent, List<String> partIndex, @Nullable String net_id) {
        //查看该行是否被划线
        List<BibleLineAtionDB> bibleLineAtionDBS = getLineList(bookName, rollIndex, secIndex);
        // Collects the rows whose paragraphs overlap the new selection; they are deleted after the
        // merged row is inserted.
        List<BibleLineAtionDB> temp = new ArrayList<>();
        //准备更新的实体类
        BibleLineAtionDB bibleLineAtionDB = new BibleLineAtionDB();
        bibleLineAtionDB.setBibleId(bibleId);
        bibleLineAtionDB.setBookName(bookName);
        bibleLineAtionDB.setBookContent(bookContent);
        bibleLineAtionDB.setRollTitle(rollTitle);
        bibleLineAtionDB.setRollIndex(rollIndex);
        bibleLineAtionDB.setSecIndex(secIndex);
        // The merged row gets a fresh timestamp, not the save time of any row it absorbs.
        bibleLineAtionDB.setSaveTime(System.currentTimeMillis());
        bibleLineAtionDB.setNetId(net_id);

        // Example: an existing row "3,4" and a selection [4,5]. Paragraph 4 is in the row, so the
        // row is queued in temp and 4 is removed from the selection; 5 is not in the row and
        // stays. The row's paragraphs are then appended, giving [5,3,4]. A row with no overlap is
        // left untouched. The caller's partIndex list is changed in place, and later rows are
        // compared against the grown list.
        for (int i = 0; i < bibleLineAtionDBS.size(); i++) {
            boolean isNeedAdd = false;
            Iterator<String> iterator = partIndex.iterator();
            List<String> es = Arrays.asList(bibleLineAtionDBS.get(i).getPartIndex().split(","));
            while (iterator.hasNext()) {
                String p = iterator.next();
                if (es.contains(p)) {
                    temp.add( bibleLineAtionDBS.get(i));
                    iterator.remove();
                    isNeedAdd = true;
                }
            }
            if (isNeedAdd) {
                partIndex.addAll(ArrayUtil.strToList(bibleLineAtionDBS.get(i).getPartIndex()));
            }

        }

        // The stored string comes from ArrayUtil.listToString on the merged list. With no
        // overlaps, it holds just the selection.
        String s = ArrayUtil.listToString(partIndex);
        bibleLineAtionDB.setPartIndex(s);
        // The insert happens before the overlapping rows are deleted, so between the two calls
        // both the merged row and the rows it absorbed exist.
        mDaoSession.getBibleLineAtionDBDao().insert(bibleLineAtionDB);
        //删除多余的行数据
        deleteLineDataList(temp);
    }

    public void deleteLineDataList(List<BibleLineAtionDB> gopDelectDatas) {
        // Deletes all the given entities in one transaction; an empty list leaves the table
        // unchanged.
        mDaoSession.getBibleLineAtionDBDao().deleteInTx(gopDelectDatas);
    }

    /**
     * 删除包含指定段落的第一条划线
     * @param bookName
     * @param rollIndex
     * @param secIndex
     * @param id
     */
    public void deleteSingleLineData(String bookName, String rollIndex, String secIndex, String id) {
        BibleLineAtionDBDao dao = mDaoSession.getBibleLineAtionDBDao();
        // Chained where calls are combined with AND, the same as passing several conditions to one
        // where.
        List<BibleLineAtionDB> gopDelectDatas = dao.queryBuilder()
                .where(BibleLineAtionDBDao.Properties.BookName.eq(bookName))
                .where(BibleLineAtionDBDao.Properties.RollIndex.eq(rollIndex))
                .where(BibleLineAtionDBDao.Properties.SecIndex.eq(secIndex))
                .list();
        // Only the first row whose parsed paragraph list contains id is deleted. Unlike
        // checkLineData, this matches a single paragraph inside a stored list.
        for (BibleLineAtionDB t : gopDelectDatas) {
            List<String> partIndexs = ArrayUtil.strToList(t.getPartIndex());
            if (partIndexs.contains(id)) {
                dao.delete(t);
                break;
            }
        }
    }

    /**
     * 获取当前圣经的划线实例bean List
     * @return
     */
    public List<BibleLineAtionDB> getBookLineList() {
        // Uses the version name from CacheBibleVersion as the book name filter.
        return mDaoSession.getBibleLineAtionDBDao().queryBuilder()
                .where(BibleLineAtionDBDao.Properties.BookName.eq(CacheBibleVersion.getBibleName()))
                .list();
    }

    ////////////灵感 数据//////////////////////////////

    public void putInspiration(String bibleId, String bookName, String inspirationContent,
                               String title, String mIndex, String secIndex, String paragraphId,
                               String content, long currentTimeMillis) {
        BibleInspirationDBDao dao = mDaoSession.getBibleInspirationDBDao();
        //准备更新的实体类
        BibleInspirationDB tempInspiration = new BibleInspirationDB();
        tempInspiration.setBibleId(bibleId);
        tempInspiration.setBookName(bookName);
        tempInspiration.setInspirationContent(inspirationContent);
        tempInspiration.setRollTitle(title);
        tempInspiration.setRollIndex(mIndex);
        tempInspiration.setPartIndex(paragraphId);
        tempInspiration.setContent(content);
        tempInspiration.setSecIndex(secIndex);
        tempInspiration.setSaveTime(currentTimeMillis);

        LogUtils.d(tempInspiration.toString());
        // Inserts with no duplicate check, unlike saveInspiration, so repeated calls create
        // repeated rows.
        dao.insert(tempInspiration);

    }

    private List<BibleInspirationDB> checkInspirationData(BibleInspirationDB entity) {
        // Duplicate test for inspirations: five fields must all be equal, including the quoted
        // verse content. The key and the inspiration text are not compared.
        return mDaoSession.getBibleInspirationDBDao().queryBuilder()
                .where(BibleInspirationDBDao.Properties.BookName.eq(entity.getBookName()),
                        BibleInspirationDBDao.Properties.Content.eq(entity.getContent()),
                        BibleInspirationDBDao.Properties.RollIndex.eq(entity.getRollIndex()),
                        BibleInspirationDBDao.Properties.SecIndex.eq(entity.getSecIndex()),
                        BibleInspirationDBDao.Properties.PartIndex.eq(entity.getPartIndex())).list();
    }

    /**
     * Same five-field match as checkInspirationData, but taking the values directly instead of
     * from an entity.
     */
    public List<BibleInspirationDB> checkInspirationDataBy(String bookName, String content, String rollIndex, String secIndex, String partIndex) {
        return mDaoSession.getBibleInspirationDBDao().queryBuilder()
                .where(BibleInspirationDBDao.Properties.BookName.eq(bookName),
                        BibleInspirationDBDao.Properties.Content.eq(content),
                        BibleInspirationDBDao.Properties.RollIndex.eq(rollIndex),
                        BibleInspirationDBDao.Properties.SecIndex.eq(secIndex),
                        BibleInspirationDBDao.Properties.PartIndex.eq(partIndex)).list();
    }

    public long saveInspiration(BibleInspirationDB inspirationDB) {
        // Returns the inserted row id. If a five-field match already exists, nothing is written
        // and -1 is returned.
        List<BibleInspirationDB> temp = checkInspirationData(inspirationDB);
        if (temp.size() == 0) {
            return mDaoSession.getBibleInspirationDBDao().insert(inspirationDB);
        } else {
            return -1;
        }
    }

    public void editorInspiration(BibleInspirationDB inspirationDB) {
        //更新保存时间
        inspirationDB.setSaveTime(System.currentTimeMillis());
        mDaoSession.getBibleInspirationDBDao().insertOrReplace(inspirationDB);
    }

    public void delectedInspiration(BibleInspirationDB inspirationDB) {
        // Deletes by the five-field match rather than by key, so every row with equal fields is
        // removed, not only the passed one.
        List<BibleInspirationDB> temp = new ArrayList<>();
        temp.addAll(checkInspirationData(inspirationDB));
        for (int i = 0; i < temp.size(); i++) {
            mDaoSession.getBibleInspirationDBDao().delete(temp.get(i));
        }
    }

    public List<BibleInspirationDB> getInspirationList() {
        return mDaoSession.getBibleInspirationDBDao().queryBuilder().list();
    }

    public void deleteAllInspitaion() {
        mDaoSession.getBibleInspirationDBDao().deleteAll();
    }

    /**
     * 获取当前章节的灵感列表
     * @param bookName
     * @param mIndex
     * @param secIndex
     * @return
     */
    public List<BibleInspirationDB> getChapterInspirationList(String bookName,String mIndex, String secIndex) {
        // Loads the whole table and filters in memory. A row is kept when the list
        // ArrayUtil.strToList builds from its BibleId contains bookName, and its chapter and
        // section equal mIndex and secIndex.
        List<BibleInspirationDB> tempList = mDaoSession.getBibleInspirationDBDao().loadAll();
        Iterator<BibleInspirationDB> iterator = tempList.iterator();
        while (iterator.hasNext()) {
            BibleInspirationDB next = iterator.next();
            List<String> bookNames = ArrayUtil.strToList(next.getBibleId());
            // Matching rows fall through the empty branch and stay; all other rows are removed
            // from the returned list.
            if (bookNames.contains(bookName) && mIndex.equals(next.getRollIndex()) && secIndex.equals(next.getSecIndex())) {
            } else {
                iterator.remove();
            }

        }
        return tempList;
    }

    /**
     * 获取多个圣经版本在当前章节的灵感列表
     * @param bibleNameSet
     * @param mIndex
     * @param secIndex
     * @return
     */
    public Map<String,List<BibleInspirationDB>> getChapterInspirationListMap(Set<String> bibleNameSet,String mIndex, String secIndex) {
        Map<String,List<BibleInspirationDB>> temp  = new HashMap<>();
        // Does one full-table scan per version in the set.
        for (String bibleName : bibleNameSet) {
            temp.put(bibleName,getChapterInspirationList(bibleName,mIndex,secIndex));
        }

        return temp;
    }

    /**
     * 获取当前段落的灵感列表
     * @param bookName
     * @param mIndex
     * @param secIndex
     * @param paragraph
     * @return
     */
    public List<BibleInspirationDB> getInspirationList(String bookName,String mIndex, String secIndex, String paragraph) {
        // Narrows by chapter and section in SQL, then keeps a row only if one of its help index
        // entries has a BibleId equal to bookName as an int and part ids that contain paragraph.
        // Integer.parseInt throws NumberFormatException when bookName is not a decimal integer,
        // and it runs only for rows that have help entries.
        List<BibleInspirationDB> tempList = mDaoSession.getBibleInspirationDBDao().queryBuilder().
                where(BibleInspirationDBDao.Properties.RollIndex.eq(mIndex)).
                where(BibleInspirationDBDao.Properties.SecIndex.eq(secIndex)).list();
        Iterator<BibleInspirationDB> iterator = tempList.iterator();
        while (iterator.hasNext()) {
            BibleInspirationDB next = iterator.next();
            boolean isNotive =false;
            for (HelpInspirationIndexBean helpIndexBean : next.getHelpIndexList()) {
                if (helpIndexBean.getBibleId()==Integer.parseInt(bookName) && helpIndexBean.getPartIds().contains(paragraph)) {
                    isNotive=true;
                }
            }
            if (!isNotive) {
                iterator.remove();
            }
        }
        return tempList;
    }



    /**
     * 获取所有的对比圣经版本
     * @return
     */
    public List<BibleComparisonEntity> getBibleComparisonList() {
        return mDaoSession.getBibleComparisonEntityDao().loadAll();
    }

    public void putBibleComparison(String beid, String cBid, String cBName) {

        BibleComparisonEntityDao dao = mDaoSession.getBibleComparisonEntityDao();
        // Long.valueOf throws NumberFormatException for a non-numeric beid. An existing row with
        // that id is left as it is, so new names are not saved over it.
        BibleComparisonEntity bibleMark = dao.load(Long.valueOf(beid));
        if (bibleMark == null) {
            // 不存在则插入一条
            dao.insert(new BibleComparisonEntity(Long.valueOf(beid), cBid, cBName));
        }

    }

    public void clearComparison() {
        BibleComparisonEntityDao dao = mDaoSession.getBibleComparisonEntityDao();
        dao.deleteAll();
    }

    /**
     * 获取当前圣经ID的历史信息
     * @return
     */
    public List<BibleReadHistoryEntity> getReadHistoryList() {
        // Returns only the current version's history, newest first by creation time.
        return mDaoSession.getBibleReadHistoryEntityDao().queryBuilder()//bibleId不同则是其他版本圣经ID
                .where(BibleReadHistoryEntityDao.Properties.BibleId.eq(CacheBibleVersion.getBibleId()))
                .orderDesc(BibleReadHistoryEntityDao.Properties.CreateTime)
                .list();
    }

    public void putBibleReadHistory(int rollId, String rollName, int sectionId, int partId) {

        // Any zero id or an empty roll name drops the call silently, so nothing is recorded for
        // that position.
        if (rollId == 0 || TextUtils.isEmpty(rollName) || sectionId == 0 || partId == 0)
            return;

        BibleReadHistoryEntityDao dao = mDaoSession.getBibleReadHistoryEntityDao();
        long currentTimeMillis = System.currentTimeMillis();
        // Throws NumberFormatException if the cached version id is not an integer.
        int bibleId = Integer.parseInt(CacheBibleVersion.getBibleId());
        String bibleName = CacheBibleVersion.getBibleName();
        BibleReadHistoryEntity bibleMark = new BibleReadHistoryEntity();
        bibleMark.setBibleId(bibleId);
        bibleMark.setBibleName(bibleName);
        bibleMark.setRollId(rollId);
        bibleMark.setRollName(rollName);
        bibleMark.setSectionId(sectionId);
        bibleMark.setPartId(partId);
        bibleMark.setCreateTime(currentTimeMillis);
        // insertOrReplace overwrites a row with the same key; the entity defines which fields form
        // that key.
        dao.insertOrReplace(bibleMark);

    }

    /**
     * 删除对应圣经ID和篇章ID的阅读历史
     * @param bibleId
     * @param sectionId
     */
    public void deleteBibleReadHistory(String bibleId, String sectionId) {
        BibleReadHistoryEntityDao dao = mDaoSession.getBibleReadHistoryEntityDao();
        // Removes every row for that version and section, whatever its roll or part.
        List<BibleReadHistoryEntity> temp = dao.queryBuilder()
                .where(BibleReadHistoryEntityDao.Properties.BibleId.eq(bibleId))
                .where(BibleReadHistoryEntityDao.Properties.SectionId.eq(sectionId)).list();
        for (BibleReadHistoryEntity bibleReadHistoryEntity : temp) {
            dao.delete(bibleReadHistoryEntity);
        }
    }

    public void clearHistory() {
        BibleReadHistoryEntityDao dao = mDaoSession.getBibleReadHistoryEntityDao();
        dao.deleteAll();
    }

    /**
     * 清空圣经划线数据
     */
    public void clearLineData() {
        BibleLineAtionDBDao dao = mDaoSession.getBibleLineAtionDBDao();
        dao.deleteAll();
    }

    /**
     * 清空灵感数据
     */
    public void clearInspiration() {
        BibleInspirationDBDao dao = mDaoSession.getBibleInspirationDBDao();
        dao.deleteAll();
    }

    /**
     * 检查引导蒙层是否已显示过
     * @param guideName 蒙层名字标识
     * @return
     */
    public boolean checkGuideIsShowed(String guideName) {
        // A guide counts as shown only if a row with its name carries the constant version code
        // that updateGuideState writes; rows with any other code are ignored.
        return EmptyUtils.assertNotEmpty(
                mDaoSession.getAppGuideEntityDao().queryBuilder()
                        .where(AppGuideEntityDao.Properties.GuideName.eq(guideName))
                        .where(AppGuideEntityDao.Properties.VersionCode.eq(202110140))
                        .list());
    }


    /**
     * 更新蒙层状态
     */
    public void updateGuideState(String guideName) {
        AppGuideEntityDao dao = mDaoSession.getAppGuideEntityDao();
        AppGuideEntity entity = new AppGuideEntity();
        entity.setGuideName(guideName);
        // This must stay equal to the constant checkGuideIsShowed queries, or saved guides will
        // read as not shown.
        entity.setVersionCode(202110140L);
        entity.setIsShowed(true);
        dao.insertOrReplace(entity);
    }

    public List<AnnotationBibleEntity> getAnnotationBibleList() {
        return mDaoSession.getAnnotationBibleEntityDao().loadAll();
    }

    public void putAnnotationBible(AnnotationBibleEntity annotationBibleEntity) {
        AnnotationBibleEntityDao dao = mDaoSession.getAnnotationBibleEntityDao();
        //查询本地是否存在 本地版本 id
        AnnotationBibleEntity bibleMark = dao.load(annotationBibleEntity.getId());
        if (bibleMark == null) {
            dao.insertOrReplace(annotationBibleEntity);
        } else {
            long l = dao.count();
            if (l >=1) {
                dao.delete(annotationBibleEntity);
            }
        }
    }

    /**
     * 判断该吗哪是否已收藏
     * @param grainId
     * @return
     */
    public boolean isAddCollectionManna(String grainId){
        // Returns true when at least one saved entry has this grain id.
        List<MannaDataBean> list = mDaoSession.getMannaDataBeanDao().queryBuilder().where(MannaDataBeanDao.Properties.GrainId.eq(grainId)).build().list();
        if (list!=null&&list.size()>0)
        return true;
        return false;
    }

    public void addCollectionManna(MannaDataBean mannaDataBean){
        // Overwrites a saved entry with the same key instead of failing.
        mDaoSession.getMannaDataBeanDao().insertOrReplace(mannaDataBean);
    }

    public void deleteCollectionManna(MannaDataBean mannaDataBean){
        mDaoSession.getMannaDataBeanDao().delete(mannaDataBean);
    }

    public void deleteAllCollectionManna(){
        mDaoSession.getMannaDataBeanDao().deleteAll();
    }
}
