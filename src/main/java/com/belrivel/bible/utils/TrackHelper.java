/*
 * Defines the app's analytics event IDs as string constants and sends events through a small set
 * of static helpers. Each track overload takes an event ID, and optionally a parameter map or one
 * attribute/value pair, and hands it to XCSUTrackHelper. It then builds a log string whose
 * readable name comes from the static map field. trackWithLabel instead sends that readable name
 * itself as the second argument. Two static LinkedHashMap tables, map (ID to label) and maps (ID
 * to UmengEventBean), are filled once during class initialization, before any static method can
 * run, and every caller shares them.
 */
package com.belrivel.bible.utils;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.belrivel.bible.MyApplication;
import com.belrivel.bible.model.UmengEventBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 埋点工具类
 */
public class TrackHelper {

    //基本埋点
    public static final String EVENT_HISTORY_CLICK = "history_click";           //阅读历史点击
    /**
     * Each constant's value, not its name, is the ID handed to XCSUTrackHelper and the key looked
     * up in map. Keys are compared with String.equals, so IDs are case-sensitive and must match
     * the put keys exactly. A constant added here gets a label only once it is also put into map
     * below; until then map.get returns null, the log line shows "null", and trackWithLabel
     * forwards null as the label.
     */
    public static final String EVENT_COMPARISON_CLICK = "comparison_click";     //文本对照点击
    /**
     * Separate from EVENT_COMPARISON_CLICK: one ID counts the comparison entry point and this one
     * counts choosing a comparison text. Which text was picked is not part of the ID, so it can
     * only travel in a parameter map.
     */
    public static final String EVENT_COMPARISON_BIBLE_CLICK = "comparison_bible_click";//点击 特定的对照本
    public static final String EVENT_AUDIO_SPEED_CLICK = "audio_speed_click";   //音频 倍速点击
    /**
     * One fixed ID covers every speed option, so the chosen speed can be told apart only through a
     * parameter. For example, track(context, EVENT_AUDIO_SPEED_ITEM_CLICK, "speed", "1.5") sends
     * code "audio_speed_item_click" with the map {speed=1.5}.
     */
    public static final String EVENT_AUDIO_SPEED_ITEM_CLICK = "audio_speed_item_click";   //音频 倍速 速度点击
    public static final String EVENT_SWITCH_BIBLE = "switch_bible_click";       //切换文本 按钮点击
    public static final String EVENT_WRITE_WHOLE_CHAPTER_INSPIRATION = "write_whole_chapter_inspiration";//记录整章 的灵感
    public static final String EVENT_OPEN_HOME = "open_home";                   //首页打开次数
    public static final String EVENT_OPEN_MINE = "open_mine";                   //我的界面打开次数
    public static final String EVENT_SEARCH_PAGE_SHOW = "search_page_show";     //搜索界面出现次数
    /**
     * The value starts with an upper-case S and contains "onClick", unlike the lower-case
     * snake_case of most IDs here. Because map lookups compare exactly, any other casing is a
     * different key and gets no label.
     */
    public static final String EVENT_SEARCH_NUMBER = "Search_onClick_number";   //搜索点击次数
    public static final String EVENT_SEARCH_SUCCESS = "search_success";         //搜索成功次数
    public static final String EVENT_OPEN_CATEGORY = "open_category";           //目录界面打开次数
    public static final String EVENT_OPEN_READ = "open_read";                   //阅读界面打开次数
    /**
     * Neither splash constant has an entry in map, so both log with a "null" name and
     * trackWithLabel sends null for them. SHOW_DEFAULT_SPLASH does appear in maps, as a "1" entry.
     */
    public static final String CLICK_DEFAULT_SPLASH = "click_default_splash";           //默认闪屏图片-点击次数
    public static final String SHOW_DEFAULT_SPLASH = "show_default_splash";             //默认闪屏图片的展示次数
    public static final String EVENT_MINE_CLICK_NOTIFICATION = "mine_click_notification";   //消息中心点击次数
    /**
     * Declared here but registered in map together with the other EVENT_MUSIC_BAR_* IDs near the
     * end of that table. Its label there matches this trailing comment.
     */
    public static final String EVENT_MUSIC_BAR_SHOW_PLAY_LIST = "event_music_bar_show_play_list";   //音乐圆盘-菜单-播放列表点击次数
    //信仰引导页
    public static final String EVENT_GUIDE_CLOSE_APP_GUIDE = "guide_close_app_guide";   //引导页-取消图标
    /**
     * The guide page's two choices are separate IDs rather than one ID with a parameter, so the
     * count for each choice comes straight from the ID and both labels are in map.
     */
    public static final String EVENT_GUIDE_CLICK_IS_CHRISTIAN = "guide_click_is_christian";   //引导页-我是基督徒
    public static final String EVENT_GUIDE_CLICK_LEARN_ABOUT_BIBLE_FAITH = "guide_click_learn_about_bible_faith";   //引导页-我想了解圣经和信仰

    /**
     * These four IDs cover the Christian branch form: believer time, baptized time, not baptized
     * and next. The APP_GUIDE_CHRISTIAN_* IDs further down carry different strings, so the two
     * sets are counted as distinct events even where their comments describe similar steps.
     */
    public static final String EVENT_CHRISTIAN_BELIEVER_TIME = "event_christian_believer_time";  //我是基督徒-何时信主
    public static final String EVENT_CHRISTIAN_BAPTIZED_TIME = "event_christian_baptized_time";  //我是基督徒-受洗时间
    public static final String EVENT_CHRISTIAN_NOT_BAPTIZED = "event_christian_not_baptized";   //我是基督徒-还未受洗
    public static final String EVENT_CHRISTIAN_NEXT = "event_christian_next";                   //我是基督徒-下一步

    //引导页-我想了解圣经和信仰-
    public static final String EVENT_LEARN_BIBLE_AND_FAITH_CLOSE = "event_learn_bible_and_faith_close";     //取消图标点击
    /**
     * The learn-about-faith flow is encoded in the ID names as a path: NEXT, then NEXT_MORE, then
     * the two final choices CONTINUE and READ_BIBLE. Each step also has its own *_CLOSE ID.
     */
    public static final String EVENT_LEARN_BIBLE_AND_FAITH_NEXT = "event_learn_bible_and_faith_next";       //下一步
    /**
     * Shares its inline comment with EVENT_LEARN_BIBLE_AND_FAITH_CLOSE but has a different ID. The
     * close icon on each step is counted separately, and the labels put into map tell them apart
     * by step.
     */
    public static final String EVENT_LEARN_BIBLE_AND_FAITH_NEXT_CLOSE = "event_learn_bible_and_faith_next_close";       //取消图标点击
    public static final String EVENT_LEARN_BIBLE_AND_FAITH_NEXT_MORE = "event_learn_bible_and_faith_next_more";       //还有什么
    public static final String EVENT_LEARN_BIBLE_AND_FAITH_NEXT_MORE_CLOSE = "event_learn_bible_and_faith_next_more_close";       //取消图标点击
    /**
     * The two exits from the last step, continue and read the Bible, are separate IDs, so each
     * branch is counted on its own without parameters.
     */
    public static final String EVENT_LEARN_BIBLE_AND_FAITH_NEXT_MORE_CONTINUE = "event_learn_bible_and_faith_next_more_continue";       //继续了解点击
    public static final String EVENT_LEARN_BIBLE_AND_FAITH_NEXT_MORE_READ_BIBLE = "event_learn_bible_and_faith_next_more_read_bible";       //阅读圣经点击

    /**
     * The daily-discourse pair counts the jump from the home page and the read-this-chapter tap on
     * the landing page as two separate IDs, so the second can be compared against the first.
     */
    public static final String EVENT_HOME_JUMP_TO_DAILYDISCOURSE = "event_home_jump_to_dailydiscourse";       //首页每日话语点击跳转
    public static final String EVENT_DAILYDISCOURSE_READ_CURRENT_CHAPTER = "event_dailydiscourse_read_current_chapter";    //每日话语落地页阅读本章点击
    public static final String EVENT_HOME_SEARCH_CLCIK = "home_search_clcik";    //首页-顶部搜索框点击
    public static final String EVENT_HOME_BEGIN_READ_CLICK = "event_home_begin_read_click";    //首页-开始阅读按钮点击
    /**
     * Pairs with EVENT_INVITE_DIALOG_AGREE, declared further down. Both answers of the invite
     * dialog are registered in map next to each other, so their log lines carry labels.
     */
    public static final String EVENT_INVITE_DIALOG_DISAGREE = "invite_dialog_disagree";     //邀请-拒绝点击次数
    public static final String EVENT_USER_INFO_CLICK_XZ_TIME = "user_info_click_xz_time";   //账号管理-信主时间点击
    public static final String EVENT_USER_INFO_CLICK_SX_TIME = "user_info_click_sx_time";   //账号管理-受洗时间点击
    /**
     * All four group-page IDs are in map. EVENT_MEMBER_MANAGE_CLICK_CANCEL's value starts
     * "member_manage_" while its three siblings start "member_manager_", so anything that groups
     * this family by a shared prefix has to allow for both spellings.
     */
    public static final String EVENT_MEMBER_MANAGER_CLICK_MANAGER = "member_manager_click_manager";   //小组页-管理点击次数
    public static final String EVENT_MEMBER_MANAGER_CLICK_DELETE = "member_manager_click_delete";      //小组页-确认移除点击次数
    public static final String EVENT_MEMBER_MANAGE_CLICK_CANCEL = "member_manage_click_cancel";        //小组页-取消点击次数
    public static final String EVENT_MEMBER_MANAGER_CLICK_NOTIFY = "member_manager_click_notify";      //小组页-提醒点击次数
    /**
     * The tap on transfer and the completed transfer are separate IDs. The gap between their
     * counts is how many transfers were started but not finished.
     */
    public static final String EVENT_TRANSFER_OWNER = "transfer_owner";                                //更多-转让小组
    public static final String EVENT_TRANSFER_OWNER_SUCCESS = "transfer_owner_success";                //更多-转让小组完成

    //复活节
    public static final String EVENT_MCBIOS_ACTIVITY_OPEN = "MCBiOSActivityOpen";                      //复活节-活动开始页查看次数
    public static final String EVENT_MCBIOS_ACTIVITY_START = "MCBiOSActivityStart";                    //复活节-开始按钮点击次数
    /**
     * One ID stands for every activity step reached, so the step itself has to travel in the
     * parameter map of a track overload. The same holds for the exit position of
     * EVENT_MCBIOS_ACTIVITY_LISTENPROCESSEND.
     */
    public static final String EVENT_MCBIOS_ACTIVITY_PROCESS = "MCBiOSActivityProcess";                //复活节-各个活动步骤到达次数
    public static final String EVENT_MCBIOS_ACTIVITY_END = "MCBiOSActivityEnd";                        //复活节-完成播放次数
    public static final String EVENT_MCBIOS_ACTIVITY_LISTENAGAIN = "MCBiOSActivityListenAgain";        //复活节-再听一遍点击次数
    public static final String EVENT_MCBIOS_ACTIVITY_LISTENPROCESSEND = "MCBiOSActivityListenProcessEnd";        //复活节-中途退出位置
    public static final String EVENT_MCBIOS_ACTIVITY_OPEN_PAGE_SCROLL_TO_BOTTOM = "event_mcbios_activity_open_page_scroll_to_bottom";   //复活节-活动页面滑动到底部

    public static final String HOME_CLICK_OCR = "home_click_ocr"; //首页 ORC-icon热区的 点击数

