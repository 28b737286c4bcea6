/*
 * Declares the remote operations behind the Bible features: versions and chapters, user lines and
 * inspirations, search, audio albums, favourites and play records, wiki questions and answers,
 * prayers, manna and payment signatures. Every method returns void, so results reach the caller
 * only through a callback parameter. Methods with no callback give the caller no result or
 * completion signal at all. The interface holds no state and declares no required call order; each
 * implementation decides how a call is carried out.
 */
package com.belrivel.bible.newlands.model.bible;

import com.belrivel.bible.activity.audio_collect.bean.AudioCollectBean;
import com.belrivel.bible.activity.audio_collect.bean.AudioCollectState;
import com.belrivel.bible.activity.audio_collect.bean.AuidoCollectNum;
import com.belrivel.bible.activity.audiosquare.bean.AudioHomeBean;
import com.belrivel.bible.activity.biblewiki.bean.MannaContentBean;
import com.belrivel.bible.activity.biblewiki.bean.MannaListBean;
import com.belrivel.bible.activity.biblewiki.bean.MannaPrayBean;
import com.belrivel.bible.activity.biblewiki.bean.MyPrayItemBean;
import com.belrivel.bible.activity.biblewiki.bean.NotificationConfigBean;
import com.belrivel.bible.activity.biblewiki.bean.WikiPrayItem;
import com.belrivel.bible.activity.biblewiki.bean.WikiYearsBean;
import com.belrivel.bible.activity.recent_play.bean.AudioPlayRecord;
import com.belrivel.bible.activity.recent_play.bean.RecentAudioPlayMsg;
import com.belrivel.bible.model.AddLineDataBean;
import com.belrivel.bible.model.AnnotationBibleBean;
import com.belrivel.bible.model.BibleArticleBean;
import com.belrivel.bible.model.BibleAudioCovertBean;
import com.belrivel.bible.model.BibleBook.BibleRollModel;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.model.BibleBook.BibleVersionModel;
import com.belrivel.bible.model.BibleLineModel;
import com.belrivel.bible.model.BibleStoryAlbumBean;
import com.belrivel.bible.model.BibleTopicBean;
import com.belrivel.bible.model.DonateGoodBean;
import com.belrivel.bible.model.GetAnnotationGuideContentBean;
import com.belrivel.bible.model.GetLingxiuContentBean;
import com.belrivel.bible.model.GetPaySignBean;
import com.belrivel.bible.model.GetVolumeBoldTitleListBean;
import com.belrivel.bible.model.HomeBibleTodayModel;
import com.belrivel.bible.model.InspirationDetailBean;
import com.belrivel.bible.model.InspirationListBean;
import com.belrivel.bible.model.NotificationBean;
import com.belrivel.bible.model.PartInChapterInfo;
import com.belrivel.bible.model.ReadHistoryBean;
import com.belrivel.bible.model.SearchAssociationModel;
import com.belrivel.bible.model.SearchIndexListModel;
import com.belrivel.bible.model.SearchNewResultModel;
import com.belrivel.bible.model.SearchResultModel;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumTypeBean;
import com.belrivel.bible.newlands.model.bible.bean.GetPublicInspirationListBean;
import com.belrivel.bible.newlands.model.bible.bean.GetQuestionListBean;
import com.belrivel.bible.newlands.model.bible.bean.WikiAnswerBean;
import com.belrivel.bible.newlands.model.bible.bean.WikiCategoryBean;
import com.belrivel.bible.newlands.model.bible.bean.WikiQuestionBean;
import com.belrivel.http.remote.cache.CacheCallback;

import java.util.List;
import java.util.Map;

/**
 * Each method takes one of two callback types, CacheCallback or NoCacheCallback. Moving a method
 * from one to the other changes its signature, so every implementation and caller has to change
 * with it.
 */
public interface BibleRemoteDataSource {

    void getHomeTodayImages(final CacheCallback<String> callback);

    void getRecommendArticleList(final CacheCallback<Map<String, List<BibleArticleBean>>> callback);

