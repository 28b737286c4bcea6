/*
 * Callback-based contract for the reading-plan network calls, with one method per PlanApi
 * endpoint. Callers pass plain ids, a long time value, a Date or an id list, and get the payload
 * type through a CacheCallback instead of handling a Retrofit Call. PlanRemoteDataSourceImp turns
 * these arguments into query strings and queues each request.
 */
package com.belrivel.bible.newlands.model.plan;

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
import com.belrivel.http.remote.cache.CacheCallback;

import java.util.Date;
import java.util.List;

public interface PlanRemoteDataSource {
    void getPlanList(CacheCallback<List<PlanBean>> callback);

    void getMyPlanList(CacheCallback<List<MyPlanBean>> callback);

    void getPlanInfo(String upId, CacheCallback<GetPlanInfoBean> callback);

    void startPlan(String planId, CacheCallback<MyPlanBean> callback);

    void getAllTask(String upid, CacheCallback<List<PlanDetailBean>> callback);

    void checkPlanState(CacheCallback<GetTodayPlanStateBean> callback);

    /**
     * expectedDate is turned into a day string with TimeUtil's default day format before it is
     * sent as the time parameter.
     */
    void getPlanByDate(long expectedDate, String upid, CacheCallback<GetPlanByDateBean> callback);

    void getPlanTitleInfo(String planId, CacheCallback<GetPlanTitleBean> callback);

    void getPlanOfYear(String upid, CacheCallback<List<GetWholeYearPlan>> cacheCallback);

    void completeTask(String ssid, CacheCallback<Object> callback);

    void checkPlanExist(CacheCallback<CheckMyPlanExistBean> callback);

    void deletePlan(String upId, CacheCallback<Object> callback);

    /**
     * Only the calendar day of date reaches the server, formatted as yyyy-MM-dd.
     */
    void createGroup(String planId, Date date, CacheCallback<CreateGroupInfoBean> callback);

    void exitGroup(String groupId, CacheCallback<Object> callback);

    void getInviteCode(String groupId, CacheCallback<GetInviteCodeBean> callback);

    void joinPlanGroup(String code, CacheCallback<JoinGroupBean> callback);

    void getGroupMemberList(String groupId, CacheCallback<GetGroupMemberBean> callback);

    /**
     * deleteIds are sent as one comma-joined rmuId value, so several members go out in a single
     * request.
     */
    void deleteGroupMember(String groupId, List<String> deleteIds, CacheCallback<Object> callback);

    /**
     * deleteId is forwarded as the uId parameter of the remind endpoint.
     */
    void notifyMemberCompleteTask(String groupId, String deleteId, CacheCallback<Object> callback);

    void transferOwner(String groupId, String trId, CacheCallback<Object> callback);
}