    public static final String HOME_TAB_CLICK_WIKI = "home_tab_click_wiki"; //首页tab麦种点击次数
    public static final String HOME_WIKI_CLICK_TOPIC = "home_wiki_click_topic"; //麦种列表页的文章点击次数
    public static final String HOME_WIKI_CLICK_ARTICLE = "home_wiki_click_topic"; //麦种列表页的分类话题点击次数
    /**
     * The value contains "banner" although the constant name does not. Match reports and lookups
     * on the value "splash_placeholder_banner_ad_click", not on the name.
     */
    public static final String SPLASH_PLACEHOLDER_AD_CLICK = "splash_placeholder_banner_ad_click"; //闪屏页占位图点击
    public static final String WIKI_PLACEHOLDER_AD_CLICK = "wiki_placeholder_ad_click"; //百科页banner占位图点击
    /**
     * The change-version button and the chosen version item are separate IDs. The specific version
     * picked is not in either ID and can only be sent as a parameter.
     */
    public static final String AUDIO_CLICK_CHANGE_VERSION = "audio_click_change_version";  //音频_切换音频版本按钮点击次数
    public static final String AUDIO_CLICK_CHANGE_VERSION_ITEM = "audio_click_change_version_item";  //音频_切换音频版本
    /**
     * Distinct from EVENT_AUDIO_GO_READ, whose value is "page_audio_go_read". The two strings
     * differ, so they are counted as separate events, and only this one has a label in map.
     */
    public static final String AUDIO_GO_READ =                      "audio_go_read";     //音频_切换到文本页点击次数
    public static final String AUDIO_CLICK_COUNTDOWN = "audio_click_countdown";          //音频_定时点击次数
    /**
     * One ID covers every countdown option, so which option was tapped has to go into the
     * parameter map rather than the ID.
     */
    public static final String AUDIO_CLICK_COUNTDOWN_ITEM = "audio_click_countdown_item"; //音频定时_里面的每个选项分别点击次数
    public static final String AUDIO_CLICK_DOWNLOADED_MEDIA = "audio_click_downloaded_media";  //我的下载页_音频点击播放
    /**
     * The value "timer_read_commentary" does not contain "ocr" although the constant name does.
     * This ID has no entry in map.
     */
    public static final String TIMER_OCR_READ_COMMENTARY = "timer_read_commentary"; //OCR-阅读计时
    /**
     * These three audio-square IDs have no entries in map or maps, so their log lines show a
     * "null" name. EVENT_OPEN_AUDIO_SQUARE's value describes a home-tab click, not an opening.
     */
    public static final String AUDIO_SQUARE_ITEM_CLICK = "audio_square_item_click";
    public static final String AUDIO_SQUARE_TAB_CLICK = "audio_square_tab_click";
    public static final String EVENT_OPEN_AUDIO_SQUARE = "home_tab_audio_square_click";

    //ORC 图片识别
    public static final String OCR_CLICK_SCAN = "ocr_click_scan";  // 拍照识别按钮的点击数
    public static final String OCR_CLICK_ALBUM =                    "ocr_click_album";  //  相册识别的按钮点击数
    /**
     * OCR_SCAN_SHOW and OCR_SEARCH_SUCCESS are not put into map, while the other three OCR IDs
     * are, so only these two log with a "null" name.
     */
    public static final String OCR_SCAN_SHOW =                      "ocr_scan_show";  // ocr-扫一扫页面-打开次数
    public static final String OCR_SEARCH_RESULT_CLICK_ITEM = "ocr_search_result_click_item";  //搜索结果页列表的点击数
    public static final String OCR_SEARCH_SUCCESS = "ocr_search_success"; // ocr识别成功的次数 [地址跳转成功]


    //身份引导
    public static final String APP_GUIDE_CLICK_CHRISTIAN = "app_guide_click_christian"; // 身份引导_是基督徒点击次数
    /**
     * All eleven APP_GUIDE_* IDs are registered in map in declaration order. The Christian and
     * non-Christian branches each end in their own IDs, so the two paths are counted separately.
     */
    public static final String APP_GUIDE_CLICK_NOT_CHRISTIAN = "app_guide_click_not_christian"; // 身份引导_非基督徒点击次数
    public static final String APP_GUIDE_CHRISTIAN_CLICK_NEXT = "app_guide_christian_click_next"; // 身份引导_信主受洗页下一步点击次数
    public static final String APP_GUIDE_CHRISTIAN_CLICK_NO_SHOUXI = "app_guide_christian_click_no_shouxi"; // 身份引导_信主受洗页_未受洗选择次数
    /**
     * The two INPUT IDs are described as counting people who filled in a date. This class only
     * forwards the ID, so any once-per-user rule has to be kept by the caller.
     */
    public static final String APP_GUIDE_CHRISTIAN_INPUT_BELIEVE = "app_guide_christian_input_believe"; // 身份引导_信主受洗页_信主时间填写人数
    public static final String APP_GUIDE_CHRISTIAN_INPUT_SHOUXI = "app_guide_christian_input_shouxi"; // 身份引导_信主受洗页_受洗时间填写人数
    public static final String APP_GUIDE_NOCHRISTIAN_WELCOME_CLICK_NEXT = "app_guide_nochristian_welcome_click_next"; // 身份引导_非基督徒欢迎页下一步点击次数
    public static final String APP_GUIDE_NOCHRISTIAN_CHUSHI_CLICK_NEXT = "app_guide_nochristian_chushi_click_next"; // 身份引导_非基督徒初识圣经下一步点击次数
    public static final String APP_GUIDE_NOCHRISTIAN_GAISHU_CLICK_NEXT = "app_guide_nochristian_gaishu_click_next"; // 身份引导_非基督徒圣经概述下一步点击次数
    public static final String APP_GUIDE_NOCHRISTIAN_CLICK_JIXULIAOJIE = "app_guide_nochristian_click_jixuliaojie"; // 身份引导_非基督徒继续了解点击次数
    public static final String APP_GUIDE_NOCHRISTIAN_CLICK_READ = "app_guide_nochristian_click_read"; // 身份引导_非基督徒开始阅读点击次数
    /**
     * The label stored in map for this ID is the format description itself. trackWithLabel would
     * therefore send that description, not an actual book and chapter; a real chapter can only go
     * in a parameter map.
     */
    public static final String AUDIO_CLICK_DOWNLOAD_MEDIA = "audio_click_download_media"; // 下载的具体卷章（格式：卷名_章节数）
    /**
     * Select-all and deselect-all are separate IDs rather than one toggle ID with a state
     * parameter.
     */
    public static final String AUDIO_CLICK_SELECT_ALL = "audio_click_select_all"; // 音频下载页_全选点击次数
    public static final String AUDIO_CLICK_NOT_SELECT_ALL = "audio_click_not_select_all"; // 音频下载页_取消全选点击次数
    public static final String AUDIO_CLICK_DOWNLOAD = "audio_click_download"; //音频下载页_下载点击次数
    public static final String MINE_CLICK_DOWNLOAD = "mine_click_download"; // 我的_我的下载点击次数
    public static final String MINE_CLICK_READ_HISTORY = "mine_click_read_history"; // 我的_阅读历史点击次数
    public static final String MINE_CLICK_FEEDBACK = "mine_click_feedback"; // 我的_帮助与反馈点击次数
    public static final String FEEDBACK_CLICK_HELP = "feedback_click_help"; // 我的_帮助点击次数
    public static final String FEEDBACK_CLICK_FEEDBACK = "feedback_click_feedback"; // 我的_意见反馈点击次数

    public static final String EVENT_READ_CLICK_CORRECTION = "read_click_correction";   //阅读_阅读上报点击次数
    public static final String EVENT_NOTE_LINE_CLICK_DELETE = "note_line_click_delete";   //笔记_划线_删除点击次数
    /**
     * EVENT_NOTE_LINE_SHOW, INSPIRATION_START_EDIT and INSPIRATION_EDIT_CLICK_SUBMIT have no
     * entries in map, unlike the two delete IDs around them.
     */
    public static final String EVENT_NOTE_LINE_SHOW = "note_line_show";
    public static final String EVENT_NOTE_INSPIRATION_CLICK_DELETE = "note_inspiration_click_delete";   //笔记_灵感_删除点击次数
    public static final String INSPIRATION_START_EDIT = "inspiration_start_edit";
    public static final String INSPIRATION_EDIT_CLICK_SUBMIT = "inspiration_edit_click_submit";
    public static final String EVENT_PLAN_CLICK_YEAR = "inspiration_click_delete";  //读经计划-年历点击次数
    public static final String EVENT_OPEN_PLAN_LIST = "open_plan_list";   //打卡tab点击次数
    public static final String EVENT_PLAN_CLICK_MY_PLAN = "plan_list_click_my_plan";     //我参加的点击次数
    public static final String EVENT_PLAN_LIST_CLICK_PLAN = "plan_list_click_plan";     //单个读经计划点击次数
    public static final String EVENT_PLAN_LIST_CLICK_START_PLAN_NOW = "plan_list_click_start_plan_now";     //立即开始打卡点击次数
    public static final String EVENT_PLAN_LIST_CLICK_CREATE_GROUP = "plan_list_click_create_group";     //创建_邀请好友打卡点击次数
    public static final String EVENT_PLAN_LIST_CLICK_READ_MYSELF = "plan_list_click_read_myself";     //创建_自己阅读点击次数
    public static final String EVENT_CREATE_GROUP_CLICK_CREATE = "create_group_click_create";      //创建打卡小组点击次数
    /**
     * Registered in map next to EVENT_INVITE_DIALOG_DISAGREE, so the two answers of the invite
     * dialog appear together in that table.
     */
    public static final String EVENT_INVITE_DIALOG_AGREE = "invite_dialog_agree";     //邀请_确认加入点击次数
    public static final String EVENT_MY_PLAN_CLICK_PLAN = "my_plan_click_plan";    //我参加的所有打卡计划点击次数
    public static final String EVENT_PLAN_DETAIL_CLICK_MORE = "plan_detail_click_more";    //计划详情页_更多点击次数
    public static final String EVENT_PLAN_DETAIL_CLICK_EXIT_GROUP = "plan_detail_click_exit_group";    //计划详情页_退出小组点击次数
    public static final String EVENT_PLAN_DETAIL_CLICK_YEAR_PLAN = "plan_detail_click_year_plan";    //计划详情页_年历点击次数
    public static final String EVENT_PLAN_DETAIL_CLICK_CANCEL = "plan_detail_click_cancel";    //计划详情页_取消点击次数
    public static final String EVENT_PLAN_DETAIL_CLICK_MEMBER = "plan_detail_click_member";    //计划详情页_邀请好友点击次数
    /**
     * The value ends in "_share" while the constant name ends in "INVITE". Lookups and reports go
     * by the value "plan_detail_invite_share".
     */
    public static final String EVENT_PLAN_DETAIL_INVITE = "plan_detail_invite_share";       //计划详情页_小组成员点击次数
    public static final String EVENT_PLAN_DETAIL_INVITE_CANCEL = "plan_detail_invite_cancel";       //计划详情页_打卡分享取消点击次数

