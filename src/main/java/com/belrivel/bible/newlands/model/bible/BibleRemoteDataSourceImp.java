/*
 * Implements BibleRemoteDataSource by turning each call into a request on a Retrofit BibleApi
 * proxy, wrapping that Call in a CacheCall and enqueuing it with the caller's callback. Some
 * methods set a cache mode and expiry on the builder; the rest keep the builder's defaults.
 * Several methods read the signed-in user from UserCache and either add its id to the request or
 * send nothing when no one is signed in. The sync methods read rows from the local database or
 * local data source and upload them. Line and inspiration sync deletes the local rows only after
 * the server accepts the upload.
 */
package com.belrivel.bible.newlands.model.bible;

import android.support.v4.util.ArrayMap;
import android.text.format.DateUtils;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.TimeUtil;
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
import com.belrivel.bible.cache.BibleChristianCache;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.cache.SPUtil;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.database.BibleInspirationDB;
import com.belrivel.bible.database.BibleLineAtionDB;
import com.belrivel.bible.database.DBManager;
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
import com.belrivel.bible.model.User;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumTypeBean;
import com.belrivel.bible.newlands.model.bible.bean.GetPublicInspirationListBean;
import com.belrivel.bible.newlands.model.bible.bean.GetQuestionListBean;
import com.belrivel.bible.newlands.model.bible.bean.WikiAnswerBean;
import com.belrivel.bible.newlands.model.bible.bean.WikiCategoryBean;
import com.belrivel.bible.newlands.model.bible.bean.WikiQuestionBean;
import com.belrivel.bible.utils.DateFormatUtils;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.http.remote.HttpClient;
import com.belrivel.http.remote.cache.CacheCall;
import com.belrivel.http.remote.cache.CacheCallback;
import com.belrivel.http.remote.cache.CacheMode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 这里是从远程获取数据源
 */

public class BibleRemoteDataSourceImp implements BibleRemoteDataSource {
    /**
     * Volatile so that a thread reading it in the unlocked first check of getInstance never sees a
     * reference to a half-built object under double-checked locking.
     */
    private static volatile BibleRemoteDataSourceImp instance;

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made while
     * holding the class lock, stops two threads that both passed the outer check from each
     * building an instance.
     */
    public static BibleRemoteDataSourceImp getInstance() {
        if (instance == null) {
            synchronized (BibleRemoteDataSourceImp.class) {
                if (instance == null)
                    instance = new BibleRemoteDataSourceImp();
            }
        }
        return instance;
    }

    /**
     * Built when the instance is constructed, from the Retrofit held by HttpClient's shared
     * instance. Every request method below gets its Call from this proxy, so all requests share
     * that Retrofit's base URL and converters.
     */
    private BibleApi mBibleApi = HttpClient.getInstance().getRetrofit().create(BibleApi.class);

