/*
 * Implements the plan data source as a lazily created singleton holding one PlanApi proxy built
 * from the shared HttpClient Retrofit. Each method formats its arguments where needed and asks
 * PlanApi for a fresh Call. It wraps that Call in a CacheCall built with the builder's defaults or
 * an explicit cache mode, then enqueues it with the caller's CacheCallback. The only state kept
 * between calls is the singleton and the proxy, so the methods may be called in any order.
 */
package com.belrivel.bible.newlands.model.plan;

import com.android.baseLib.util.TimeUtil;
import com.belrivel.bible.model.CreateGroupInfoBean;
import com.belrivel.bible.model.GetGroupMemberBean;
import com.belrivel.bible.model.GetInviteCodeBean;
import com.belrivel.bible.model.GetPlanByDateBean;
import com.belrivel.bible.model.GetPlanInfoBean;
import com.belrivel.bible.model.GetPlanTitleBean;
import com.belrivel.bible.model.GetTodayPlanStateBean;
import com.belrivel.bible.model.GetWholeYearPlan;
import com.belrivel.bible.model.JoinGroupBean;
import com.belrivel.bible.model.MyPlanBean;
import com.belrivel.bible.model.PlanBean;
import com.belrivel.bible.model.PlanDetailBean;
import com.belrivel.bible.newlands.model.plan.bean.CheckMyPlanExistBean;
import com.belrivel.bible.utils.ArrayUtil;
import com.belrivel.http.remote.HttpClient;
import com.belrivel.http.remote.bean.ServerResponse;
import com.belrivel.http.remote.cache.CacheCall;
import com.belrivel.http.remote.cache.CacheCallback;
import com.belrivel.http.remote.cache.CacheMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlanRemoteDataSourceImp implements PlanRemoteDataSource {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile PlanRemoteDataSourceImp instance;
    /**
     * HttpClient's Retrofit is fetched once, when the singleton is first constructed. If
     * HttpClient later hands out a different Retrofit, this proxy keeps using the old one.
     */
    private PlanApi mPlanApi = HttpClient.getInstance().getRetrofit().create(PlanApi.class);

    /**
     * The first check avoids locking once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static PlanRemoteDataSourceImp getInstance() {
        if (instance == null) {
            synchronized (PlanRemoteDataSourceImp.class) {
                if (instance == null) {
                    instance = new PlanRemoteDataSourceImp();
                }
            }
        }
        return instance;
    }

    @Override
    public void checkPlanExist(CacheCallback<CheckMyPlanExistBean> callback) {
        // No cache mode is set, so the CacheCall builder's default applies. The same holds for
        // every method here except getAllTask and getPlanTitleInfo.
        CacheCall<ServerResponse<CheckMyPlanExistBean>> cacheCall = new CacheCall.Builder<>(mPlanApi.checkPlanExist()).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void getGroupMemberList(String groupId, CacheCallback<GetGroupMemberBean> callback) {
        CacheCall<ServerResponse<GetGroupMemberBean>> cacheCall = new CacheCall.Builder<>
                (mPlanApi.getGroupMemberList(groupId)).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void transferOwner(String groupId, String trid, CacheCallback<Object> callback) {
        // PlanApi.transferOwner has a relative path, so this request resolves against the
        // HttpClient base URL rather than the plan-api host most calls use.
        CacheCall<ServerResponse<Object>> cacheCall = new CacheCall.Builder<>(
                mPlanApi.transferOwner(groupId, trid)).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void checkPlanState(CacheCallback<GetTodayPlanStateBean> callback) {
        CacheCall<ServerResponse<GetTodayPlanStateBean>> cacheCall = new CacheCall.Builder<>
                (mPlanApi.checkPlanState()).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void getPlanInfo(String upid, CacheCallback<GetPlanInfoBean> callback) {
        CacheCall<ServerResponse<GetPlanInfoBean>> cacheCall = new CacheCall.Builder<>
                (mPlanApi.getPlanInfo(upid)).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void getAllTask(String upid, CacheCallback<List<PlanDetailBean>> callback) {
        // Like getPlanTitleInfo, it sets FIRST_CACHE_THEN_NETWORK instead of relying on the
        // builder's default mode.
        CacheCall<ServerResponse<List<PlanDetailBean>>> cacheCall = new CacheCall.Builder<>
                (mPlanApi.getAllTask(upid)).cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void getPlanByDate(long time, String upid, CacheCallback<GetPlanByDateBean> callback) {
        // time is rendered with TimeUtil's default day format and sent as the time query value;
        // upid passes through unchanged.
        String date = TimeUtil.getDateToString(time, TimeUtil.DEFAULT_DAY_FORMAT);
        CacheCall<ServerResponse<GetPlanByDateBean>> cacheCall = new CacheCall.Builder<>
                (mPlanApi.getPlanByDate(date, upid)).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void getPlanTitleInfo(String planId, CacheCallback<GetPlanTitleBean> callback) {
        // 缓存策略为先从缓存读取，后从网络读取
        CacheCall<ServerResponse<GetPlanTitleBean>> cacheCall = new CacheCall.Builder<>
                (mPlanApi.getPlanTitleInfo(planId)).cacheMode(CacheMode.FIRST_CACHE_THEN_NETWORK).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void getPlanOfYear(String upid, CacheCallback<List<GetWholeYearPlan>> cacheCallback) {
        CacheCall<ServerResponse<List<GetWholeYearPlan>>> cacheCall = new CacheCall.Builder<>
                (mPlanApi.getPlanOfYear(upid)).build();
        cacheCall.enqueue(cacheCallback);
    }

    @Override
    public void completeTask(String ssid, CacheCallback<Object> callback) {
        CacheCall<ServerResponse<Object>> cacheCall = new CacheCall.Builder<>
                (mPlanApi.completeTask(ssid)).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void getPlanList(CacheCallback<List<PlanBean>> callback) {
        CacheCall<ServerResponse<List<PlanBean>>> cacheCall = new CacheCall.Builder<>
                (mPlanApi.getPlanList()).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void getMyPlanList(CacheCallback<List<MyPlanBean>> callback) {
        CacheCall<ServerResponse<List<MyPlanBean>>> cacheCall = new CacheCall.Builder<>
                (mPlanApi.getMyPlanList()).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void createGroup(String planId, Date date, CacheCallback<CreateGroupInfoBean> callback) {
        // A new SimpleDateFormat on each call means the formatter, which is not thread safe, is
        // never shared. The pattern yields a four-digit year, a two-digit month and a two-digit
        // day joined by hyphens. Locale.CHINA fixes the digits and calendar whatever the device
        // locale, while the default time zone decides which day a Date falls on. date must not be
        // null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        CacheCall<ServerResponse<CreateGroupInfoBean>> cacheCall = new CacheCall.Builder<>
                (mPlanApi.createGroup(planId, format.format(date))).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void exitGroup(String groupId, CacheCallback<Object> callback) {
        CacheCall<ServerResponse<Object>> cacheCall = new CacheCall.Builder<>
                (mPlanApi.exitGroup(groupId)).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void getInviteCode(String groupId, CacheCallback<GetInviteCodeBean> callback) {
        CacheCall<ServerResponse<GetInviteCodeBean>> cacheCall = new CacheCall.Builder<>(
                mPlanApi.getInviteCode(groupId)).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void joinPlanGroup(String code, CacheCallback<JoinGroupBean> callback) {
        CacheCall<ServerResponse<JoinGroupBean>> cacheCall = new CacheCall.Builder<>(
                mPlanApi.joinPlanGroup(code)).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void deleteGroupMember(String groupId, List<String> deleteIds, CacheCallback<Object> callback) {
        // ArrayUtil.listToString joins deleteIds with commas into the single rmuId value, so all
        // ids travel in one request.
        CacheCall<ServerResponse<Object>> cacheCall = new CacheCall.Builder<>(
                mPlanApi.deleteGroupMember(groupId, ArrayUtil.listToString(deleteIds, ","))).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void notifyMemberCompleteTask(String groupId, String deleteId, CacheCallback<Object> callback) {
        CacheCall<ServerResponse<Object>> cacheCall = new CacheCall.Builder<>(
                mPlanApi.notifyMemberCompleteTask(groupId, deleteId)).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void startPlan(String planId, CacheCallback<MyPlanBean> callback) {
        CacheCall<ServerResponse<MyPlanBean>> cacheCall = new CacheCall.Builder<>(
                mPlanApi.startPlan(planId)).build();
        cacheCall.enqueue(callback);
    }

    @Override
    public void deletePlan(String upId, CacheCallback<Object> callback) {
        // PlanApi.deletePlan has a root-relative path, so this request goes to the HttpClient base
        // URL's host, not the plan-api host.
        CacheCall<ServerResponse<Object>> cacheCall = new CacheCall.Builder<>(
                mPlanApi.deletePlan(upId)).build();
        cacheCall.enqueue(callback);
    }
}
