/*
 * Central table of server endpoint strings. Most constants are built by appending a relative path
 * to HOST, so changing HOST moves them all at once; a few are written out in full and would not
 * follow such a change. Two static helpers turn a bare path or image name into a full address on
 * the media host. Everything is static and fixed when the class loads, so there is no state to
 * share and no call order to keep.
 */
package com.belrivel.bible.http;

public class URL {

    /**
     * Base for most endpoints; it ends with a slash, so every path appended to it is written
     * without a leading slash.
     */
    public static final String HOST = "http://www.scripture-app.example/";
    /**
     * Has no trailing slash, which is why getDownloadUrl inserts one between this base and the
     * path.
     */
    public static final String OSS_BASE_URL = "https://media.scripture-cdn.example";
    /**
     * Suffix appended by ALIYUNIMAGE_URL, so image names are passed in without an extension.
     */
    public final static String IMAGE_END = ".jpg";
    /**
     * Ends with a slash, so ALIYUNIMAGE_URL concatenates the name directly after it.
     */
    public static final String ALIYUN_IMAGE_NEW = "https://media.scripture-cdn.example/bible/images/";
    /**
     * Written in full rather than built from HOST, so it does not follow a change to HOST.
     */
    public static final String ALIYUN_OSS_ADDRESS = "http://www.scripture-app.example/api/oss/auth";

    /**
     * Like ALIYUN_OSS_ADDRESS, this constant and the next are full literals that must be edited
     * separately if HOST changes.
     */
    public static final String GET_LINGXIU_CONTENT = "http://www.scripture-app.example/pub/bible/lx/s/content";
    public static final String URL_SEARCH_KEYWORD = "http://www.scripture-app.example/pub/bible/associateSearch";
    //获取圣经创建灵修内容列表
    public static final String GET_ANNOTATION_BIBLE_LIST = HOST + "pub/bible/lx";
    public static final String GET_ANNOTATION_GUIDE_CONTENT = HOST + "pub/bible/lx/dt";
    public static final String GET_TODAY_PLAN_STATE = HOST + "usr/s/plan/today/status";
    // 获取签名
    public static final String GET_PAY_SIGN = HOST + "usr/pay/sign";
    /**
     * Differs from GET_PAY_SIGN only by the extra cus segment in the path.
     */
    public static final String GET_CUSTOM_PRICE_SIGN = HOST + "usr/pay/cus/sign";

    //	【阅读计划相关】
    public static final String GET_ALL_PLAN = HOST + "pub/plan/all";                //获取所有的阅读计划
    /**
     * Version suffixes are part of the literal paths. GET_PLAN_INFO and GET_PLAN_BY_DATE differ
     * only by the s segment after usr, so pick these constants by path, not by name.
     */
    public static final String GET_ALL_PLAN_TASK = HOST + "usr/s/plan/all/v2";               //获取我的所有的阅读任务
    public static final String GET_MY_PLAN_LIST = HOST + "usr/s/plan/list";             //获取我的计划列表
    public static final String GET_PLAN_BY_DATE = HOST + "usr/s/plan/detail/v2";           //获取某一个计划，某一天的具体计划
    public static final String GET_PLAN_INFO = HOST + "usr/plan/detail/v2";             //获取计划详情
    public static final String START_PLAN = HOST + "usr/s/plan/start/v2";
    public static final String COMPLETE_PLAN_TASK = HOST + "usr/s/s/plan/done";
    public static final String GET_PLAN_WHOLE_YEAR = HOST + "usr/s/plan/all/month/v2";
    public static final String GET_PLAN_TITLE_INFO = HOST + "pub/sign/plan/detail/v2";

    //群通告
    public static final String CREATE_PLAN_GROUP = HOST + "usr/plan/group/c";           //创建阅读计划小组
    public static final String JOIN_PLAN_GROUP = HOST + "usr/plan/group/join";         //加入阅读计划小组
    public static final String EXIT_PLAN_GROUP = HOST + "usr/plan/group/ex";           //退出阅读计划小组
    public static final String GET_INVITE_CODE = HOST + "usr/plan/group/code";         //获取邀请码
    public static final String GET_GROUP_MEMBER_LIST = HOST + "usr/plan/group/u";      //获取阅读计划小组的所有成员
    public static final String DELETE_MEMBER = HOST + "usr/plan/group/u/rm";           //从阅读计划小组删除某人
    public static final String NOTIFY_MEMBER_PLAN = HOST + "usr/plan/remind";          //提醒某人完成阅读计划
    public static final String GET_BIBLE_TOPIC = HOST + "pub/bible/topic/all";