    void getBibleList(final CacheCallback<List<BibleVersionModel>> callback);

    /**
     * Looks up a single version by its name string rather than by id and delivers the nested
     * BiblesBean type, not a whole BibleVersionModel.
     */
    void getBibleDetailByName(String name, final CacheCallback<BibleVersionModel.BiblesBean> callback);

    void getLineList(String bibleId, final NoCacheCallback<List<BibleLineModel>> callback);

    /**
     * The verse range is passed as two strings, start and end. The created record comes back as an
     * AddLineDataBean, while deleteLine reports only an untyped Object.
     */
    void insertLine(String bookId, String chapterId, String startVerses, String endVerses, final NoCacheCallback<AddLineDataBean> callback);

    void deleteLine(String id, final NoCacheCallback<Object> noCacheCallback);

    /**
     * Takes no arguments and no callback, so callers cannot tell when the sync finishes or whether
     * it failed.
     */
    void syncLocalLine();

    void getInspirationList(String bibleId, final NoCacheCallback<List<InspirationDetailBean>> callback);

    /**
     * Same verse range parameters as insertLine, plus the text and an isPublic flag. The only
     * result is an untyped Object.
     */
    void insertInspiration(String bookId, String chapterId, String startVerses, String endVerses, String content, boolean isPublic, final NoCacheCallback<Object> noCacheCallback);

    void editInspiration(String id, String content, final NoCacheCallback<Object> noCacheCallback);

    void deleteInspiration(String id, final NoCacheCallback<Object> noCacheCallback);

    void syncLocalInspiration();

    void reportInspiration(String inspirationId, String consCode, String description, final CacheCallback<Object> callback);

    void getSearchIndexList(String locale, final CacheCallback<List<SearchIndexListModel>> callback);

    void getSearchAssociationList(String locale, String text, final CacheCallback<List<SearchAssociationModel>> callback);

    void getSearchResultList(String locale, String text, String bibleId, final CacheCallback<List<SearchNewResultModel>> callback);

    /**
     * The search scope is a free-form string and page is an int, so paging is left to the caller,
     * which must ask for each page in turn.
     */
    void searchFullText(String content, String scope, int page, final CacheCallback<List<SearchResultModel>> callback);

    void getNewestAudioPlayMsg(final CacheCallback<List<RecentAudioPlayMsg>> callback);

    void getVoiceVolumeList(String bibleId, CacheCallback<BibleRollModel> callback);

    //获取某卷下面的所有章节集合
    void getVolumeChapterList(String bookId, final CacheCallback<List<BibleSectionModel>> callback);

    void getTodayBible(final CacheCallback<HomeBibleTodayModel> callback);

    /**
     * Same four location ids as uploadReadHistory, and also fire-and-forget: there is no callback,
     * so nothing reports success or failure.
     */
    void uploadTodayShareData(String bibleId, String bookId, String chapterId, String startVerses);

    void getInspirationContentByChapter(String bibleId, String bookId, String chapterId, final CacheCallback<Map<String, List<InspirationDetailBean>>> callback);

    /**
     * Delivers a typed List of InspirationListBean. The V4 method below takes the same arguments
     * but delivers an Object that the caller has to cast or inspect itself.
     */
    void getInspirationContentByChapterV4Data(String versionId, String bookId, String chapter, String verse, final CacheCallback<List<InspirationListBean>> callback);

    void getInspirationContentByChapterV4(String versionId, String bookId, String chapter, String verse, final CacheCallback<Object> callback);

    void uploadReadHistory(String bibleId, String bookId, String chapterId, String startVerses);

    /**
     * Overloaded with the method below. Java picks the overload by argument types: a leading
     * String selects this one, and a leading int type selects the other.
     */
    void uploadCorrection(String bookId, String chapterId, String verse, String versionId, String content, CacheCallback<Object> callback);

    void uploadCorrection(int type, String chinese, String bookId, String chapterId, String verse, CacheCallback<Object> callback);

