/*
 * Declares the Retrofit endpoints of the reading-plan service, each returning a Call of
 * ServerResponse that carries the typed payload. The calls cover browsing and starting plans,
 * fetching today's, dated and whole-year tasks, and marking tasks done. They also manage plan
 * groups through invite codes, members, reminders and owner transfer. Every endpoint is a GET
 * whose arguments travel as query parameters. PlanRemoteDataSourceImp builds the implementation
 * from the shared Retrofit instance and runs each Call through a CacheCall.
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
import com.belrivel.http.remote.bean.ServerResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Most paths are absolute URLs, which Retrofit uses as given, ignoring the client's base URL.
 * checkPlanExist and deletePlan start with a slash, so Retrofit resolves them from the base URL's
 * host root. transferOwner has no leading slash and is appended to the base URL's own path. Query
 * names are case sensitive: deletePlan sends upId whereas the detail calls send upid.
 * deleteGroupMember's rmuId carries the comma-joined ids built in PlanRemoteDataSourceImp, and
 * createGroup's start arrives already formatted as yyyy-MM-dd.
 */
public interface PlanApi {
    // 获取所有计划
    @GET("https://www.plan-api.example/pub/plan/all")
    Call<ServerResponse<List<PlanBean>>> getPlanList();

    // 获取我的所有计划
    @GET("https://www.plan-api.example/usr/s/plan/list")
    Call<ServerResponse<List<MyPlanBean>>> getMyPlanList();

    // 获取计划详情
    @GET("https://www.plan-api.example/usr/plan/detail/v2")
    Call<ServerResponse<GetPlanInfoBean>> getPlanInfo(@Query("upid") String upId);

    // 开始读计划
    @GET("https://www.plan-api.example/usr/s/plan/start/v2")
    Call<ServerResponse<MyPlanBean>> startPlan(@Query("planId") String planId);

    // 获取我的计划全部详情
    @GET("https://www.plan-api.example/usr/s/plan/all/v2")
    Call<ServerResponse<List<PlanDetailBean>>> getAllTask(@Query("upid") String upid);

    // 获取今天是否有计划
    @GET("https://www.plan-api.example/usr/s/plan/today/status")
    Call<ServerResponse<GetTodayPlanStateBean>> checkPlanState();

    // 获取指定日期的计划
    @GET("https://www.plan-api.example/usr/s/plan/detail/v2")
    Call<ServerResponse<GetPlanByDateBean>> getPlanByDate(
            @Query("time") String date,
            @Query("upid") String upId
    );

    // 获取计划标题信息
    @GET("https://www.plan-api.example/pub/sign/plan/detail/v2")
    Call<ServerResponse<GetPlanTitleBean>> getPlanTitleInfo(@Query("planId") String planId);

    // 获取全年阅读计划
    @GET("https://www.plan-api.example/usr/s/plan/all/month/v2")
    Call<ServerResponse<List<GetWholeYearPlan>>> getPlanOfYear(@Query("upid") String upid);

    // 完成任务
    @GET("https://www.plan-api.example/usr/s/s/plan/done")
    Call<ServerResponse<Object>> completeTask(@Query("ssid") String ssid);

    // 检查我的计划是否存在
    @GET("/usr/plan/c/h")
    Call<ServerResponse<CheckMyPlanExistBean>> checkPlanExist();

    // 取消计划
    @GET("/usr/plan/cancel")
    Call<ServerResponse<Object>> deletePlan(@Query("upId") String upId);

    // 创建计划组
    @GET("https://www.plan-api.example/usr/plan/group/c")
    Call<ServerResponse<CreateGroupInfoBean>> createGroup(@Query("planId") String planId, @Query("start") String start);

    // 退出计划组
    @GET("https://www.plan-api.example/usr/plan/group/ex")
    Call<ServerResponse<Object>> exitGroup(@Query("groupId") String groupId);

    // 获得计划组成员
    @GET("https://www.plan-api.example/usr/plan/group/u")
    Call<ServerResponse<GetGroupMemberBean>> getGroupMemberList(@Query("groupId") String groupId);

    // 获取邀请码
    @GET("https://www.plan-api.example/usr/plan/group/code")
    Call<ServerResponse<GetInviteCodeBean>> getInviteCode(@Query("groupId") String groupId);

    // 加入计划组
    @GET("https://www.plan-api.example/usr/plan/group/join")
    Call<ServerResponse<JoinGroupBean>> joinPlanGroup(@Query("code") String code);

    // 删除计划组成员
    @GET("https://www.plan-api.example/usr/plan/group/u/rm")
    Call<ServerResponse<Object>> deleteGroupMember(@Query("groupId") String groupId, @Query("rmuId") String uId);

    // 通知未完成任务的成员
    @GET("https://www.plan-api.example/usr/plan/remind")
    Call<ServerResponse<Object>> notifyMemberCompleteTask(@Query("groupId") String groupId, @Query("uId") String uId);

    // 转让群主
    @GET("usr/plan/group/ow/tr")
    Call<ServerResponse<Object>> transferOwner(@Query("groupId") String groupId, @Query("trid") String trid);
}