    /**
     * These four audio-page IDs differ in how they are registered. AUDIO_PLAY_OPEN,
     * AUDIO_PLAY_OPEN_PLAY and AUDIO_ALBUM_CLICK are in maps as "0" entries only, while
     * EVENT_OPEN_PLAY_AUDIO and EVENT_AUDIO_CLICK_PLAY are in map only.
     */
    public static final String AUDIO_PLAY_OPEN = "audio_play_open";                 //音频播放页打开次数
    public static final String AUDIO_PLAY_OPEN_PLAY = "audio_play_open_play";       //音频播放页-音频播放次数
    public static final String AUDIO_ALBUM_CLICK = "audio_album_click";             //音频频道-专辑封面点击次数
    public static final String EVENT_OPEN_PLAY_AUDIO = "open_play_audio";           //音频界面打开次数
    public static final String EVENT_AUDIO_CLICK_PLAY = "audio_click_play";         //音频播放按钮点击次数
    public static final String EVENT_READING_PAGE_START_AUDIO_PLAYER = "event_reading_page_start_audio_player";       //阅读页-启动音频
    /**
     * The music-bar menu gets one ID per menu action rather than one ID with an action parameter.
     * All six EVENT_MUSIC_BAR_* IDs, including EVENT_MUSIC_BAR_SHOW_PLAY_LIST, are put into map
     * together.
     */
    public static final String EVENT_MUSIC_BAR_JMUP_TO_CURRENT_BIBLE_CHAPTER  = "event_music_bar_jmup_to_current_bible_chapter";   //音乐圆盘-菜单-跳转到播放音频文字章节点击次数
    public static final String EVENT_MUSIC_BAR_CLOSE_AUDIO  = "event_music_bar_close_audio";   //音乐圆盘-菜单-关闭音频
    public static final String EVENT_MUSIC_BAR_JMUP_TO_PLAYER_DETAIL  = "event_music_bar_jmup_to_player_detail";   //音乐圆盘-菜单-跳转到播放详情点击次数
    public static final String EVENT_MUSIC_BAR_PLAY_OR_PAUSE  = "event_music_bar_play_or_pause";   //音乐圆盘-菜单-播放或者暂停点击次数
    public static final String EVENT_MUSIC_BAR_MENU_SHINK  = "event_music_bar_menu_shink";   //音乐圆盘-菜单-菜单收缩


    /**
     * There is one bottom-tab ID per tab. The audio tab's ID, EVENT_TAB_AUDIO_CLICK, is declared
     * further down, and all five tab IDs are registered in map.
     */
    public static final String EVENT_TAB_HOME_CLICK = "event_tab_home_click";   //底部Tab-首页点击
    public static final String EVENT_TAB_GOSPEL_CLICK = "event_tab_gospel_click";   //底部Tab-福音点击
    public static final String EVENT_TAB_PLAN_CLICK = "event_tab_plan_click";   //底部Tab-计划点击
    public static final String EVENT_TAB_MINE_CLICK = "event_tab_mine_click";   //底部Tab-我的点击

    /**
     * The value starts with an upper-case H and uses "onClick", so it must be sent with exactly
     * this casing to match its key in map.
     */
    public static final String EVENT_HOME_SHARE_ONCLICK = "Home_share_onClick";   //首页-右上分享按钮点击次数

    /**
     * The search scope tabs (whole Bible, New Testament, Old Testament) are separate IDs, so each
     * tab's use is counted without any parameter.
     */
    public static final String EVENT_SEARCH_TAB_ALL_BOOK_CLICK = "event_search_tab_all_book_click";       //搜索页-顶部tab整本圣经点击
    public static final String EVENT_SEARCH_TAB_NEW_TESTAMENT_CLICK = "event_search_tab_new_testament_click";  //搜索页-顶部tab新约点击
    public static final String EVENT_SEARCH_TAB_OLD_TESTAMENT_CLICK = "event_search_tab_old_testament_click";  //搜索页-顶部tab旧约点击
    /**
     * No-result, scroll and result-click are separate IDs from EVENT_SEARCH_SUCCESS, and all of
     * them are labelled in map.
     */
    public static final String EVENT_SEARCH_NO_RESULT = "event_search_no_result";       //搜索结果页-无结果次数
    public static final String EVENT_SEARCH_SCROLL ="event_search_scroll";    //搜索结果页-向上滑动次数
    public static final String EVENT_SEARCH_RESULT_ITEM_CLICK = "event_search_result_item_click";   //搜索结果页-任意搜索结果点击次数

    /**
     * The card and list layouts, the three tabs, the back icon and the item click are separate
     * IDs. The volume, chapter or verse picked under EVENT_CATEGORY_BIBLE_CLICK can only be told
     * apart through parameters.
     */
    public static final String EVENT_CATEGORY_STYLE_CARD_CLICK = "event_category_style_card_click";   //目录页-顶部卡片排列点击
    public static final String EVENT_CATEGORY_STYLE_LIST_CLICK = "event_category_style_list_click";   //目录页-顶部列表排列点击
    public static final String EVENT_CATEGORY_TAB_VOLUME_CLICK = "event_category_tab_volume_click";   //目录页-顶部tab-卷点击
    public static final String EVENT_CATEGORY_TAB_CHAPTER_CLICK = "event_category_tab_chapter_click";   //目录页-顶部tab-章点击
    public static final String EVENT_CATEGORY_TAB_JOINT_CLICK = "event_category_tab_joint_click";   //目录页-顶部tab-节点击
    public static final String EVENT_CATEGORY_BACK_CLICK = "event_category_back_click";   //目录页-左上角返回图标点击
    public static final String EVENT_CATEGORY_BIBLE_CLICK = "event_category_bible_click";   //目录-各卷、章、节点击


    public static final String EVENT_INSPIRATION_INPUT_CLICK = "event_inspiration_input_click";   //阅读页-灵感输入框点击次数

    /**
     * The four login IDs without the event_ prefix and the two input-box IDs with it are all
     * registered in map, so every login step has a label.
     */
    public static final String EVENT_OPEN_LOGIN = "open_login";   //登录界面打开次数
    public static final String EVENT_LOGIN_CLICK_GET_VERIFYCODE = "login_click_get_verifycode";   //验证码点击获取次数
    public static final String EVENT_LOGIN_CLICK_LOGIN = "login_click_login";   //登录界面_登录按钮点击次数
    public static final String EVENT_LOGIN_CLICK_WECHAT = "login_click_wechat";   //微信登录点击次数
    public static final String EVENT_LOGIN_CODE_INPUT_CLICK  = "event_login_code_input_click";   //登陆页-验证码输入框点击次数
    public static final String EVENT_LOGIN_PHONE_INPUT_CLICK  = "event_login_phone_input_click";   //登陆页-手机号输入框点击次数

    /**
     * Pairs with EVENT_OPEN_LOGIN. Comparing the two counts gives how often the login page was
     * left, and both IDs have labels in map.
     */
    public static final String EVENT_CLOSE_LOGIN  = "event_close_login";   //登陆页面退出次数

    /**
     * The value "event_open_plan_punch_in" contains "plan", which the constant name leaves out.
     * Several plan pages share this single ID, so which plan was opened has to be sent as a
     * parameter.
     */
    public static final String EVENT_OPEN_PUNCH_IN  = "event_open_plan_punch_in";   //各个计划打卡页面PV/UV
    public static final String EVENT_READ_BIBLE_PUNCH_IN_MORE  = "event_read_bible_punch_in_more";   //读经打卡页面-右上角省略号点击次数
    public static final String EVENT_BIBLE_PUNCH_IN_CHAPTER_CLICK  = "event_bible_punch_in_chapter_click";   //各个计划打卡页面-各章节点击次数
    public static final String EVENT_PLUNCH_IN_FINISH  = "event_plunch_in_finish";   //各个计划打卡页面-各章节阅读完成次数
    public static final String EVENT_PLUNCH_IN_ALL_FINISH_SHARE  = "event_plunch_in_all_finish_share";   //全部内容的分享次数
    /**
     * These four audio IDs are registered in both tables: in maps with type "1", except
     * page_audio_play_type with "0", and in map with the same labels.
     */
    public static final String EVENT_AUDIO_COLLECT_CLICK =                      "page_audio_collect_click"; //播放页面收藏点击
    public static final String EVENT_AUDIO_PLAY_TYPE =                          "page_audio_play_type";     //播放页面播放模式选择
    public static final String EVENT_TAB_AUDIO_RECENTLY_PLAY_CLICK =            "tab_audio_recently_play_click";
    public static final String EVENT_TAB_AUDIO_CONTINUE_PLAY_CLICK =           "tab_audio_continue_play_click";
    /**
     * Declared apart from the other bottom-tab IDs but registered in map alongside
     * EVENT_TAB_MINE_CLICK.
     */
    public static final String EVENT_TAB_AUDIO_CLICK = "event_tab_audio_click";   //底部Tab-音频点击


    /**
     * One ID for every topic page, so the topic has to be sent in the parameter map to separate
     * page views per topic.
     */
    public static final String EVENT_OPEN_BIBLE_WIKI_TOPIC  = "event_open_bible_wiki_topic";   //福音-各话题页PV/UV

    /**
     * The like-then-login dialog has three IDs (shown, go to login, cancel), so shown minus the
     * two answers gives how often it was dismissed another way. The answer-button dialog below
     * follows the same pattern.
     */
    public static final String EVENT_QUESTION_DETAIL_DIALOG_SHOW  = "event_question_detail_dialog_show";   //福音-问答详情页-点赞后登陆弹框次数
    public static final String EVENT_QUESTION_DETAIL_DIALOG_GO_LOGIN  = "event_question_detail_dialog_go_login";   //福音-问答详情页-点赞后登陆弹框-去登陆点击
    public static final String EVENT_QUESTION_DETAIL_DIALOG_CANCEL  = "event_question_detail_dialog_cancel";   //福音-问答详情页-点赞后登陆弹框-取消点击
    public static final String EVENT_QUESTION_DETAIL_IM_GO_TO_ANSWER  = "event_question_detail_im_go_to_answer";   //福音-问答详情页-底部我要回答点击次数
    public static final String EVENT_QUESTION_DETAIL_IM_GO_TO_ANSWER_LOGIN_DIALOG_SHOW  = "event_question_detail_im_go_to_answer_login_dialog_show";   //福音-问答详情页-底部我要回答后登陆弹框次数
    public static final String EVENT_QUESTION_DETAIL_IM_GO_TO_ANSWER_LOGIN_DIALOG_GO_TO_LOGIN  = "event_question_detail_im_go_to_answer_login_dialog_go_to_login";   //福音-问答详情页-底部我要回答后登陆弹框-去登陆点击
    public static final String EVENT_QUESTION_DETAIL_IM_GO_TO_ANSWER_LOGIN_DIALOG_CANCEL  = "event_question_detail_im_go_to_answer_login_dialog_cancel";   //福音-问答详情页-底部我要回答后登陆弹框-取消点击
    /**
     * The gospel top tabs, banner, quiz, refresh, load-more and the three parts of a question card
     * each have their own ID, and all are labelled in map.
     */
    public static final String EVENT_BIBLE_WIKI_TAB_HOT_CLICK  = "event_bible_wiki_tab_hot_click";   //福音-顶部tab热门点击
    public static final String EVENT_BIBLE_WIKI_TAB_RECOMMEND_CLICK  = "event_bible_wiki_tab_recommend_click";   //福音-顶部tab推荐点击
    public static final String EVENT_BIBLE_WIKI_TAB_NEW_CLICK  = "event_bible_wiki_tab_new_click";   //福音-顶部tab最新点击
    public static final String EVENT_BIBLE_WIKI_TOP_BANNER_CLICK  = "event_bible_wiki_top_banner_click";   //福音-顶部banner点击
    public static final String EVENT_BIBLE_WIKI_TOP_QUIZ  = "event_bible_wiki_top_quiz";   //福音-右上角提问点击
    public static final String EVENT_BIBLE_WIKI_REFRESH  = "event_bible_wiki_refresh";   //福音-下拉次数
    public static final String EVENT_BIBLE_WIKI_LOAD_MORE  = "event_bible_wiki_load_more";   //福音-向上滑动次数
    public static final String EVENT_BIBLE_WIKI_QUESTION_TITLE_CLICK  = "event_bible_wiki_question_title_click";   //福音-问答标题点击
    public static final String EVENT_BIBLE_WIKI_QUESTION_TEXT_CLICK  = "event_bible_wiki_question_text_click";   //福音-问答文本点击
    public static final String EVENT_BIBLE_WIKI_QUESTION_AVATAR_CLICK  = "event_bible_wiki_question_avatar_click";   //福音-问答头像点击
    /**
     * Like, scroll and start-answer on the question reading page are separate from the dialog IDs
     * above; EVENT_QUESTION_DETAIL_START_ANSWER and EVENT_QUESTION_DETAIL_IM_GO_TO_ANSWER are
     * different strings and are counted apart.
     */
    public static final String EVENT_QUESTION_DETAIL_LIKE   = "event_question_detail_like";    //福音-问答阅读页点赞次数
    public static final String EVENT_QUESTION_DETAIL_SCROLL_TOP   = "event_question_detail_scroll_top";   //福音-问答阅读页向上滑动次数
    public static final String EVENT_QUESTION_DETAIL_START_ANSWER   = "event_question_detail_start_answer";   //福音-问答阅读页点我要回答点击次数
    public static final String EVENT_CLOSE_BIBLE_WIKI  = "event_close_bible_wiki";   //福音频道首页退出次数
    /**
     * One ID for every question page. The question itself is not part of the ID and needs a
     * parameter to be told apart.
     */
    public static final String EVENT_OPEN_QUESTION_DETAIL  = "event_open_question_detail";  //福音-各个问答页面PV/UV
    public static final String EVENT_OPEN_QUESTION_DETAIL_BACK = "event_open_question_detail_back";    //福音-问答阅读页-左上角返回点击次数
    public static final String EVENT_OPEN_QUESTION_DETAIL_MORE = "event_open_question_detail_more";  //福音-问答阅读页-答案右上方省略号点击次数
    public static final String EVENT_OPEN_QUESTION_DETAIL_DELETE = "event_open_question_detail_delete";   //福音-问答阅读页-答案右上方省略号-删除点击次数