    //加载开始页图片
    public static final String URL_GET_SPLASH_IMG = HOST + "pub/start/banner";
    /**
     * Joins OSS_BASE_URL and path with one slash; for example, path "a/b.mp3" yields OSS_BASE_URL
     * + "/a/b.mp3". A path that already starts with a slash gives a double slash, and a null path
     * becomes the text null.
     */
    public static final String getDownloadUrl(String path) {
        return OSS_BASE_URL + "/" + path;
    }

    // 图片名拼成完整的图片地址
    public static String ALIYUNIMAGE_URL(String name) {
        // For name "cover", this yields ALIYUN_IMAGE_NEW + "cover.jpg"; a name that already ends
        // in .jpg gets the suffix twice.
        return ALIYUN_IMAGE_NEW + name + IMAGE_END;
    }

    //USER
    public static final String URL_USER_LOGIN = HOST + "pub/auth/mobile/code";

    //通知
    public static final String GET_NOTIFICATION_LIST = HOST + "usr/message/list";

    //登录
    public static final String URL_WECHAT_BIND = HOST + "pub/login/weixin";
    /**
     * URL_WECHAT_BIND and URL_BIND_WECHAT have near-identical names but different paths,
     * pub/login/weixin and usr/weixin/bind, so choose by path.
     */
    public static final String URL_BIND_WECHAT = HOST + "usr/weixin/bind";
    public static final String URL_BIND_MOBILE = HOST + "usr/phone/bind";
    public static final String URL_GET_MOBILE_CODE = HOST + "pub/auth/mobile/code/send";
    public static final String UPLOAD_USER_READ_TIME = HOST + "usr/times/add";
    /**
     * UPLOAD_USER_READ_TIME and this constant differ only in the usr versus pub prefix before
     * times/add.
     */
    public static final String URL_USER_USE_TIME = HOST + "pub/times/add";
    public static final String LOGIN_ONE_KEY = HOST + "pub/auth/mobile/auto";
    // 获取用户详情
    public static final String GET_USER_DETAIL = HOST + "usr/detail";

    //首页
    public static final String URL_GET_BIBLE_TODAY = HOST + "pub/bible/today/v3";
    public static final String UPLOAD_READ_BIBLE_ID = HOST + "pub/bible/r";

    //阅读模块
    public static final String URL_ADD_LINE = HOST + "usr/bible/bold/add2";
    public static final String URL_DELECTED_LINE = HOST + "usr/bible/bold/delete";
    public static final String URL_EDITOR_INSPIRATION = HOST + "usr/bible/inspiration/update";
    public static final String URL_GET_ALL_BIBLE = HOST + "pub/bible/available/all";
    public static final String URL_GET_HISTORY_LIST = HOST + "usr/watch/logs";
    public static final String URL_UPLOAD_READ_HISTORY = HOST + "usr/watch/log/insert";
    public static final String URL_GET_TODAY_IMAGES = HOST + "pub/bible/today/images";
    /**
     * The add2 and add3 suffixes are distinct routes: both sync constants use add3, while
     * URL_ADD_LINE and URL_ADD_INSPIRATION use add2.
     */
    public static final String URL_SYNC_LOCAL_INSPIRATION_DATA = HOST + "usr/bible/inspiration/add3";
    public static final String URL_SYNC_LOCAL_LINE_DATA = HOST + "usr/bible/bold/add3";
    public static final String URL_ADD_INSPIRATION = HOST + "usr/bible/inspiration/add2";
    public static final String URL_DELECTED_INSPIRATION = HOST + "usr/bible/inspiration/delete";
    public static final String URL_GET_CHAPTER_LINE = HOST + "usr/bold/chapter/v2";
    public static final String URL_GET_CHAPTER_INSPIRATION_CONTENT = HOST + "usr/bible/chapter/inspiration/v2";
    /**
     * Unlike the two chapter inspiration entries above it, this one uses the pub prefix and a v4
     * path.
     */
    public static final String URL_GET_CHAPTER_INSPIRATION_V4 = HOST + "pub/bible/inspiration/list/v4";