    /**
     * The result is grouped into lists under String keys. The interface does not say what the keys
     * stand for, so callers must agree with the implementation.
     */
    void getChapterLineList(String bibleId, String bookId, String chapterId, NoCacheCallback<Map<String, List<PartInChapterInfo.LineInChapterBean>>> callback);

    void getChapterInspirationList(String bibleId, String bookId, String chapterId, NoCacheCallback<Map<String, List<PartInChapterInfo.InspirationInChapterBean>>> callback);

    void getNotificationList(String userId, final CacheCallback<List<NotificationBean>> callback);

    void getBibleStoryAlbumList(String typeId, final CacheCallback<BibleStoryAlbumBean> callback);

    /**
     * Clears without taking any record. The result is a String delivered through a
     * NoCacheCallback.
     */
    void clearRecentPlayList(NoCacheCallback<String> noCacheCallback);

    //上报圣经打开的情况
    void uploadReadCount(String bibleId);

    void endActivity();

    void joinActivity();

    //批量添加收藏
    void batchAudioCollects(CacheCallback<String> callback, AudioCollectBean... audioCollectBean);

    /**
     * Paged with an explicit page number and row count. The caller chooses both, and the signature
     * puts no limit on either.
     */
    void getAudioPlayRecordLists(int page, int rows, CacheCallback<List<AudioPlayRecord>> callback);

    /**
     * Uses the same callback-first, varargs-last layout as batchAudioCollects, so any number of
     * records can be sent in one call.
     */
    void reportAudioPlayRecord(CacheCallback<String> callback, AudioPlayRecord... audioPlayRecords);

    /**
     * Neither sync method takes a callback, so completion cannot be observed through this
     * interface.
     */
    void syncAllAudioCollect();

    void syncAllPlayRecord();

    void getAudioCollectLists(int page, int rows, CacheCallback<List<AudioCollectBean>> callback);

    /**
     * Unlike checkAudioCollectState below, the callback here comes before the bean. Callers must
     * keep this argument order.
     */
    void cancelCollect(NoCacheCallback<String> callback, AudioCollectBean audioCollectBean);

    void checkAudioCollectState(AudioCollectBean audioCollectBean, CacheCallback<AudioCollectState> callback);

    void getAudioCollectNum(NoCacheCallback<AuidoCollectNum> callback);

    void getAudioSquareHomeData(CacheCallback<AudioHomeBean> callback);

    void getAudioAlbumCategoryList(CacheCallback<List<AudioAlbumTypeBean>> callback);

    void getAudioAlbumList(String categoryId, CacheCallback<List<AudioAlbumBean>> callback);

    void getMediaBibleList(CacheCallback<List<BibleVersionModel.BiblesBean>> callback);

    /**
     * Narrows album media to one bibleId. getAllAlbumMediaList below takes only the albumId.
     */
    void getAlbumMediaList(String bibleId, String albumId, CacheCallback<List<AlbumMediaBean>> callback);

    void getAllAlbumMediaList(String albumId, CacheCallback<List<AlbumMediaBean>> callback);

    void getBibleAudioByBookVolume(String bibleId, String bookId, CacheCallback<BibleAudioCovertBean> callback);

    /**
     * Takes an int page along with the chapter location and delivers one page wrapped in
     * GetPublicInspirationListBean.
     */
    void getPublicInspirationList(String voiceBibleId, String bookId, String chapterId, int page, CacheCallback<GetPublicInspirationListBean> callback);

    void likeIns(String id, NoCacheCallback<Object> callback);

    void cancelLikeIns(String id, NoCacheCallback<Object> callback);

    void removeMyPrayItems(String id,NoCacheCallback<Integer> callback);

    /**
     * The request is an untyped Map. The interface does not fix which keys are needed, so callers
     * and the implementation must agree on them. The same holds for the other Map-based methods
     * below.
     */
    void getMyPrayList(Map<String,Object> map, NoCacheCallback<List<MyPrayItemBean>> callback);

    void reportNotifyConfig(List<NotificationConfigBean> notificationConfigBeanList);