    /**
     * These "mine" page and plan-dialog IDs all have labels in map, including
     * EVENT_OPEN_USERMANAGER, which is listed there under the account entries.
     */
    public static final String EVENT_MINE_LINE_CLICK = "event_mine_line_click";  //我的-划线文本点击
    public static final String EVENT_MINE_SCORE = "event_mine_score";    //我的-给读圣经评分点击
    public static final String EVENT_MINE_INSPIRATION_CLICK = "event_mine_inspiration_click";  //我的-灵感文本点击
    public static final String EVENT_MINE_ABOUT_CLICK = "event_mine_about_click";   //我的-关于我们点击
    public static final String EVENT_PLAN_DIALOG_SHOW = "event_plan_dialog_show";    //计划-各计划首页弹框出现次数
    public static final String EVENT_PLAN_START_IMMEDIATELY = "event_plan_start_immediately";    //计划-各计划首页弹框立即开始-一起读经弹框弹出次数
    public static final String EVENT_MY_PLAN_ALL_PLAN = "event_my_plan_all_plan";   //计划-我参加的-右上角全部计划点击
    public static final String EVENT_OPEN_USERMANAGER = "open_usermanager";     //账号管理界面打开次数

    /**
     * One ID for every comment page. The comment opened has to travel as a parameter for
     * per-comment counts.
     */
    public static final String EVENT_OPEN_COMMENT = "event_open_comment";   //阅读-注释栏-各注释阅读页PV/UV
    public static final String EVENT_COMMENT_SCROLL = "event_comment_scroll";  //阅读-注释栏-注释阅读页向上滑动次数
    /**
     * The audio play page's share, back, previous and next IDs are all labelled in map under the
     * "圣经音频播放页" prefix.
     */
    public static final String EVENT_MEDIA_PLAY_SHARE = "event_media_play_share";  //圣经音频播放页-右上角分享图标点击次数
    public static final String EVENT_MEDIA_PLAY_BACK = "event_media_play_back";   //圣经音频播放页-左上角返回图标点击
    public static final String EVENT_MEDIA_PLAY_PRE = "event_media_play_pre";  //圣经音频播放页-播放前一节点击次数
    public static final String EVENT_MEDIA_PLAY_NEXT = "event_media_play_next";  //圣经音频播放页-播放后一节点击次数
    /**
     * The editor-menu IDs and the reading-page icon IDs below are each registered in map, but in a
     * different order from their declarations here.
     */
    public static final String EVENT_READ_SHOW_EDITOR = "event_read_show_editor";  //笔记功能菜单栏弹出次数
    public static final String EVENT_READ_EDITOR_CANCEL = "event_read_editor_cancel";  //阅读页-笔记菜单栏-右上角取消点击
    public static final String EVENT_READ_VERSION_CONTRAST = "event_read_version_contrast";  //阅读页-右上角+号（版本对照图标)点击
    public static final String EVENT_READ_FONT_SETTING = "event_read_font_setting";  //阅读页-底部调整字体图标点击
    public static final String EVENT_READ_OPEN_CATEGORY = "event_read_open_category";  //阅读页-底部目录图标点击
    public static final String EVENT_READ_BACK = "event_read_back";  //阅读页-左上角返回图标点击
    public static final String EVENT_READ_INSPIRATION_CLICK = "event_read_inspiration_click";  //阅读页_各灵感小标点击总数
    public static final String EVENT_READ_CHANGE_TEXTSIZE = "read_change_textsize";  //阅读_字体大小调节点击次数
    public static final String EVENT_READ_SAVE_INSPIRATION = "read_save_inspiration";  //阅读_灵感保存次数
    public static final String EVENT_READ_CLICK = "event_read_click";    //阅读页-点击次数
    /**
     * READ_CLICK_PUBLIC_INSPIRATION and READ_PLAY_CURRENT_CLICK are not in map, so their log lines
     * show a "null" name. READ_PLAY_CURRENT_CLICK's value starts with "page_".
     */
    public static final String READ_CLICK_PUBLIC_INSPIRATION =      "read_click_public_inspiration"; //阅读_公开灵感点击次数
    public static final String READ_PLAY_CURRENT_CLICK = "page_read_play_current_click";

    /**
     * READ_OPEN is registered only in maps, as a "0" entry, and not in map. EVENT_CLOSE_READ and
     * READ_LONG_CLICK are in map.
     */
    public static final String READ_LONG_CLICK  =  "read_long_click";   //阅读-各个阅读页长按次数
    public static final String EVENT_READ_GO_PLAY_MEDIA = "read_go_play_media";    //阅读_切换到音频页点击次数
    public static final String READ_OPEN  =  "read_open";   //阅读页打开次数
    public static final String EVENT_CLOSE_READ = "close_read";   //阅读页-各阅读页退出次数
    /**
     * One ID for every chapter. Computing a per-chapter completion rate needs the chapter sent as
     * a parameter, since the ID never changes.
     */
    public static final String EVENT_READ_CHAPTER_FINISHED  = "event_read_chapter_finished"; //阅读-各章阅读完成率
    public static final String EVENT_READ_BRIGHTNESS_SWITCH = "event_read_brightness_switch";  //阅读页_设置_纸质/对照切换次数
    /**
     * The value contains camel case ("listenBible"), so it is matched with exactly that casing.
     */
    public static final String EVENT_READ_LISTENBIBLE_CLICK = "event_read_listenBible_click";  //阅读页-底部 听经图标点击

    /**
     * Volunteer, donate and login on the "mine" page are all in map, with labels that use an
     * underscore where these comments use a dash.
     */
    public static final String EVENT_MINE_VOLUNTEER_CLICK = "mine_volunteer_click";  //我的-志愿者招募点击
    public static final String EVENT_MINE_DONATE_CLICK = "mine_donate_click";        //我的-平台奉献点击
    public static final String EVENT_MINE_CLICK_LOGIN = "mine_click_login";        //我的-登录点击

    /**
     * Separate from EVENT_OPEN_LOGIN: this ID marks the login page appearing from the "my plans"
     * entry, so the two counts can be read apart.
     */
    public static final String EVENT_MY_PLAN_ALL_PLAN_SHOULD_LOGIN = "event_my_plan_all_plan_should_login";   //计划-我参加的-登陆页面出现次数

    /**
     * The ask-question login dialog repeats the shown, cancel and go-to-login triad used by the
     * question-detail dialogs, with its own three IDs.
     */
    public static final String EVENT_BIBLE_WIKI_SHOW_LOGIN_DIALOG   = "event_bible_wiki_show_login_dialog";       //福音-点击提问登陆弹框次数
    public static final String EVENT_BIBLE_WIKI_LOGIN_DIALOG_CANCEL_CLICK   = "event_bible_wiki_login_dialog_cancel_click";      //福音-点击提问登陆弹框-取消点击
    public static final String EVENT_BIBLE_WIKI_LOGIN_DIALOG_GO_LOGIN_CLICK   = "event_bible_wiki_login_dialog_go_login_click";      //福音-点击提问登陆弹框-去登陆点击

    public static final String EVENT_CLOSE_PLAN_LIST    = "event_close_plan_list";   //计划首页退出次数
    public static final String EVENT_PLAN_SCROLL_TOP    = "event_plan_scroll_top";   //计划-向上滑动次数

    /**
     * Two fixed-threshold IDs, for 3 and 10 minutes. Measuring the stay and choosing which ID to
     * send happen outside this class, which only forwards the ID it is given.
     */
    public static final String EVENT_STAY_TIME_EXCEED_THREE_MIN    = "event_stay_time_exceed_three_min";   //阅读页单次超过3分钟的次数
    public static final String EVENT_STAY_TIME_EXCEED_TEN_MIN       = "event_stay_time_exceed_ten_min";   //阅读页单次超过10分钟的次数

    public static final String EVENT_TAB_MINE_COLLECT_CLICK    = "tab_mine_collect_click";   //我的-收藏点击

    /**
     * The eight lower-case gospel-channel IDs, down to GOSPEL_CHANNEL_UNFOLD, are registered in
     * both map and maps.
     */
    public static final String GOSPEL_CHANNEL_LINGLIANG_COLUMN_NOTICE_CLICK    = "gospel_channel_lingliang_column_notice_click";   //福音频道-灵粮栏目-通知弹窗-去开启点击次数
    public static final String GOSPEL_CHANNEL_DAOGAO_COLUMN_NOTICE_CLICK    = "gospel_channel_daogao_column_notice_click";   //福音频道-祷告栏目-通知弹窗-开启通知点击次数
    public static final String GOSPEL_CHANNEL_DAOGAO_COLUMN_CLICK    = "gospel_channel_daogao_column_click";   //福音频道-祷告栏目-记录祷告按钮点击次数
    public static final String GOSPEL_CHANNEL_LINGLIANG_COLUMN_SHARE_CLICK    = "gospel_channel_lingliang_column_share_click";   //福音频道-灵粮栏目-灵粮详情页-右上角分享按钮点击次数
    public static final String GOSPEL_CHANNEL_LINGLIANG_COLUMN_LIKE_CLICK    = "gospel_channel_lingliang_column_like_click";   //福音频道-灵粮栏目-灵粮详情页-右上角喜欢按钮点击次数
    public static final String GOSPEL_CHANNEL_LINGLIANG_COLUMN_UNFOLD    = "gospel_channel_lingliang_column_unfold";   //福音频道-灵粮栏目-灵粮详情页打开次数
    public static final String GOSPEL_CHANNEL_COLUMN_UNFOLD    = "gospel_channel_column_unfold";   //福音频道-栏目打开次数
    public static final String GOSPEL_CHANNEL_UNFOLD    = "gospel_channel_unfold";   //福音频道打开次数
    /**
     * The IDs from here through PRAY_RECORD_PRAY_DELETE start with upper-case letters ("Gospel_",
     * "Pray_"). None of them, nor EVENT_AUDIO_GO_READ after them, has an entry in map.
     */
    public static final String GOSPEL_CHANNEL_GO_PRAY_CLICK    = "Gospel_channel_go_pray_click";   //福音频道_祷告页_（点击去祷告）点击次数
    public static final String GOSPEL_CHANNEL_RECORD_PRAY_CLICK    = "Gospel_channel_record_pray_click";
    public static final String GOSPEL_CHANNEL_CUSTOM_PRAY_CLICK    = "Gospel_channel_custom_pray_click";
    public static final String GOSPEL_CHANNEL_PRAY_COLUMN_STAYTIME    = "Gospel_channel_pray_column_staytime";
    public static final String PRAY_PAGE_UNFOLD = "Pray_page_unfold";
    public static final String PRAY_COMPILE_FREE_PRAY_CLICK = "Pray_compile_free_pray_click";
    public static final String PRAY_COMPILE_GO_PRAY_CLICK = "Pray_compile_go_pray_click";
    public static final String PRAY_RECORD_UNFOLD = "Pray_record_unfold";
    public static final String PRAY_RECORD_PRAY_DELETE = "Pray_record_pray_delete";
    public static final String EVENT_AUDIO_GO_READ = "page_audio_go_read";   //播放页面文稿点击