    //获取纸质版经文
    public static final String URL_IS_HAVE_PAPER_BIBLE = HOST + "pub/bible/zzd";//pub/bible/zzd
    public static final String URL_GET_PAPER_BIBLE = HOST + "pub/bible/zzd/content";

    //历史
    public static final String URL_GET_INSPIRATION_LIST = HOST + "usr/bible/inspiration/list/v2";

    // 配置
    public static final String URL_CONFIG = HOST + "pub/app/config";

    //屏蔽数据
    public static final String URL_GET_LINE_LIST = HOST + "usr/bible/bold/list";
    //屏蔽数据

    //灵感夹
    public static final String URL_GET_CHAPTER_INSPIRATION = HOST + "usr/bible/chapter/inspiration";
    //灵感夹

    //语音
    public static final String URL_VOICE_ROLL_LIST = HOST + "pub/bible/audio/volumes";
    public static final String URL_VOICE_SECTION_LIST = HOST + "pub/bible/chapters";
    //语音

    public static final String URL_USER_LOGIN_OFF = HOST + "usr/logout";

    //更新用户信息
    public static final String URL_UPDATA_USER_DATA = HOST + "usr/update";

    ///收藏
    public static final String GET_VOLUME_TITLE = HOST + "pub/bible/volume/titles";
    public static final String URL_GET_BITLE_ROLL = HOST + "pub/bible/volumes";

    ///我想说（纠错模块接口）
    public static final String URL_CORRECTION = HOST + "usr/error/c";

    public static final String URL_USER_CANCEL_USER = HOST + "usr/delete";

    public static final String REPORT_TODAY_SHARE = HOST + "pub/bible/today/share";


    //////TODO 广告
    public static final String URL_GET_DONATE_PRICE_LIST = HOST + "pub/good/list";
    public static final String DEVICE_ACTIVE = HOST + "pub/sina/ad/activate/v1";
    //////TODO 广告

    //检查更新
    public static final String CHECK_UPDATE = HOST + "pub/a/c";

    public static final String UPLOAD_CHRIST = HOST + "usr/update/christ";
    /**
     * Differs from UPLOAD_CHRIST by using the pub prefix and a machine segment rather than
     * usr/update.
     */
    public static final String UPLOAD_CHRST_BY_MACHINE = HOST + "pub/machine/christ";

    //撤消支付宝支付
    public static final String URL_UPLOAD_PAY_CANCEL = HOST + "usr/order/cancel";

    public static final String UPLOAD_DEVICE_TOKEN = HOST + "usr/up/pid";

    /**
     * The prayer endpoints mix prefixes: all use usr except URL_POST_PRAYER_SELECTBYOPEN, which
     * uses pub.
     */
    public static final String URL_POST_MY_PRAY_LIST = HOST + "usr/prayer/getRecord";//我的代祷列表
    public static final String URL_GET_DELETE_MY_PRAY_ITEM = HOST + "usr/prayer/moveRecord";//删除代祷
    public static final String URL_POST_PRAYER_SEND_UPDATE = HOST + "usr/prayer/insert";//发起代祷
    public static final String URL_POST_PRAYER_SELECTBYOPEN = HOST + "pub/prayer/selectByOpen";//获取"大家"中的代祷
    public static final String URL_POST_PRARER_SHANGBAO_ID = HOST + "usr/prayer/saveRecord";//上报代祷记录

    //优美文系统接口分组相关
    public static final String GET_RECOMMEND_ARTICLE_LIST = HOST + "pub/article/group";//文章分组列表
    /**
     * Shares the pub/article prefix with GET_RECOMMEND_ARTICLE_LIST; only the last segment, group
     * or topic, tells the two apart.
     */
    public static final String GET_TOPIC_ARTICLE_LIST = HOST + "pub/article/topic";//文章列表



}