    /**
     * Uses FIRST_CACHE_THEN_NETWORK with a one-week expiry (DateUtils.WEEK_IN_MILLIS, 604800000
     * ms). The next five methods use the same mode and expiry and differ only in the endpoint and
     * its arguments.
     */
    @Override
    public void getBibleList(CacheCallback<List<BibleVersionModel>> callback) {
        new CacheCall.Builder<>(mBibleApi.getBibleList())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK)
                .cacheExpiredTime(DateUtils.WEEK_IN_MILLIS)
                .build()
                .enqueue(callback);
    }

    /**
     * The three ids go to the endpoint unchanged. The response type is left as Object, so the
     * callback receives whatever the converter produces.
     */
    @Override
    public void getPaperBible(String bibleId, String paperId, String statusId, CacheCallback<Object> callback) {
        new CacheCall.Builder<>(mBibleApi.getPaperBible(bibleId, paperId, statusId))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK)
                .cacheExpiredTime(DateUtils.WEEK_IN_MILLIS)
                .build()
                .enqueue(callback);
    }

    @Override
    public void getPaperBibleStatusById(String bibleId, CacheCallback<Object> callback) {
        new CacheCall.Builder<>(mBibleApi.getPaperBibleStatusById(bibleId))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK)
                .cacheExpiredTime(DateUtils.WEEK_IN_MILLIS)
                .build()
                .enqueue(callback);
    }

    @Override
    public void getVolumeList(String bibleId, CacheCallback<GetVolumeBoldTitleListBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getVolumeList(bibleId))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK)
                .cacheExpiredTime(DateUtils.WEEK_IN_MILLIS)
                .build()
                .enqueue(callback);
    }

    /**
     * Calls build() on the same line as the expiry, but the chain is identical to getBibleList.
     */
    @Override
    public void getHomeTodayImages(CacheCallback<String> callback) {
        new CacheCall.Builder<>(mBibleApi.getHomeTodayImages())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK)
                .cacheExpiredTime(DateUtils.WEEK_IN_MILLIS).build()
                .enqueue(callback);
    }

    @Override
    public void getTodayBible(CacheCallback<HomeBibleTodayModel> callback) {
        new CacheCall.Builder<>(mBibleApi.getTodayBible())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK)
                .cacheExpiredTime(DateUtils.WEEK_IN_MILLIS).build()
                .enqueue(callback);
    }

    /**
     * Sets the cache mode but no expiry, so the builder's default expiry applies, unlike the
     * week-long expiry of the methods above.
     */
    @Override
    public void getVoiceVolumeList(String bibleId, CacheCallback<BibleRollModel> callback) {
        new CacheCall.Builder<>(mBibleApi.getVoiceVolumeList(bibleId))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK)
                .build()
                .enqueue(callback);
    }

    /**
     * Passes the constant string "1" as the endpoint's second argument on every call. The caller
     * supplies only the volume id.
     */
    @Override
    public void getVolumeChapterList(String volumeId, CacheCallback<List<BibleSectionModel>> callback) {
        new CacheCall.Builder<>(mBibleApi.getVolumeChapterList(volumeId, "1"))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK)
                .build()
                .enqueue(callback);
    }

    /**
     * Sets no cache mode, so the builder's default applies. The page number is passed through as a
     * string, and the caller advances it.
     */
    @Override
    public void getSearchResultList(String bibleId, String key, String page, CacheCallback<List<SearchNewResultModel>> callback) {
        new CacheCall.Builder<>(mBibleApi.getSearchResultList(bibleId, key, page))
                .build()
                .enqueue(callback);
    }

    /**
     * Like the search above, this uses the builder's default cache mode and passes the bible id
     * unchanged.
     */
    @Override
    public void getSearchIndexList(String bibleId, CacheCallback<List<SearchIndexListModel>> callback) {
        new CacheCall.Builder<>(mBibleApi.getSearchIndexList(bibleId))
                .build()
                .enqueue(callback);
    }

    @Override
    public void getSearchAssociationList(String bibleId, String key, CacheCallback<List<SearchAssociationModel>> callback) {
        new CacheCall.Builder<>(mBibleApi.getSearchAssociateList(bibleId, key))
                .build()
                .enqueue(callback);
    }

    /**
     * The user id is added only when someone is signed in. Either way the request is sent, so a
     * signed-out insert goes out without a userId key. The indexes are sent as given, without the
     * +1 that the sync methods apply.
     */
    @Override
    public void insertLine(String bibleId, String rollIndex, String secIndex, String partIndex, NoCacheCallback<AddLineDataBean> callback) {
        Map<String, String> param = new HashMap<>();
        if (UserCache.getUser() != null) {
            param.put("userId", UserCache.getUser().getUserId());
        }
        param.put("bibleId", bibleId);
        param.put("volumeNum", rollIndex);
        param.put("chapterNum", secIndex);
        param.put("chSectionNum", partIndex);
        new CacheCall.Builder<>(mBibleApi.insertLine(param))
                .build()
                .enqueue(callback);
    }

    /**
     * When no user is signed in, nothing is enqueued and the callback is never invoked, so the
     * caller must not wait on it. The constant 20 is the third argument of the endpoint.
     */
    @Override
    public void getLineList(String bibleId, NoCacheCallback<List<BibleLineModel>> callback) {
        User user = UserCache.getUser();
        if (user != null) {
            new CacheCall.Builder<>(mBibleApi.getLineList(user.getUserId(), bibleId, 20))
                    .build()
                    .enqueue(callback);
        }
    }

    /**
     * Unlike deleteInspiration, this does not check for a signed-in user before sending.
     */
    @Override
    public void deleteLine(String lineId, NoCacheCallback<Object> callback) {
        new CacheCall.Builder<>(mBibleApi.deleteLine(lineId))
                .build()
                .enqueue(callback);
    }

    /**
     * The boolean pub becomes "1" for true and "0" for false. The request goes to the
     * insertInspirationV2 endpoint with the same form-map shape that insertLine uses, plus content
     * and pub.
     */
    @Override
    public void insertInspiration(String bibleId, String volumeNum, String chapterNum, String chSectionNum, String content, boolean pub, NoCacheCallback<Object> callback) {
        Map<String, String> param = new HashMap<>();
        if (UserCache.getUser() != null) {
            param.put("userId", UserCache.getUser().getUserId());
        }
        param.put("bibleId", bibleId);
        param.put("volumeNum", volumeNum);
        param.put("chapterNum", chapterNum);
        param.put("chSectionNum", chSectionNum);
        param.put("content", content);
        param.put("pub", pub ? "1" : "0");
        new CacheCall.Builder<>(mBibleApi.insertInspirationV2(param))
                .build()
                .enqueue(callback);
    }

    /**
     * Follows the same rule as getLineList: with no signed-in user, no request is made and the
     * callback stays silent. The constant 20 is passed with the user and bible ids.
     */
    @Override
    public void getInspirationList(String bibleId, NoCacheCallback<List<InspirationDetailBean>> callback) {
        User user = UserCache.getUser();
        if (user != null) {
            new CacheCall.Builder<>(mBibleApi.getInspirationList(user.getUserId(), bibleId, 20))
                    .build()
                    .enqueue(callback);
        }
    }

    /**
     * Needs a signed-in user but does not send the user id; the endpoint receives only the
     * inspiration id. When signed out, the callback is never called.
     */
    @Override
    public void deleteInspiration(String inspirationId, NoCacheCallback<Object> callback) {
        if (UserCache.getUser() != null) {
            new CacheCall.Builder<>(mBibleApi.deleteInspiration(inspirationId))
                    .build()
                    .enqueue(callback);

        }

    }

    /**
     * Same signed-in guard as deleteInspiration; only the id and new content are sent.
     */
    @Override
    public void editInspiration(String inspirationId, String content, NoCacheCallback<Object> callback) {
        if (UserCache.getUser() != null) {
            new CacheCall.Builder<>(mBibleApi.editInspiration(inspirationId, content))
                    .build()
                    .enqueue(callback);
        }
    }

    /**
     * Uploads every locally stored inspiration in one request, but only for a signed-in user. The
     * local table is emptied only after a successful upload, so failed uploads keep their rows for
     * the next sync.
     */
    @Override
    public void syncLocalInspiration() {
        if (UserCache.getUser() != null) {
            List<Map<String, String>> data = new ArrayList<>();
            // One map per database row, with keys matching the form fields of insertInspiration
            // plus createtime. UserCache.getUser() is read again for every row.
            for (BibleInspirationDB dbBean : DBManager.getInstance().getInspirationList()) {
                ArrayMap<String, String> item = new ArrayMap<>();
                item.put("userId", UserCache.getUser().getUserId());
                item.put("bibleId", dbBean.getBibleId());
                // Roll and section indexes from the database go through convertServerNum, so a row
                // stored with roll "0" and section "2" is sent as volumeNum "1" and chapterNum
                // "3". A non-numeric index throws NumberFormatException and aborts the whole sync.
                item.put("volumeNum", convertServerNum(dbBean.getRollIndex()));
                item.put("chapterNum", convertServerNum(dbBean.getSecIndex()));
                // The paragraph index is sent as stored, with no +1 conversion.
                item.put("chSectionNum", dbBean.getPartIndex());
                item.put("content", dbBean.getContent());
                // The save time is sent as its decimal string form, for example 1500000000000
                // becomes "1500000000000".
                item.put("createtime", String.valueOf(dbBean.getSaveTime()));
                data.add(item);
            }
            // With no local rows, no request is sent and nothing is deleted.
            if (EmptyUtils.assertNotEmpty(data)) {
                Gson gson = new GsonBuilder().create();
                // Gson turns the list of maps into a JSON array of objects, for example
                // [{"userId":"u","bibleId":"b","volumeNum":"1",...}], which is sent as a single
                // string argument.
                String json = gson.toJson(data);
                new CacheCall.Builder<>(mBibleApi.syncLocalInspirations(json))
                        .build()
                        .enqueue(new NoCacheCallback<Object>() {
                            @Override
                            public void onStart(Call call) {

                            }

                            @Override
                            public void onNetSuccess(Object data) {
                                // Runs only on network success and removes every local inspiration
                                // row. On error the rows stay, so the next call to
                                // syncLocalInspiration sends them again.
                                DBManager.getInstance().deleteAllInspitaion();
                            }

                            @Override
                            public void onNetError(String error) {

                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            }
        }
    }

    /**
     * Parses the local index, adds one and returns it as text, for example "0" becomes "1" and "9"
     * becomes "10". A null or non-numeric string makes Integer.parseInt throw
     * NumberFormatException, which reaches the caller.
     */
    private static String convertServerNum(String local) {
        int index = Integer.parseInt(local);
        index++;
        return String.valueOf(index);
    }

    /**
     * Mirrors syncLocalInspiration for highlighted lines: same guard, same index conversion and
     * createtime, no content field. All local line rows are deleted once the server accepts the
     * upload.
     */
    @Override
    public void syncLocalLine() {
        if (UserCache.getUser() != null) {
            List<Map<String, String>> data = new ArrayList<>();
            for (BibleLineAtionDB dbBean : DBManager.getInstance().getAllLineList()) {
                ArrayMap<String, String> item = new ArrayMap<>();
                item.put("userId", UserCache.getUser().getUserId());
                item.put("bibleId", dbBean.getBibleId());
                item.put("volumeNum", convertServerNum(dbBean.getRollIndex()));
                item.put("chapterNum", convertServerNum(dbBean.getSecIndex()));
                item.put("chSectionNum", dbBean.getPartIndex());
                item.put("createtime", String.valueOf(dbBean.getSaveTime()));
                data.add(item);
            }
            if (EmptyUtils.assertNotEmpty(data)) {
                Gson gson = new GsonBuilder().create();
                String json = gson.toJson(data);
                new CacheCall.Builder<>(mBibleApi.syncLocalLine(json))
                        .build()
                        .enqueue(new NoCacheCallback<Object>() {
                            @Override
                            public void onStart(Call call) {

                            }

                            @Override
                            public void onNetSuccess(Object data) {
                                // Clears the local line table only after success; failed uploads
                                // leave the rows for a later sync.
                                DBManager.getInstance().deleteAllLine();
                            }

                            @Override
                            public void onNetError(String error) {

                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            }
        }
    }

    /**
     * Requires a signed-in user but sends no user id. The volume and section ids go through
     * unchanged, not through convertServerNum. When signed out, the callback is never called.
     */
    @Override
    public void getChapterLineList(String bibleId, String volumeId, String sectionId,
                                   NoCacheCallback<Map<String, List<PartInChapterInfo.LineInChapterBean>>> callback) {
        if (UserCache.getUser() != null) {
            new CacheCall.Builder<>(mBibleApi.getChapterLineList(bibleId, volumeId, sectionId))
                    .build()
                    .enqueue(callback);
        }
    }

    /**
     * Same guard and unconverted ids as getChapterLineList, but for inspirations.
     */
    @Override
    public void getChapterInspirationList(String bibleId, String volumeId, String sectionId,
                                          NoCacheCallback<Map<String, List<PartInChapterInfo.InspirationInChapterBean>>> callback) {
        if (UserCache.getUser() != null) {
            new CacheCall.Builder<>(mBibleApi.getChapterInspirationList(bibleId, volumeId, sectionId))
                    .build()
                    .enqueue(callback);
        }
    }

    /**
     * Unlike the two methods above, this raises volumeId and sectionId by one, so a caller passes
     * "0" and "4" to request volume 1, chapter 5. It needs no signed-in user.
     */
    @Override
    public void getInspirationContentByChapter(String bibleId, String volumeId, String sectionId, CacheCallback<Map<String, List<InspirationDetailBean>>> callback) {
        new CacheCall.Builder<>(mBibleApi.getInspirationContentByChapter(bibleId, convertServerNum(volumeId), convertServerNum(sectionId)))
                .build()
                .enqueue(callback);
    }

    /**
     * Raises volume and section by one, passes the constant 1 as the fourth argument, and sends
     * the user id or null when signed out. For example ("b", "2", "3", "p") with no user is sent
     * as ("b", "3", "4", 1, "p", null).
     */
    @Override
    public void getInspirationContentByChapterV4(String bibleId, String volumeId,
                                                 String sectionId, String paragraphId,
                                                 CacheCallback<Object> callback) {
        User user = UserCache.getUser();
        new CacheCall.Builder<>(mBibleApi.getInspirationContentByChapterV4(bibleId,
                convertServerNum(volumeId), convertServerNum(sectionId), 1, paragraphId,
                user != null ? user.getUserId() : null))
                .build()
                .enqueue(callback);
    }

    /**
     * Same arguments and conversion as getInspirationContentByChapterV4, but the callback is typed
     * as a list of InspirationListBean instead of Object.
     */
    @Override
    public void getInspirationContentByChapterV4Data(String bibleId, String volumeId,
                                                     String sectionId, String paragraphId,
                                                     CacheCallback<List<InspirationListBean>> callback) {
        User user = UserCache.getUser();
        new CacheCall.Builder<>(mBibleApi.getInspirationContentByChapterV4Data(bibleId,
                convertServerNum(volumeId), convertServerNum(sectionId), 1, paragraphId,
                user != null ? user.getUserId() : null))
                .build()
                .enqueue(callback);
    }

    /**
     * This overload takes an int step and no text.
     */
    @Override
    public void uploadCorrection(int step, String bibleId, String volumeId, String sectionId, String paragraphId, CacheCallback<Object> callback) {
        new CacheCall.Builder<>(mBibleApi.uploadCorrection(step, bibleId, volumeId, sectionId, paragraphId))
                .build()
                .enqueue(callback);
    }

    /**
     * This overload carries the correction text (contend) instead of a step. The ids in both
     * overloads are sent unconverted.
     */
    @Override
    public void uploadCorrection(String bibleId, String volumeId, String sectionId, String paragraphId, String contend, CacheCallback<Object> callback) {
        new CacheCall.Builder<>(mBibleApi.uploadCorrection(bibleId, volumeId, sectionId, paragraphId, contend))
                .build()
                .enqueue(callback);
    }


    /**
     * The first endpoint argument comes from CacheBibleVersion, not from the parameter; the
     * bibleId parameter is passed second, with the constant 10.
     */
    @Override
    public void getReadHistory(String bibleId, CacheCallback<List<ReadHistoryBean>> callback) {
        new CacheCall.Builder<>(mBibleApi.getReadHistory(CacheBibleVersion.getBibleId(), bibleId, 10))
                .build()
                .enqueue(callback);
    }

    /**
     * The bible id is taken from CacheBibleVersion, and the current time is formatted by
     * DateFormatUtils.formatReadServerDate. No callback is given, so the caller learns nothing
     * about the result.
     */
    @Override
    public void uploadReadHistory(String rollIndex, String secIndex, String partIndex, String name) {
        new CacheCall.Builder<>(mBibleApi.uploadReadHistory(CacheBibleVersion.getBibleId(), rollIndex, secIndex, partIndex, name, DateFormatUtils.formatReadServerDate(System.currentTimeMillis())))
                .build()
                .enqueue(null);
    }

    @Override
    public void getDonatePriceList(CacheCallback<List<DonateGoodBean>> callback) {
        new CacheCall.Builder<>(mBibleApi.getDonatePriceList())
                .build()
                .enqueue(callback);
    }

    /**
     * The endpoint takes priceId first and payWay second, the reverse of this method's parameter
     * order; keep that order when editing.
     */
    @Override
    public void getPaySign(int payWay, String priceId, CacheCallback<GetPaySignBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getPaySign(priceId, payWay))
                .build()
                .enqueue(callback);
    }

    /**
     * Same argument swap as getPaySign, with a free-form price string in place of a price id.
     */
    @Override
    public void getCustomPriceSign(int payWay, String price, CacheCallback<GetPaySignBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getCustomPriceSign(price, payWay))
                .build()
                .enqueue(callback);
    }

    /**
     * Cached with FIRST_CACHE_THEN_NETWORK and the builder's default expiry. The int volume and
     * chapter are passed unconverted.
     */
    @Override
    public void getLingXiuContent(String bookId, int volume, int chapter, CacheCallback<GetLingxiuContentBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getLingXiuContent(bookId, volume, chapter))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK)
                .build()
                .enqueue(callback);
    }

    /**
     * Same cache mode as getLingXiuContent; the chapter id is passed as given.
     */
    @Override
    public void getAnnotationGuideContent(String annotationId, int chapterId, CacheCallback<GetAnnotationGuideContentBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getAnnotationGuideContent(annotationId, chapterId))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK)
                .build()
                .enqueue(callback);
    }

    @Override
    public void getAnnotationBibleList(CacheCallback<List<AnnotationBibleBean>> callback) {
        new CacheCall.Builder<>(mBibleApi.getAnnotationBibleList())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK)
                .build()
                .enqueue(callback);
    }

    /**
     * Sends at most one successful read-count report per day for each install. The time of the
     * last success is kept in SharedPreferences under "upload_read_count_flag_", and it defaults
     * to 0 when the key has never been written.
     */
    @Override
    public void uploadReadCount(String bibleId) {
        long lastUploadTime = SPUtil.getSP().getLong("upload_read_count_flag_", 0);
        // Compares the stored time with now using TimeUtil.isSameDay. With the default 0, the
        // first call of a fresh install is not on the same day, so it goes ahead.
        boolean hasSameUploadTime = TimeUtil.isSameDay(lastUploadTime, System.currentTimeMillis());
        // The report for the current day has already succeeded, so the method returns without a
        // request.
        if (hasSameUploadTime)
            return;
        new CacheCall.Builder<>(mBibleApi.uploadReadCount(bibleId))
                .build()
                .enqueue(new NoCacheCallback<Object>() {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onNetSuccess(Object data) {
                        // Records the time only on success, so a failed upload lets the next call
                        // on the same day try again.
                        SPUtil.getSP().edit().putLong("upload_read_count_flag_", System.currentTimeMillis()).apply();
                    }

                    @Override
                    public void onNetError(String error) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void getBibleTopic(CacheCallback<BibleTopicBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getBibleTopic())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK)
                .build()
                .enqueue(callback);
    }

    /**
     * Page size is fixed at 10; the caller supplies the page as a string.
     */
    @Override
    public void getTopicArticleList(String topicId, String page, CacheCallback<List<BibleArticleBean>> callback) {
        new CacheCall.Builder<>(mBibleApi.getTopicArticleList(topicId, page, 10))
                .build()
                .enqueue(callback);
    }

    @Override
    public void getRecommendArticleList(CacheCallback<Map<String, List<BibleArticleBean>>> callback) {
        new CacheCall.Builder<>(mBibleApi.getRecommendArticleList())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK)
                .build()
                .enqueue(callback);
    }

    /**
     * Reports a plan flag and optional start and end dates to two endpoints. Either endpoint's
     * success clears BibleChristianCache, so on a signed-in device the cache may be cleared twice.
     */
    @Override
    public void uploadChrist(boolean planOn, long startTime, long endTime) {
        String startDate = null;
        String endDate = null;
        // The value -1 marks an absent time and leaves the date null. Any other value is formatted
        // as yyyy-MM-dd, so a startTime of 0 still gives a date rather than null.
        if (startTime != -1) {
            startDate = TimeUtil.getDateToString(startTime, "yyyy-MM-dd");
        }
        if (endTime != -1) {
            endDate = TimeUtil.getDateToString(endTime, "yyyy-MM-dd");
        }
        // This braceless if guards only the user-level request chain that follows it; the
        // device-level request below runs whether or not anyone is signed in.
        if (UserCache.isLogin())
            new CacheCall.Builder<>(mBibleApi.uploadChrist(planOn ? "1" : "0", startDate, endDate))
                    .build()
                    .enqueue(new NoCacheCallback<Object>() {
                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onNetSuccess(Object data) {
                            // Clears the cached plan data after a successful user-level upload.
                            BibleChristianCache.clear();
                        }

                        @Override
                        public void onNetError(String error) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });

        // Always sent, signed in or not, with the same "1"/"0" flag and the dates computed above.
        new CacheCall.Builder<>(mBibleApi.uploadChristByMachine(planOn ? "1" : "0", startDate, endDate))
                .build()
                .enqueue(new NoCacheCallback<Object>() {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onNetSuccess(Object data) {
                        // Clears the same cache after a successful device-level upload; the result
                        // is otherwise ignored.
                        BibleChristianCache.clear();
                    }

                    @Override
                    public void onNetError(String error) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * A null or empty order id, as judged by EmptyUtils.assertNotEmpty, sends nothing. On success
     * it only logs; errors are ignored, and the caller gets no callback.
     */
    @Override
    public void uploadOrderPayCancel(String orderId) {
        if (EmptyUtils.assertNotEmpty(orderId))
            new CacheCall.Builder<>(mBibleApi.uploadOrderPayCancel(orderId))
                    .build()
                    .enqueue(new NoCacheCallback<Object>() {
                        @Override
                        public void onStart(Call call) {

                        }

                        @Override
                        public void onNetSuccess(Object data) {
                            LogUtils.d("uploadOrderPayCancel");
                        }

                        @Override
                        public void onNetError(String error) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });
    }

    /**
     * The bible id and a fixed count of 10 are passed. Any paging beyond that is the endpoint's
     * concern.
     */
    @Override
    public void getNotificationList(String bibleId, CacheCallback<List<NotificationBean>> callback) {
        new CacheCall.Builder<>(mBibleApi.getNotificationList(bibleId, 10))
                .build()
                .enqueue(callback);
    }

    /**
     * isPublic becomes 1 or 0 as an int, unlike the string "1"/"0" used by insertInspiration.
     */
    @Override
    public void uploadQuestion(String title, String content, boolean isPublic, CacheCallback<Object> callback) {
        new CacheCall.Builder<>(mBibleApi.uploadQuestion(title, content, isPublic ? 1 : 0))
                .build()
                .enqueue(callback);
    }

    @Override
    public void getBibleDetailByName(String bibleName, CacheCallback<BibleVersionModel.BiblesBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getBibleDetailByName(bibleName))
                .build()
                .enqueue(callback);
    }

    @Override
    public void getMediaBibleList(CacheCallback<List<BibleVersionModel.BiblesBean>> callback) {
        new CacheCall.Builder<>(mBibleApi.getMediaBibleList())
                .build()
                .enqueue(callback);
    }

    /**
     * currentIndex is passed straight through as the search page position.
     */
    @Override
    public void searchFullText(String versionId, String key, int currentIndex, CacheCallback<List<SearchResultModel>> callback) {
        new CacheCall.Builder<>(mBibleApi.searchFullText(versionId, key, currentIndex))
                .build()
                .enqueue(callback);
    }

    /**
     * Roll and section indexes are sent as given, without convertServerNum. The page size is fixed
     * at 10.
     */
    @Override
    public void getPublicInspirationList(String bibleId, String rollIndex, String secIndex, int currentIndex, CacheCallback<GetPublicInspirationListBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getPublicInspirationList(bibleId, rollIndex, secIndex, currentIndex, 10))
                .build()
                .enqueue(callback);
    }

    @Override
    public void reportInspiration(String id, String reportType, String content, CacheCallback<Object> callback) {
        new CacheCall.Builder<>(mBibleApi.reportInspiration(id, reportType, content))
                .build()
                .enqueue(callback);
    }

    @Override
    public void getAudioAlbumCategoryList(CacheCallback<List<AudioAlbumTypeBean>> callback) {
        new CacheCall.Builder<>(mBibleApi.getAudioAlbumTypeList())
                .build()
                .enqueue(callback);
    }

    @Override
    public void getAudioAlbumList(String categoryId, CacheCallback<List<AudioAlbumBean>> callback) {
        new CacheCall.Builder<>(mBibleApi.getAudioAlbumList(categoryId))
                .build()
                .enqueue(callback);
    }

    @Override
    public void getBibleStoryAlbumList(String bibleId, CacheCallback<BibleStoryAlbumBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getBibleStoryList(bibleId))
                .build()
                .enqueue(callback);
    }

    @Override
    public void getAlbumMediaList(String id, String currentIndex, CacheCallback<List<AlbumMediaBean>> callback) {
        // Page size is fixed at 10. The page position is a string from the caller, while
        // getAllAlbumMediaList below fetches the whole album with no paging.
        new CacheCall.Builder<>(mBibleApi.getAlbumAudioList(id, currentIndex, 10))
                .build()
                .enqueue(callback);
    }

    @Override
    public void getAllAlbumMediaList(String id, CacheCallback<List<AlbumMediaBean>> callback) {
        new CacheCall.Builder<>(mBibleApi.getAllAlbumMediaList(id))
                .build()
                .enqueue(callback);
    }

    @Override
    public void getWikiTabConfig(CacheCallback<List<WikiCategoryBean>> callback) {
        new CacheCall.Builder<>(mBibleApi.getWikiCategoryList())
                .build()
                .enqueue(callback);
    }

    /**
     * Pages through a category's questions ten at a time, starting from the caller's cur.
     */
    @Override
    public void getQuestionList(String category, int cur, CacheCallback<GetQuestionListBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getQuestionList(category, cur, 10))
                .build()
                .enqueue(callback);
    }

    @Override
    public void getQuestionDetail(String questionId, CacheCallback<WikiQuestionBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getQuestionDetail(questionId))
                .build()
                .enqueue(callback);
    }

    @Override
    public void getAnswerList(String wikiId, CacheCallback<List<WikiAnswerBean>> callback) {
        new CacheCall.Builder<>(mBibleApi.getAnswerList(wikiId))
                .build()
                .enqueue(callback);
    }

    @Override
    public void submitQuestionAnswer(String questionId, String content, CacheCallback<Object> callback) {
        new CacheCall.Builder<>(mBibleApi.submitQuestionAnswer(questionId, content))
                .build()
                .enqueue(callback);
    }

    /**
     * Liking and unliking call two separate endpoints with the same two ids; the caller is
     * expected to know the current state.
     */
    @Override
    public void unLikeAnswer(String questionId, String answerId, CacheCallback<Object> callback) {
        new CacheCall.Builder<>(mBibleApi.unLikeAnswer(questionId, answerId))
                .build()
                .enqueue(callback);
    }

    @Override
    public void likeAnswer(String questionId, String answerId, CacheCallback<Object> callback) {
        new CacheCall.Builder<>(mBibleApi.likeAnswer(questionId, answerId))
                .build()
                .enqueue(callback);
    }

    @Override
    public void deleteAnswer(String answerId, CacheCallback<Object> callback) {
        new CacheCall.Builder<>(mBibleApi.deleteAnswer(answerId))
                .build()
                .enqueue(callback);
    }

    /**
     * Like endActivity and uploadTodayShareData below, this passes no callback, so nothing reports
     * the outcome to the caller.
     */
    @Override
    public void joinActivity() {
        new CacheCall.Builder<>(mBibleApi.joinActiviy())
                .build()
                .enqueue(null);
    }

    @Override
    public void endActivity() {
        new CacheCall.Builder<>(mBibleApi.endActivity())
                .build()
                .enqueue(null);
    }

    /**
     * The four ids are sent as given, with no +1 conversion.
     */
    @Override
    public void uploadTodayShareData(String bibleId, String rollId, String secId, String partId) {
        new CacheCall.Builder<>(mBibleApi.uploadTodayShareData(bibleId, rollId, secId, partId))
                .build()
                .enqueue(null);
    }

    @Override
    public void getBibleAudioByBookVolume(String bookId, String volume, CacheCallback<BibleAudioCovertBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getBibleAudioByBookVolume(bookId, volume))
                .build()
                .enqueue(callback);
    }

    @Override
    public void getAudioSquareHomeData(CacheCallback<AudioHomeBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getAudioSquareHomeData())
                .build()
                .enqueue(callback);
    }

    /**
     * Page and page size both come from the caller, unlike the fixed sizes used elsewhere in this
     * class.
     */
    @Override
    public void getAudioPlayRecordLists(int page, int pageSize, CacheCallback<List<AudioPlayRecord>> callback) {
        new CacheCall.Builder<>(mBibleApi.getAudioPlayRecordLists(page, pageSize))
                .build()
                .enqueue(callback);
    }

    @Override
    public void getAudioCollectLists(int page, int pageSize, CacheCallback<List<AudioCollectBean>> callback) {
        new CacheCall.Builder<>(mBibleApi.getAudioCollectLists(page, pageSize))
                .build()
                .enqueue(callback);
    }

    @Override
    public void getNewestAudioPlayMsg(CacheCallback<List<RecentAudioPlayMsg>> callback) {
        new CacheCall.Builder<>(mBibleApi.getNewestAudioPlayMsg())
                .build()
                .enqueue(callback);
    }

    /**
     * A null varargs array returns without a request. An empty array is still sent, as the JSON
     * body "[]". The records become a JSON array posted as an application/json body rather than a
     * form field.
     */
    @Override
    public void reportAudioPlayRecord(CacheCallback<String> callback, AudioPlayRecord... records) {
        if (records == null)
            return;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(records);
        // The explicit charset on the media type fixes how the JSON text is encoded into the
        // request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        new CacheCall.Builder<>(mBibleApi.reportAudioPlayRecord(requestBody))
                .build()
                .enqueue(callback);
    }

    /**
     * Same null guard and JSON array body as reportAudioPlayRecord; syncAllAudioCollect calls it
     * with a null callback.
     */
    @Override
    public void batchAudioCollects(CacheCallback<String> callback, AudioCollectBean... collectBeans) {
        if (collectBeans == null)
            return;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(collectBeans);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        new CacheCall.Builder<>(mBibleApi.batchAudioCollects(requestBody))
                .build()
                .enqueue(callback);
    }

    /**
     * Has no null guard, unlike cancelCollect. The single bean is serialized as one JSON object,
     * not an array.
     */
    @Override
    public void checkAudioCollectState(AudioCollectBean collectBean, CacheCallback<AudioCollectState> callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(collectBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        new CacheCall.Builder<>(mBibleApi.checkAudioCollectState(requestBody))
                .build()
                .enqueue(callback);
    }

    /**
     * Returns silently for a null bean, so the callback is not invoked in that case.
     */
    @Override
    public void cancelCollect(NoCacheCallback<String> callback, AudioCollectBean collectBean) {
        if (collectBean == null)
            return;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(collectBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        new CacheCall.Builder<>(mBibleApi.cancelCollect(requestBody))
                .build()
                .enqueue(callback);
    }

    @Override
    public void getAudioCollectNum(NoCacheCallback<AuidoCollectNum> callback) {
        new CacheCall.Builder<>(mBibleApi.getAudioCollectNum())
                .build()
                .enqueue(callback);
    }

    /**
     * Loads page 1 of the locally stored favourites and, when the local source reports success,
     * uploads them all in one batch. Only that first page is uploaded, and nothing is deleted
     * locally afterwards.
     */
    @Override
    public void syncAllAudioCollect() {
        BibleLocalDataSourceImp.getInstance().getAudioCollectListsAtLocal(1, new NoCacheCallback<List<AudioCollectBean>>() {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onNetSuccess(List<AudioCollectBean> data) {
                // Reaches this class through getInstance rather than the enclosing object, and
                // passes a null callback, so upload failures go unreported.
                BibleRemoteDataSourceImp.getInstance().batchAudioCollects(null,
                        data.toArray(new AudioCollectBean[0]));
            }

            @Override
            public void onNetError(String error) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same shape as syncAllAudioCollect, but for local play records, which are sent through
     * reportAudioPlayRecord.
     */
    @Override
    public void syncAllPlayRecord() {
        BibleLocalDataSourceImp.getInstance().getAudioPlayRecordLists(1,
                new NoCacheCallback<List<AudioPlayRecord>>() {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onNetSuccess(List<AudioPlayRecord> data) {
                        // The whole first page becomes one varargs array; an empty list is still
                        // posted as "[]".
                        BibleRemoteDataSourceImp.getInstance().reportAudioPlayRecord(null,
                                data.toArray(new AudioPlayRecord[0]));
                    }

                    @Override
                    public void onNetError(String error) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void likeIns(String id, NoCacheCallback<Object> callback) {
        new CacheCall.Builder<>(mBibleApi.likeInspiration(id))
                .build()
                .enqueue(callback);
    }

    @Override
    public void cancelLikeIns(String id, NoCacheCallback<Object> callback) {
        new CacheCall.Builder<>(mBibleApi.cancelLikeInspiration(id))
                .build()
                .enqueue(callback);
    }

    @Override
    public void clearRecentPlayList(NoCacheCallback<String> callback) {
        new CacheCall.Builder<>(mBibleApi.clearRecentPlayList())
                .build()
                .enqueue(callback);
    }

    /**
     * Uses REQUEST_FAILED_READ_CACHE; the caller's params map is handed to the endpoint unchanged.
     * The two methods after this one use the same mode.
     */
    @Override
    public void getWikiMannaList(Map<String, Object> params, NoCacheCallback<MannaListBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getWikiMannaList(params))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .build()
                .enqueue(callback);
    }

    @Override
    public void getWikiMannaCollectList(Map<String, Object> params, NoCacheCallback<MannaListBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getWikiMannaCollectList(params))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .build()
                .enqueue(callback);
    }

    @Override
    public void getWikiMannaDetail(String mannaId, NoCacheCallback<MannaContentBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getWikiMannaDetail(mannaId))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .build()
                .enqueue(callback);
    }

    /**
     * Saving and deleting a manna entry are separate endpoints and set no cache mode, so their
     * results are not served from cache.
     */
    @Override
    public void saveWikiManna(String mannaId, NoCacheCallback<Object> callback) {
        new CacheCall.Builder<>(mBibleApi.saveWikiManna(mannaId))
                .build()
                .enqueue(callback);
    }

    @Override
    public void deleteWikiManna(String mannaId, NoCacheCallback<Object> callback) {
        new CacheCall.Builder<>(mBibleApi.deleteWikiManna(mannaId))
                .build()
                .enqueue(callback);
    }

    @Override
    public void reportWikiPrayRecord(String prayId, NoCacheCallback<Object> callback) {
        new CacheCall.Builder<>(mBibleApi.reportWikiPrayRecord(prayId))
                .build()
                .enqueue(callback);
    }

    /**
     * The list is handed to the endpoint as-is, not serialized here. The anonymous callback
     * overrides only success and error and does nothing in either, so the outcome is discarded.
     */
    @Override
    public void reportNotifyConfig(List<NotificationConfigBean> list) {
        new CacheCall.Builder<>(mBibleApi.reportWikiNotifyConfig(list))
                .build()
                .enqueue(new NoCacheCallback<Object>() {
                    @Override
                    public void onNetSuccess(Object data) {

                    }

                    @Override
                    public void onNetError(String error) {

                    }
                });
    }

    /**
     * Reads the prayer content with REQUEST_FAILED_READ_CACHE, the same mode as the manna list and
     * detail calls above.
     */
    @Override
    public void getWikiPrayContent(NoCacheCallback<MannaPrayBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getWikiPrayContent())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .build()
                .enqueue(callback);
    }

    @Override
    public void getWikiYears(Map<String, Object> params, NoCacheCallback<WikiYearsBean> callback) {
        new CacheCall.Builder<>(mBibleApi.getWikiYears(params))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .build()
                .enqueue(callback);
    }

    /**
     * Takes no arguments and discards the result through empty success and error handlers.
     */
    @Override
    public void synchronizationMannaCollectList() {
        new CacheCall.Builder<>(mBibleApi.synchronizationMannaCollectList())
                .build()
                .enqueue(new NoCacheCallback<Object>() {
                    @Override
                    public void onNetSuccess(Object data) {

                    }

                    @Override
                    public void onNetError(String error) {

                    }
                });
    }

    /**
     * Page and page size are passed straight to the prayer-list endpoint.
     */
    @Override
    public void getWikiPrayList(int page, int pageSize, NoCacheCallback<WikiPrayItem> callback) {
        new CacheCall.Builder<>(mBibleApi.getPrayerList(page, pageSize))
                .build()
                .enqueue(callback);
    }

    /**
     * The params map is serialized by Gson into one JSON object, for example {"content":"..."},
     * and posted as an application/json body. The reply is typed as Integer.
     */
    @Override
    public void uploadPrayContent(Map<String, Object> params, NoCacheCallback<Integer> callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        new CacheCall.Builder<>(mBibleApi.uploadPrayContent(requestBody))
                .build()
                .enqueue(callback);
    }

    /**
     * Same JSON-object body as uploadPrayContent, built from the ids map.
     */
    @Override
    public void uploadPrayId(Map<String, Object> ids, NoCacheCallback<Object> callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(ids);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        new CacheCall.Builder<>(mBibleApi.uploadPrayId(requestBody))
                .build()
                .enqueue(callback);
    }

    /**
     * Even though it fetches a list, the filter map is posted as a JSON body rather than sent as
     * query or form fields.
     */
    @Override
    public void getMyPrayList(Map<String, Object> params, NoCacheCallback<List<MyPrayItemBean>> callback) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        new CacheCall.Builder<>(mBibleApi.getMyPrayList(requestBody))
                .build()
                .enqueue(callback);
    }

    /**
     * All ids travel in one string argument, so any joining of several ids into that string is
     * done by the caller.
     */
    @Override
    public void removeMyPrayItems(String prayIds, NoCacheCallback<Integer> callback) {
        new CacheCall.Builder<>(mBibleApi.removeMyPrayItems(prayIds))
                .build()
                .enqueue(callback);
    }
}