    /**
     * The four background colours are separate IDs rather than one ID with a colour parameter, and
     * each has a label in map.
     */
    public static final String EVENT_OPEN_INSPIRATION = "event_open_inspiration";   //阅读页_灵感页PV+UV
    public static final String EVENT_READ_BG_WHITE = "event_read_bg_white";   //圣经阅读页-亮度调节菜单栏-白色背景点击次数
    public static final String EVENT_READ_BG_CREAM = "event_read_bg_cream";   //圣经阅读页-亮度调节菜单栏-米色背景点击次数
    public static final String EVENT_READ_BG_GREEN = "event_read_bg_green";   //圣经阅读页-亮度调节菜单栏-青色背景点击次数
    public static final String EVENT_READ_BG_BLUE = "event_read_bg_blue";   //圣经阅读页-亮度调节菜单栏-蓝色背景点击次数
    public static final String EVENT_READ_ADJUST_LIGHTNESS = "event_read_adjust_lightness";   //圣经阅读页-亮度调节菜单栏-调节轴左右滑动次数
    /**
     * The bounce rate itself is not computed here. This ID is forwarded like any other, and the
     * rate is whatever is derived from its count.
     */
    public static final String EVENT_HOME_BOUNCERATE = "event_home_bouncerate";   //首页跳出率

    /**
     * These four upper-case-initial IDs have labels in map that end in ",0" inside the label text.
     * For example, trackWithLabel(context, SHARE_CLICK) looks up "Share_click" and sends
     * "分享点击次数,0" verbatim.
     */
    public static final String AUDIO_FINISHED = "Audio_finished";   //音频播放页-播放完成率
    public static final String CONTENT_SHARE_CLICK  =  "Content_share_click";   //阅读内容分享点击次数
    public static final String PLACE_SHARE_CLICK  =  "Place_share_click";   //阅读分享渠道页点击次数
    public static final String SHARE_CLICK = "Share_click";
    /**
     * The comment, comment-version, guide and copy IDs are labelled in map under "阅读" or "阅读页"
     * prefixes that differ slightly from these inline comments.
     */
    public static final String EVENT_READ_CLICK_COMMENT = "read_click_comment";             //阅读_注释点击次数
    public static final String EVENT_READ_CLICK_COMMENT_VERSION = "read_click_comment_version";     //阅读_注释_版本点击
    public static final String EVENT_READ_CLICK_COMMENT_GUIDE = "read_click_comment_guide";         //阅读_注释_导读点击次数
    public static final String EVENT_READ_CLICK_COPY = "read_click_copy";         //阅读_复制点击次数


    /**
     * Privacy dialog, guide-close and startup agree/disagree are in map. The three app-update
     * dialog IDs below are registered only in maps, as "1" entries.
     */
    public static final String EVENT_PRIVACYDIALOG_SHOW = "event_privacydialog_show";    //隐私协议窗口弹窗次数
    public static final String EVENT_APP_GUIDE_HOME_CLOSE_CLICK = "event_app_guide_home_close_click";    //引导页-首页-取消图标点击次数
    public static final String EVENT_IS_CHRISTIAN_CLOSE = "event_is_christian_close";    //引导页-我是基督徒-取消图标点击次数
    public static final String EVENT_STARTUP_AGREE = "event_startup_agree";    //启动弹窗-同意
    public static final String EVENT_STARTUP_DISAGREE = "event_startup_disagree";    //启动弹窗-不同意
    public static final String EVENT_DIALOG_APP_UPDATE_SHOW = "event_dialog_app_update_show";    //app更新弹窗打开次数
    public static final String EVENT_DIALOG_APP_UPDATE_GET_UPDATE = "event_dialog_app_update_get_update";    //app更新弹窗点击更新次数
    public static final String EVENT_DIALOG_APP_UPDATE_CLOSE = "event_dialog_app_update_close";    //app更新弹窗关闭按钮点击


    //0【多参数】单参数
    public static final String EVENT_TYPE_MULTI_PARAMETER = "0";
    public static final String EVENT_TYPE_COUNT = "1";
    /**
     * Not registered in map or maps, so its log line shows a "null" name.
     */
    public static final String EVENT_ABTEST_OPEN_APP = "abtest_open_app";

    /**
     * All three dev IDs differ from their names in form: two carry a "_v2" suffix and one has
     * mixed case ("splashAd"). Only EVENT_DEV_HAS_SHOW_SPLASH is registered in map.
     */
    public static final String EVENT_DEV_AD_PLATFORM_RES = "dev_ad_platform_res";  //广告平台返回、 CSJ  GDTADV
    public static final String EVENT_DEV_HAS_SHOW_SPLASH     = "dev_has_show_splash_v2"; //是否显示 开屏
    public static final String EVENT_DEV_AB_SPLASHAD_GOT     = "dev_ab_splashAd_got_v2"; //开屏广告的是否取到

    /**
     * Registered only in maps, as a "1" entry. EVENT_PAGE_AUDIO_COMPLETE_PLAY, next, is in both
     * tables, and its value ends in "_type" where the name does not.
     */
    public static final String EVENT_PAGE_READ_MORE_CLICK  = "event_page_read_more_click";
    public static final String EVENT_PAGE_AUDIO_COMPLETE_PLAY = "page_audio_complete_play_type";     //播放完成
    /**
     * The old and new category layouts each have a click ID and a user ID, so button taps and
     * distinct users are counted separately; all four are in map.
     */
    public static final String CATEGORY_PAGE_OLD_CATEGORY_CLICK = "category_page_old_category_click";   //目录页-旧版目录按钮点击次数
    public static final String CATEGORY_PAGE_NEW_CATEGORY_CLICK = "category_page_new_category_click";   //目录页-新版目录按钮点击次数
    public static final String CATEGORY_PAGE_OLD_USER = "category_page_old_user";   //目录页-旧版目录使用用户数
    public static final String CATEGORY_PAGE_NEW_USER = "category_page_new_user";   //目录页-新版目录使用用户数
    /**
     * These three values are upper case and equal to their constant names, unlike the lower-case
     * IDs that follow. Each is matched with exactly that casing and all are in map.
     */
    public static final String EVENT_SEARCH_ASSOCIATION_DISPLAY = "EVENT_SEARCH_ASSOCIATION_DISPLAY";    //搜索页-搜索联想内容展示次数
    public static final String EVENT_SEARCH_ASSOCIATION_CLICK = "EVENT_SEARCH_ASSOCIATION_CLICK";    //搜索页-搜索联想内容点击次数
    public static final String SEARCH_PAGE_INDEX_DISPLAY = "SEARCH_PAGE_INDEX_DISPLAY";   //搜索页_索引栏目展示次数
    public static final String SEARCH_PAGE_INDEX_TAGS_CLICK = "search_page_index_tags_click";   //搜索页_索引栏目标签点击次数
    public static final String SEARCH_PAGE_CONTENT_INDEX_CLICK= "search_page_content_index_click";   //搜索页_各分类关键词点击次数
    public static final String SEARCH_PAGE_HISTORY_TAGS_CLICK= "search_page_history_tags_click";   //搜索页_历史搜索标签点击次数
    /**
     * Registered in map as the last entry before the share labels.
     */
    public static final String READ_PAGE_VERSION_USE= "read_page_version_use";                      //阅读页-版本对照使用用户数

    /**
     * Hands code and map to XCSUTrackHelper first, then builds the log string. map.toString() runs
     * only after the event has been forwarded, so a null map throws NullPointerException after
     * XCSUTrackHelper.track has already been called with it.
     */
    public static void track(String code, Map<String, Object> map) {
        XCSUTrackHelper.track(code, map);
        // TrackHelper.map is qualified because the parameter named map hides the static field in
        // this method. For an unregistered code, concatenation renders the label as "null" rather
        // than throwing.
        String msg = "埋点事件名: " + TrackHelper.map.get(code) + "   事件id :" + code + " 埋点参数 :" + map.toString();
    }


    /**
     * Same forwarding and log string as the two-argument overload; the extra Context parameter
     * does not change what is sent.
     */
    public static  void  track(Context context, String code, Map<String, Object> map){
        // A null context is replaced with MyApplication.getContext() before the event is
        // forwarded.
        if (context == null) {
            context = MyApplication.getContext();
        }
        XCSUTrackHelper.track(code, map);
        String msg = "埋点事件名: " + TrackHelper.map.get(code) + "   事件id :" + code + " 埋点参数 :" + map.toString();
    }


    /**
     * Sends an event with no parameters through the single-argument XCSUTrackHelper.track. No map
     * is built, so there is no null-map case here.
     */
    public static void track(Context context, String code){
        if (context == null) {
            context = MyApplication.getContext();
        }
        XCSUTrackHelper.track(code);
        // No parameter or local in this method is named map, so the unqualified map refers to the
        // static label table; an unregistered code gives "null" in the string.
        String msg = "track 埋点事件名: " + map.get(code) + "   事件id : " + code ;

    }


    /**
     * 单个属性的事件
     */
    public static void track(Context context, String code,String  attribute,String value){
        // As in the other overloads, a null context falls back to MyApplication.getContext().
        if (context == null) {
            context = MyApplication.getContext();
        }
        // Builds a one-entry parameter map with initial capacity 1. For example, attribute "speed"
        // and value "1.5" give {speed=1.5}, which is forwarded exactly like a caller-built map in
        // the other overloads.
        Map<String, Object> map = new ArrayMap<>(1);
        map.put(attribute, value);
        XCSUTrackHelper.track(code, map);
        // The local named map hides the static label table here, hence the qualified
        // TrackHelper.map for the label lookup.
        String msg = "埋点事件名: " + TrackHelper.map.get(code) + "   事件id :" + code + " 埋点参数 :" + map.toString();
    }


    /**
     * Sends the event's readable label from map as the second argument instead of a parameter map.
     * For example, trackWithLabel(context, EVENT_OPEN_HOME) sends "open_home" with "首页打开次数".
     */
    public static void trackWithLabel(Context context, String code){
        if (context == null) {
            context = MyApplication.getContext();
        }
        // For a code with no entry in map, param is null, and that null is what reaches
        // XCSUTrackHelper.track(code, param).
        String param = map.get(code);
        XCSUTrackHelper.track(code, param);
        String msg = "track 埋点事件名: " + param + "   事件id : " + code ;
    }


    public static void printBurriedPointToFile(){
    }