    void getBibleTopic(CacheCallback<BibleTopicBean> callback);

    void getTopicArticleList(String bibleId,String topicId, CacheCallback<List<BibleArticleBean>> callback);

    /**
     * The index is passed through as an int. The returned GetQuestionListBean carries topics,
     * questions and a topicIndex.
     */
    void getQuestionList(String bibleId,int index,CacheCallback<GetQuestionListBean> callback);

    void getQuestionDetail(String questionId, CacheCallback<WikiQuestionBean> callback);

    void uploadQuestion(String bibleId ,String question,boolean isAnonymous,CacheCallback<Object> callback);

    void getAnswerList(String questionId, CacheCallback<List<WikiAnswerBean>> callback);

    void submitQuestionAnswer(String questionId,String answerContent, CacheCallback<Object> callback);

    /**
     * Liking and unliking need both the question and the answer id, but deleteAnswer needs only
     * the answer id.
     */
    void likeAnswer(String questionId,String answerId, CacheCallback<Object> callback);

    void unLikeAnswer(String questionId,String answerId, CacheCallback<Object> callback);

    void deleteAnswer(String answerId, CacheCallback<Object> callback);

    void getWikiTabConfig(CacheCallback<List<WikiCategoryBean>> callback);

    /**
     * Both paper-Bible calls deliver an untyped Object, so callers cast the result themselves.
     */
    void getPaperBible(String bibleId, String bookId, String chapterId, CacheCallback<Object> callback);

    void getPaperBibleStatusById(String paperBibleId, CacheCallback<Object> callback);

    void getAnnotationBibleList(CacheCallback<List<AnnotationBibleBean>> callback);

    void getAnnotationGuideContent(String bookId, int sortIndex,CacheCallback<GetAnnotationGuideContentBean> callback);

    void getLingXiuContent(String book, int chapter, int section, CacheCallback<GetLingxiuContentBean> callback);

    /**
     * Has the same parameters and result type as getCustomPriceSign. The two are told apart only
     * by name.
     */
    void getPaySign(int payType, String goodsId, CacheCallback<GetPaySignBean> callback);

    void reportWikiPrayRecord(String id, NoCacheCallback<Object> callback);

    void getWikiPrayContent(NoCacheCallback<MannaPrayBean> callback);

    void uploadPrayContent(Map<String,Object> map,NoCacheCallback<Integer> callback);

    void uploadPrayId(Map<String, Object> map, NoCacheCallback<Object> callback);

    void getWikiPrayList(int index, int size,NoCacheCallback<WikiPrayItem> callback);

    void getCustomPriceSign(int payType, String goodsId, CacheCallback<GetPaySignBean> callback);

    void getDonatePriceList(CacheCallback<List<DonateGoodBean>> callback);

    /**
     * Reports a cancelled order by id with no callback, so the caller learns nothing about the
     * outcome.
     */
    void uploadOrderPayCancel(String orderId);

    void getReadHistory(String bibleId, CacheCallback<List<ReadHistoryBean>> callback);

    void getVolumeList(String bibleId,CacheCallback<GetVolumeBoldTitleListBean> callback);

    /**
     * Sends a boolean with two long values, start and end. The signature does not fix their unit.
     */
    void uploadChrist(boolean isChrist,long startTime,long endTime);

    void getWikiMannaList(Map<String, Object> wikiMannaList,NoCacheCallback<MannaListBean> callback);

    void getWikiMannaDetail(String id,NoCacheCallback<MannaContentBean> callback);

    void getWikiYears(Map<String, Object> wikiYearsList,NoCacheCallback<WikiYearsBean> callback);

    void getWikiMannaCollectList(Map<String, Object> wikiMannaCollectList,NoCacheCallback<MannaListBean> callback);

    void saveWikiManna(String mannaId, NoCacheCallback<Object> callback);

    void synchronizationMannaCollectList();

    void deleteWikiManna(String mannaId, NoCacheCallback<Object> callback);

}