    /**
     * A double-brace anonymous LinkedHashMap subclass; its instance initializer runs the puts
     * once, when this static field is initialized. Keys here are string literals rather than the
     * constants, so changing a constant's value leaves its entry on the old ID.
     */
    static Map<String, UmengEventBean> maps =  new LinkedHashMap<String, UmengEventBean>(){{
        put("page_audio_go_read",new UmengEventBean("page_audio_go_read", "播放页面文稿点击", "1"));
        put("page_audio_collect_click",new UmengEventBean("page_audio_collect_click", "播放页面收藏点击", "1"));
        // A "0" entry, the value EVENT_TYPE_MULTI_PARAMETER stands for. The neighbouring entries
        // carry "1", the value of EVENT_TYPE_COUNT.
        put("page_audio_play_type",new UmengEventBean("page_audio_play_type", "播放页面播放模式选择", "0"));

        put("tab_audio_recently_play_click",new UmengEventBean("tab_audio_recently_play_click", "全部已播放视频点击", "1"));
        put("tab_audio_continue_play_click",new UmengEventBean("tab_audio_continue_play_click", "音频TAB继续播放", "1"));
        put("page_audio_complete_play_type",new UmengEventBean("page_audio_complete_play_type", "播放完成", "1"));
        put("tab_mine_collect_click",new UmengEventBean("tab_mine_collect_click", "我的-收藏点击", "1"));

        put("show_default_splash",new UmengEventBean("show_default_splash", "默认闪屏图片的展示次数", "1"));
        put("event_page_read_more_click",new UmengEventBean("event_page_read_more_click", "我的-收藏点击", "1"));

        put("event_dialog_app_update_close",new UmengEventBean("event_dialog_app_update_close", "app更新弹窗关闭按钮点击", "1"));
        put("event_dialog_app_update_show",new UmengEventBean("event_dialog_app_update_show", "app更新弹窗打开次数", "1"));
        put("event_dialog_app_update_get_update",new UmengEventBean("event_dialog_app_update_get_update", "app更新弹窗点击更新次数", "1"));


        // These four reading- and audio-page entries carry "0", the multi-parameter type value,
        // and none of them is in map.
        put("read_open",new UmengEventBean("read_open", "阅读页打开次数", "0"));
        put("audio_album_click",new UmengEventBean("audio_album_click", "音频频道-专辑封面点击次数", "0"));
        put("audio_play_open",new UmengEventBean("audio_play_open", "音频播放页打开次数", "0"));
        put("audio_play_open_play",new UmengEventBean("audio_play_open_play", "音频播放页-音频播放次数", "0"));
        put("gospel_channel_lingliang_column_notice_click",new UmengEventBean("gospel_channel_lingliang_column_notice_click", "福音频道-灵粮栏目-通知弹窗-去开启点击次数", "1"));
        put("gospel_channel_daogao_column_notice_click",new UmengEventBean("gospel_channel_daogao_column_notice_click", "福音频道-祷告栏目-通知弹窗-开启通知点击次数", "1"));

        put("gospel_channel_daogao_column_click",new UmengEventBean("gospel_channel_daogao_column_click", "福音频道-祷告栏目-记录祷告按钮点击次数", "1"));
        put("gospel_channel_lingliang_column_share_click",new UmengEventBean("gospel_channel_lingliang_column_share_click", "福音频道-灵粮栏目-灵粮详情页-右上角分享按钮点击次数", "1"));
        put("gospel_channel_lingliang_column_like_click",new UmengEventBean("gospel_channel_lingliang_column_like_click", "福音频道-灵粮栏目-灵粮详情页-右上角喜欢按钮点击次数", "1"));
        put("gospel_channel_lingliang_column_unfold",new UmengEventBean("gospel_channel_lingliang_column_unfold", "福音频道-灵粮栏目-灵粮详情页打开次数", "1"));
        // The two channel-opening entries carry "0" while the gospel-channel entries before them
        // carry "1". Each entry's label is written separately from the label map holds for the
        // same ID.
        put("gospel_channel_column_unfold",new UmengEventBean("gospel_channel_column_unfold", "福音频道-栏目打开次数", "0"));
        put("gospel_channel_unfold",new UmengEventBean("gospel_channel_unfold", "福音频道打开次数", "0"));

    }};


    /**
     * ID-to-label table read by every track method. It is built the same double-brace way as maps,
     * and LinkedHashMap keeps insertion order. A repeated put for a key replaces the label but
     * keeps the key's first position. Keys use the constants, so they follow any change to a
     * constant's value.
     */
    static Map<String, String> map = new LinkedHashMap<String, String>() {
        {
            put(EVENT_HISTORY_CLICK, "阅读历史点击");
            put(EVENT_COMPARISON_CLICK, "文本对照点击");
            put(EVENT_COMPARISON_BIBLE_CLICK, "点击 特定的对照本");
            put(EVENT_AUDIO_SPEED_CLICK, "音频 倍速点击");
            put(EVENT_AUDIO_SPEED_ITEM_CLICK, "音频 倍速 速度点击");
            put(EVENT_SWITCH_BIBLE, "切换文本 按钮点击");
            put(EVENT_WRITE_WHOLE_CHAPTER_INSPIRATION, "记录整章 的灵感");
            put(EVENT_OPEN_HOME, "首页打开次数");
            put(EVENT_OPEN_MINE, "我的界面打开次数");
            put(EVENT_SEARCH_PAGE_SHOW, "搜索界面出现次数");
            put(EVENT_SEARCH_NUMBER, "搜索点击次数");
            put(EVENT_SEARCH_SUCCESS, "搜索成功次数");
            put(EVENT_OPEN_CATEGORY, "目录界面打开次数");
            put(EVENT_OPEN_READ, "阅读界面打开次数");

            // The "mine" page IDs here are labelled with an underscore form ("我的_..."), which is
            // the exact text a trackWithLabel call sends.
            put(EVENT_MINE_DONATE_CLICK, "我的_平台奉献点击次数");
            put(EVENT_MINE_VOLUNTEER_CLICK, "我的_志愿者招募点击次数");
            put(EVENT_OPEN_PLAY_AUDIO, "音频界面打开次数");
            put(EVENT_AUDIO_CLICK_PLAY, "音频播放按钮点击次数");
            put(EVENT_READ_LISTENBIBLE_CLICK,"阅读页-底部听经图标点击");


            // The account and login IDs are grouped here; EVENT_OPEN_USERMANAGER and
            // EVENT_MINE_CLICK_LOGIN are the two marked as account entries.
            put(EVENT_OPEN_USERMANAGER,"账号管理界面打开次数");//账号
            put(EVENT_MINE_CLICK_LOGIN,"我的_登录点击次数");  //账号
            put(EVENT_OPEN_LOGIN,"登录界面打开次数");
            put(EVENT_LOGIN_CLICK_GET_VERIFYCODE,"验证码点击获取次数");
            put(EVENT_LOGIN_CLICK_LOGIN,"登录界面_登录按钮点击次数");
            put(EVENT_LOGIN_CLICK_WECHAT,"微信登录点击次数");

            //设置
            put(EVENT_READ_CHANGE_TEXTSIZE,"阅读_字体大小调节点击次数");
            put(EVENT_READ_SAVE_INSPIRATION,"阅读_灵感保存次数");
            put(EVENT_READ_CLICK_COPY,"阅读_复制点击次数");
            // The label text, not the constant's inline comment, is what appears in log strings
            // and in trackWithLabel calls, so editing a label here changes what is sent for this
            // ID.
            put(EVENT_READ_CLICK_COMMENT,    "阅读页_注释点击次数");
            put(EVENT_READ_CLICK_COMMENT_VERSION, "阅读页_注释版本点击次数");
            put(EVENT_READ_CLICK_COMMENT_GUIDE, "阅读页_灵修版导读点击次数");
            put(EVENT_READ_GO_PLAY_MEDIA, "阅读页_切换到音频页点击次数");
            put(EVENT_READ_CLICK_CORRECTION, "阅读_阅读上报点击次数");

            //笔记
            put(EVENT_NOTE_LINE_CLICK_DELETE, "笔记_划线_删除点击次数");
            put(EVENT_NOTE_INSPIRATION_CLICK_DELETE, "笔记_灵感_删除点击次数");

            //计划
            put(EVENT_PLAN_CLICK_YEAR, "读经计划-年历点击次数");
            put(EVENT_OPEN_PLAN_LIST, "打卡tab点击次数");
            put(EVENT_PLAN_CLICK_MY_PLAN, "我参加的点击次数");
            put(EVENT_MY_PLAN_CLICK_PLAN, "我参加的所有打卡计划点击次数");

            // The plan-list and create-group IDs are registered in the order of the plan flow,
            // from choosing a plan to joining or declining an invite.
            put(EVENT_PLAN_LIST_CLICK_PLAN, "单个读经计划点击次数");
            put(EVENT_PLAN_LIST_CLICK_START_PLAN_NOW, "立即开始打卡点击次数");
            put(EVENT_PLAN_LIST_CLICK_CREATE_GROUP ,"创建_邀请好友打卡点击次数");
            put(EVENT_PLAN_LIST_CLICK_READ_MYSELF ,"创建_自己阅读点击次数");
            put(EVENT_CREATE_GROUP_CLICK_CREATE,"创建打卡小组点击次数");
            put(EVENT_INVITE_DIALOG_AGREE ,"邀请_确认加入点击次数");
            put(EVENT_INVITE_DIALOG_DISAGREE ,"邀请_拒绝点击次数");

            //账号管理
            put(EVENT_USER_INFO_CLICK_XZ_TIME,"账号管理_信主时间点击");
            put(EVENT_USER_INFO_CLICK_SX_TIME,"账号管理_受洗时间点击");

            put(EVENT_MINE_CLICK_NOTIFICATION,"消息中心点击次数");

            //计划
            put(EVENT_PLAN_DETAIL_CLICK_MORE,"计划详情页_更多点击次数");
            put(EVENT_PLAN_DETAIL_CLICK_EXIT_GROUP,"计划详情页_退出小组点击次数");
            put(EVENT_PLAN_DETAIL_CLICK_YEAR_PLAN,"计划详情页_年历点击次数");
            put(EVENT_PLAN_DETAIL_CLICK_CANCEL,"计划详情页_取消点击次数");

            put(EVENT_PLAN_DETAIL_CLICK_MEMBER,"计划详情页_邀请好友点击次数");
            put(EVENT_PLAN_DETAIL_INVITE,"计划详情页_小组成员点击次数");
            put(EVENT_PLAN_DETAIL_INVITE_CANCEL,"计划详情页_打卡分享取消点击次数");

            put(EVENT_MEMBER_MANAGER_CLICK_MANAGER,"小组页_管理点击次数");
            put(EVENT_MEMBER_MANAGER_CLICK_DELETE,"小组页_确认移除点击次数");
            put(EVENT_MEMBER_MANAGE_CLICK_CANCEL,"小组页_取消点击次数");
            put(EVENT_MEMBER_MANAGER_CLICK_NOTIFY,"小组页_提醒点击次数");
            put(EVENT_TRANSFER_OWNER,"更多_转让小组");
            put(EVENT_TRANSFER_OWNER_SUCCESS,"更多_转让小组完成");

            //设置
            put(MINE_CLICK_READ_HISTORY,"我的_阅读历史点击次数");
            put(MINE_CLICK_DOWNLOAD,"我的_我的下载点击次数");

            put(MINE_CLICK_FEEDBACK,"我的_帮助与反馈点击次数");
            put(FEEDBACK_CLICK_HELP,"我的_帮助点击次数");
            put(FEEDBACK_CLICK_FEEDBACK,"我的_意见反馈点击次数");


            //下载
            put(AUDIO_CLICK_DOWNLOAD,"音频下载页_下载点击次数");
            put(AUDIO_CLICK_SELECT_ALL,"音频下载页_全选点击次数");
            put(AUDIO_CLICK_NOT_SELECT_ALL,"音频下载页_取消全选点击次数");
            // This label is the book/chapter format description from the constant's comment, and
            // it is sent verbatim by trackWithLabel.
            put(AUDIO_CLICK_DOWNLOAD_MEDIA,"下载的具体卷章（格式：卷名_章节数）");

            //身份引导
            put(APP_GUIDE_CLICK_CHRISTIAN,"身份引导_是基督徒点击次数");
            put(APP_GUIDE_CLICK_NOT_CHRISTIAN,"身份引导_非基督徒点击次数");
            put(APP_GUIDE_CHRISTIAN_CLICK_NEXT,"身份引导_信主受洗页下一步点击次数");
            put(APP_GUIDE_CHRISTIAN_CLICK_NO_SHOUXI,"身份引导_信主受洗页_未受洗选择次数");
            put(APP_GUIDE_CHRISTIAN_INPUT_BELIEVE,"身份引导_信主受洗页_信主时间填写人数");
            put(APP_GUIDE_CHRISTIAN_INPUT_SHOUXI,"身份引导_信主受洗页_受洗时间填写人数");
            put(APP_GUIDE_NOCHRISTIAN_WELCOME_CLICK_NEXT,"身份引导_非基督徒欢迎页下一步点击次数");
            put(APP_GUIDE_NOCHRISTIAN_CHUSHI_CLICK_NEXT,"身份引导_非基督徒初识圣经下一步点击次数");
            put(APP_GUIDE_NOCHRISTIAN_GAISHU_CLICK_NEXT,"身份引导_非基督徒圣经概述下一步点击次数");
            put(APP_GUIDE_NOCHRISTIAN_CLICK_JIXULIAOJIE,"身份引导_非基督徒继续了解点击次数");
            put(APP_GUIDE_NOCHRISTIAN_CLICK_READ,"身份引导_非基督徒开始阅读点击次数");
            put(HOME_TAB_CLICK_WIKI,"首页tab麦种点击次数");
            put(HOME_WIKI_CLICK_TOPIC,"麦种列表页的文章点击次数");
            put(HOME_WIKI_CLICK_ARTICLE,"麦种列表页的分类话题点击次数");
            put(SPLASH_PLACEHOLDER_AD_CLICK,"闪屏页占位图点击");
            put(WIKI_PLACEHOLDER_AD_CLICK,"百科页banner占位图点击");
            put(AUDIO_CLICK_CHANGE_VERSION,"音频_切换音频版本按钮点击次数");
            put(AUDIO_CLICK_CHANGE_VERSION_ITEM,"音频_切换音频版本");
            put(AUDIO_GO_READ,"音频_切换到文本页点击次数");
            put(AUDIO_CLICK_COUNTDOWN,"音频_定时点击次数");
            put(AUDIO_CLICK_COUNTDOWN_ITEM,"音频定时_里面的每个选项分别点击次数");

            // The OCR block registers four IDs; OCR_SCAN_SHOW and OCR_SEARCH_SUCCESS are left out
            // of this table.
            put(AUDIO_CLICK_DOWNLOADED_MEDIA,"我的下载页_音频点击播放");
            put(HOME_CLICK_OCR,"首页 ORC-icon热区的 点击数");
            put(OCR_CLICK_SCAN,"拍照识别按钮的点击数");
            put(OCR_CLICK_ALBUM,"相册识别的按钮点击数");
            put(OCR_SEARCH_RESULT_CLICK_ITEM,"搜索结果页列表的点击数");


            // All seven Easter activity IDs are registered here. Some labels ("音频播放完成", "再听一次")
            // differ from the constants' inline comments, and the text here is the one that gets
            // sent.
            put(EVENT_MCBIOS_ACTIVITY_OPEN,"复活节-活动开始页查看次数");
            put(EVENT_MCBIOS_ACTIVITY_START, "复活节-开始按钮点击次数");
            put(EVENT_MCBIOS_ACTIVITY_PROCESS,"复活节-各个活动步骤到达次数");
            put(EVENT_MCBIOS_ACTIVITY_END,"复活节-音频播放完成");
            put(EVENT_MCBIOS_ACTIVITY_LISTENAGAIN,"复活节-再听一次点击次数");
            put(EVENT_MCBIOS_ACTIVITY_LISTENPROCESSEND,"复活节-中途退出位置");
            put(EVENT_MCBIOS_ACTIVITY_OPEN_PAGE_SCROLL_TO_BOTTOM,"复活节-活动页面滑动到底部");



            put(EVENT_GUIDE_CLOSE_APP_GUIDE,"引导页-取消图标");
            put(EVENT_GUIDE_CLICK_IS_CHRISTIAN,"引导页-我是基督徒");
            put(EVENT_GUIDE_CLICK_LEARN_ABOUT_BIBLE_FAITH,"引导页-我想了解圣经和信仰");
            put(EVENT_GUIDE_CLICK_LEARN_ABOUT_BIBLE_FAITH,"引导页-我想了解圣经和信仰");


            put(EVENT_CHRISTIAN_BELIEVER_TIME,"我是基督徒-何时信主");
            put(EVENT_CHRISTIAN_BAPTIZED_TIME,"我是基督徒-受洗时间");
            put(EVENT_CHRISTIAN_NOT_BAPTIZED,"我是基督徒-还未受洗");
            put(EVENT_CHRISTIAN_NEXT,"我是基督徒-下一步");
            // The startup agree and disagree labels sit among the guide entries although the
            // constants are declared near the end of the ID list; position in this table has no
            // effect on lookups.
            put(EVENT_STARTUP_AGREE,"启动弹窗-同意");
            put(EVENT_STARTUP_DISAGREE,"启动弹窗-不同意");

            put(EVENT_LEARN_BIBLE_AND_FAITH_CLOSE,"引导页-我想了解圣经和信仰-取消图标点击");
            put(EVENT_LEARN_BIBLE_AND_FAITH_NEXT,"我想了解圣经和信仰-下一步");
            put(EVENT_LEARN_BIBLE_AND_FAITH_NEXT_CLOSE,"引导页-我想-下一步-取消图标点击");
            put(EVENT_LEARN_BIBLE_AND_FAITH_NEXT_MORE,"我想-下一步-还有什么");
            put(EVENT_LEARN_BIBLE_AND_FAITH_NEXT_MORE_CLOSE,"引导页-我想-下一步-还有什么-取消图标点击");
            // The two final choices of the learn-about-faith flow get labels that spell out the
            // full step path.
            put(EVENT_LEARN_BIBLE_AND_FAITH_NEXT_MORE_CONTINUE,"我想-下一步-还有什么--还有什么-继续了解");
            put(EVENT_LEARN_BIBLE_AND_FAITH_NEXT_MORE_READ_BIBLE,"我想-下一步-还有什么-还有什么-阅读圣经");

            put(EVENT_HOME_JUMP_TO_DAILYDISCOURSE,"首页每日话语点击跳转");
            put(EVENT_DAILYDISCOURSE_READ_CURRENT_CHAPTER,"每日话语落地页阅读本章点击");
            put(EVENT_HOME_SEARCH_CLCIK,"首页-顶部搜索框点击");
            put(EVENT_HOME_BEGIN_READ_CLICK,"首页-开始阅读按钮点击");
            put(EVENT_TAB_AUDIO_CLICK,"底部Tab-音频点击");
            // The mine-tab and audio-tab entries come here, apart from the other three bottom-tab
            // entries registered further down.
            put(EVENT_TAB_MINE_CLICK,"底部Tab-我的点击");
            put(EVENT_PRIVACYDIALOG_SHOW,"隐私协议窗口弹窗次数");



            put(EVENT_APP_GUIDE_HOME_CLOSE_CLICK,"引导页-首页-取消图标点击次数");
            put(EVENT_READING_PAGE_START_AUDIO_PLAYER,"阅读页-启动音频");
            put(EVENT_MUSIC_BAR_SHOW_PLAY_LIST,"音乐圆盘-菜单-播放列表点击次数");
            put(EVENT_MUSIC_BAR_JMUP_TO_CURRENT_BIBLE_CHAPTER,"音乐圆盘-菜单-跳转到播放音频文字章节点击次数");
            put(EVENT_MUSIC_BAR_CLOSE_AUDIO,"音乐圆盘-菜单-关闭音频");
            put(EVENT_MUSIC_BAR_JMUP_TO_PLAYER_DETAIL,"音乐圆盘-菜单-跳转到播放详情点击次数");
            put(EVENT_MUSIC_BAR_PLAY_OR_PAUSE,"音乐圆盘-菜单-播放或者暂停点击次数");
            put(EVENT_MUSIC_BAR_MENU_SHINK,"音乐圆盘-菜单-菜单收缩");


            // These three tab labels carry a "首页-底部tab-" prefix, unlike the "底部Tab-" wording used
            // for the mine and audio tabs above.
            put(EVENT_TAB_HOME_CLICK,"首页-底部tab-首页点击次数");
            put(EVENT_TAB_GOSPEL_CLICK,"首页-底部tab-福音点击次数");
            put(EVENT_TAB_PLAN_CLICK,"首页-底部tab-计划点击次数");
            put(EVENT_HOME_SHARE_ONCLICK,"首页-右上分享按钮点击次数");


            put(EVENT_SEARCH_TAB_ALL_BOOK_CLICK,"搜索页-顶部tab整本圣经点击");
            put(EVENT_SEARCH_TAB_NEW_TESTAMENT_CLICK,"搜索页-顶部tab新约点击");
            put(EVENT_SEARCH_TAB_OLD_TESTAMENT_CLICK,"搜索页-顶部tab旧约点击");
            put(EVENT_SEARCH_NO_RESULT,"搜索结果页-无结果次数");
            put(EVENT_SEARCH_SCROLL,"搜索结果页-向上滑动次数");
            put(EVENT_SEARCH_RESULT_ITEM_CLICK,"搜索结果页-任意搜索结果点击次数");

            put(EVENT_CLOSE_READ,"阅读页-各阅读页退出次数");
            put(READ_LONG_CLICK,"阅读页-各个阅读页长按次数");
            put(EVENT_READ_OPEN_CATEGORY,"阅读页-底部目录图标点击");
            put(EVENT_READ_FONT_SETTING,"阅读页-底部调整字体图标点击");
            put(EVENT_READ_VERSION_CONTRAST,"阅读页-右上角+号（版本对照图标)点击");
            put(EVENT_READ_BACK,"阅读页-左上角返回图标点击");
            // The label speaks of a completion rate, but this table only stores text; what is sent
            // for the ID is whatever the caller passes to a track overload.
            put(EVENT_READ_CHAPTER_FINISHED,"阅读页-各章阅读完成率");
            put(EVENT_READ_CLICK,"阅读页-点击次数");
            put(EVENT_READ_ADJUST_LIGHTNESS,"圣经阅读页-亮度调节菜单栏-调节轴左右滑动次数");
            put(EVENT_READ_BG_WHITE,"圣经阅读页-亮度调节菜单栏-白色背景点击次数");
            put(EVENT_READ_BG_CREAM,"圣经阅读页-亮度调节菜单栏-米色背景点击次数");
            put(EVENT_READ_BG_GREEN,"圣经阅读页-亮度调节菜单栏-青色背景点击次数");
            put(EVENT_READ_BG_BLUE,"圣经阅读页-亮度调节菜单栏-蓝色背景点击次数");
            put(EVENT_COMMENT_SCROLL,"圣经阅读页-注释栏-注释阅读页向上滑动次数");
            put(EVENT_OPEN_COMMENT,"圣经阅读页-注释栏-各注释阅读页PV/UV");
            put(EVENT_MEDIA_PLAY_BACK,"圣经音频播放页-左上角返回图标点击");
            put(EVENT_MEDIA_PLAY_SHARE,"圣经音频播放页-右上角分享图标点击次数");
            put(EVENT_MEDIA_PLAY_PRE,"圣经音频播放页-播放前一节点击次数");
            put(EVENT_MEDIA_PLAY_NEXT,"圣经音频播放页-播放后一节点击次数");
            put(EVENT_READ_SHOW_EDITOR,"笔记功能菜单栏弹出次数");
            put(EVENT_READ_EDITOR_CANCEL,"阅读页-笔记菜单栏-右上角取消点击");
            put(EVENT_INSPIRATION_INPUT_CLICK, "阅读页-灵感输入框点击次数");
            put(EVENT_OPEN_INSPIRATION,"阅读页_灵感页PV+UV");
            put(EVENT_READ_INSPIRATION_CLICK, "阅读页_各灵感小标点击总数");
            put(EVENT_READ_BRIGHTNESS_SWITCH,  "阅读页_设置_纸质/对照切换次数");
            put(EVENT_HOME_BOUNCERATE, "首页跳出率");
            put(EVENT_STAY_TIME_EXCEED_THREE_MIN, "阅读页单次超过3分钟的次数");
            put(EVENT_STAY_TIME_EXCEED_TEN_MIN, "阅读页单次超过10分钟的次数");

            // The only dev ID with a label in this table; the other two dev IDs log with a "null"
            // name.
            put(EVENT_DEV_HAS_SHOW_SPLASH, "是否显示开屏");

            put(EVENT_IS_CHRISTIAN_CLOSE,"引导页-我是基督徒-取消图标点击次数");

            put(EVENT_CATEGORY_STYLE_CARD_CLICK,"目录页-顶部卡片排列点击");
            put(EVENT_CATEGORY_STYLE_LIST_CLICK,"目录页-顶部列表排列点击");
            put(EVENT_CATEGORY_TAB_VOLUME_CLICK,"目录页-顶部tab-卷点击");
            put(EVENT_CATEGORY_TAB_CHAPTER_CLICK,"目录页-顶部tab-章点击");
            put(EVENT_CATEGORY_TAB_JOINT_CLICK,"目录页-顶部tab-节点击");
            put(EVENT_CATEGORY_BACK_CLICK,"目录页-左上角返回图标点击");
            put(EVENT_CATEGORY_BIBLE_CLICK,"目录-各卷、章、节点击");

            put(EVENT_BIBLE_WIKI_TOP_BANNER_CLICK,"福音-顶部banner点击");
            put(EVENT_BIBLE_WIKI_TOP_QUIZ,"福音-右上角提问点击");

            put(EVENT_BIBLE_WIKI_TAB_HOT_CLICK,"福音-顶部tab热门点击");
            put(EVENT_BIBLE_WIKI_TAB_RECOMMEND_CLICK,"福音-顶部tab推荐点击");
            put(EVENT_BIBLE_WIKI_TAB_NEW_CLICK,"福音-顶部tab最新点击");
            put(EVENT_BIBLE_WIKI_REFRESH,"福音-下拉次数");
            put(EVENT_BIBLE_WIKI_LOAD_MORE,"福音-向上滑动次数");
            put(EVENT_BIBLE_WIKI_QUESTION_TITLE_CLICK,"福音-问答标题点击");
            put(EVENT_BIBLE_WIKI_QUESTION_TEXT_CLICK,"福音-问答文本点击");
            put(EVENT_BIBLE_WIKI_QUESTION_AVATAR_CLICK,"福音-问答头像点击");

            // The plan-list exit and scroll IDs are labelled here together with the "mine" page
            // IDs.
            put(EVENT_CLOSE_PLAN_LIST,"计划首页-退出次数");
            put(EVENT_PLAN_SCROLL_TOP,"计划-向上滑动次数");
            put(EVENT_MINE_LINE_CLICK,"我的-划线文本点击");
            put(EVENT_MINE_INSPIRATION_CLICK,"我的-灵感文本点击");
            put(EVENT_MINE_ABOUT_CLICK,"我的-关于我们点击");
            put(EVENT_MINE_SCORE,"我的-给读圣经评分点击");

            put(EVENT_OPEN_QUESTION_DETAIL,"福音-各个问答页面PV/UV");
            put(EVENT_OPEN_QUESTION_DETAIL_BACK,"福音-问答阅读页-左上角返回点击次数");
            put(EVENT_OPEN_QUESTION_DETAIL_MORE,"福音-问答阅读页-答案右上方省略号点击次数");
            put(EVENT_OPEN_QUESTION_DETAIL_DELETE,"福音-问答阅读页-答案右上方省略号-删除点击次数");
            put(EVENT_QUESTION_DETAIL_SCROLL_TOP,"福音-问答阅读页向上滑动次数");
            put(EVENT_QUESTION_DETAIL_LIKE,"福音-问答阅读页点赞次数");
            put(EVENT_QUESTION_DETAIL_START_ANSWER,"福音-问答阅读页点我要回答点击次数");
            put(EVENT_OPEN_BIBLE_WIKI_TOPIC,"福音-各话题页PV/UV");
            put(EVENT_PLAN_DIALOG_SHOW,"计划-各计划首页弹框出现次数");
            put(EVENT_PLAN_START_IMMEDIATELY,"计划-各计划首页弹框立即开始-一起读经弹框弹出次数");
            put(EVENT_MY_PLAN_ALL_PLAN,"计划-我参加的-右上角全部计划点击");

            // The punch-in page IDs all get a "计划-" prefix except
            // EVENT_PLUNCH_IN_ALL_FINISH_SHARE, whose label has no prefix.
            put(EVENT_OPEN_PUNCH_IN,"计划-各个计划打卡页面PV/UV");
            put(EVENT_READ_BIBLE_PUNCH_IN_MORE,"计划-读经打卡页面-右上角省略号点击次数");
            put(EVENT_BIBLE_PUNCH_IN_CHAPTER_CLICK,"计划-各个计划打卡页面-各章节点击次数");
            put(EVENT_PLUNCH_IN_FINISH,"计划-各个计划打卡页面-各章节阅读完成次数");
            put(EVENT_PLUNCH_IN_ALL_FINISH_SHARE,"全部内容的分享次数");
            put(EVENT_LOGIN_CODE_INPUT_CLICK,"登陆页-验证码输入框点击次数");
            put(EVENT_LOGIN_PHONE_INPUT_CLICK,"登陆页-手机号输入框点击次数");
            put(EVENT_CLOSE_LOGIN,"登陆页面退出次数");
            put(EVENT_MY_PLAN_ALL_PLAN_SHOULD_LOGIN,"计划-我参加的-登陆页面出现次数");

            put(EVENT_BIBLE_WIKI_SHOW_LOGIN_DIALOG,"福音-点击提问登陆弹框次数");
            put(EVENT_BIBLE_WIKI_LOGIN_DIALOG_CANCEL_CLICK,"福音-点击提问登陆弹框-取消点击");
            put(EVENT_BIBLE_WIKI_LOGIN_DIALOG_GO_LOGIN_CLICK,"福音-点击提问登陆弹框-去登陆点击");
            put(EVENT_QUESTION_DETAIL_DIALOG_SHOW,"福音-问答详情页-点赞后登陆弹框次数");
            put(EVENT_QUESTION_DETAIL_DIALOG_GO_LOGIN,"福音-问答详情页-点赞后登陆弹框-去登陆点击");
            put(EVENT_QUESTION_DETAIL_DIALOG_CANCEL,"福音-问答详情页-点赞后登陆弹框-取消点击");
            put(EVENT_QUESTION_DETAIL_IM_GO_TO_ANSWER,"福音-问答详情页-底部我要回答点击次数");
            put(EVENT_QUESTION_DETAIL_IM_GO_TO_ANSWER_LOGIN_DIALOG_SHOW,"福音-问答详情页-底部我要回答后登陆弹框次数");
            put(EVENT_QUESTION_DETAIL_IM_GO_TO_ANSWER_LOGIN_DIALOG_CANCEL,"福音-问答详情页-底部我要回答后登陆弹框-取消点击");
            put(EVENT_QUESTION_DETAIL_IM_GO_TO_ANSWER_LOGIN_DIALOG_GO_TO_LOGIN,"福音-问答详情页-底部我要回答后登陆弹框-去登陆点击");
            put(EVENT_CLOSE_BIBLE_WIKI,"福音频道首页退出次数");

            // These audio-page and collect entries repeat the labels already held for the same IDs
            // in maps.
            put(EVENT_AUDIO_COLLECT_CLICK,"播放页面收藏点击");
            put(EVENT_AUDIO_PLAY_TYPE,"播放页面播放模式选择");
            put(EVENT_TAB_AUDIO_RECENTLY_PLAY_CLICK,"全部已播放视频点击");
            put(EVENT_TAB_AUDIO_CONTINUE_PLAY_CLICK,"音频TAB继续播放");
            put(EVENT_PAGE_AUDIO_COMPLETE_PLAY,"播放完成");
            put(EVENT_TAB_MINE_COLLECT_CLICK,"我的-收藏点击");
            // The category-version and search-index entries are registered in the same order as
            // their constants are declared.
            put(CATEGORY_PAGE_OLD_CATEGORY_CLICK,"目录页-旧版目录按钮点击次数");
            put(CATEGORY_PAGE_NEW_CATEGORY_CLICK,"目录页-新版目录按钮点击次数");
            put(CATEGORY_PAGE_OLD_USER,"目录页-旧版目录使用用户数");
            put(CATEGORY_PAGE_NEW_USER,"目录页-新版目录使用用户数");
            put(EVENT_SEARCH_ASSOCIATION_DISPLAY,"搜索页-搜索联想内容展示次数");
            put(EVENT_SEARCH_ASSOCIATION_CLICK,"搜索页-搜索联想内容点击次数");
            put(SEARCH_PAGE_INDEX_DISPLAY,"搜索页_索引栏目展示次数");
            put(SEARCH_PAGE_INDEX_TAGS_CLICK,"搜索页_索引栏目标签点击次数");
            put(SEARCH_PAGE_CONTENT_INDEX_CLICK,"搜索页_各分类关键词点击次数");
            put(SEARCH_PAGE_HISTORY_TAGS_CLICK,"搜索页_历史搜索标签点击次数");

            put(READ_PAGE_VERSION_USE,"阅读页-版本对照使用用户数");


            // These four labels include ",0" inside the text. It is part of the string, so
            // trackWithLabel sends it and the log strings show it.
            put(SHARE_CLICK, "分享点击次数,0");
            put(CONTENT_SHARE_CLICK, "内容分享点击次数,0");
            put(PLACE_SHARE_CLICK, "分享渠道点击次数,0");
            put(AUDIO_FINISHED, "音频播放页-播放完成率,0");

            put(GOSPEL_CHANNEL_LINGLIANG_COLUMN_NOTICE_CLICK, "福音频道-灵粮栏目-通知弹窗-去开启点击次数");
            put(GOSPEL_CHANNEL_DAOGAO_COLUMN_NOTICE_CLICK, "福音频道-祷告栏目-通知弹窗-开启通知点击次数");
            put(GOSPEL_CHANNEL_LINGLIANG_COLUMN_SHARE_CLICK, "福音频道-灵粮栏目-灵粮详情页-右上角分享按钮点击次数");
            put(GOSPEL_CHANNEL_LINGLIANG_COLUMN_LIKE_CLICK, "福音频道-灵粮栏目-灵粮详情页-右上角喜欢按钮点击次数");
            put(GOSPEL_CHANNEL_LINGLIANG_COLUMN_UNFOLD, "福音频道-灵粮栏目-灵粮详情页打开次数");
            // For this ID the label here lists the columns, while maps holds a shorter label; the
            // track methods read only this table.
            put(GOSPEL_CHANNEL_COLUMN_UNFOLD, "福音频道-栏目打开次数（祷告，灵粮，年代，问答");
            put(GOSPEL_CHANNEL_UNFOLD, "福音频道打开次数");
            // The last entry. It belongs to the same gospel-channel group as the entries above and
            // completes the set of eight lower-case gospel-channel IDs registered here.
            put(GOSPEL_CHANNEL_DAOGAO_COLUMN_CLICK, "福音频道-祷告栏目-记录祷告按钮点击次数");

        }
    };
}
