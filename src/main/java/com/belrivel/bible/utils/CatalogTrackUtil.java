/*
 * Sends catalog tracking events, each tagged with type "a" or "b" from the shared singleton's
 * isAbNew flag. The two user-count events fire once per process while the app is in the
 * foreground. They fire again on any call made while AppStatusManager reports the app in
 * background.
 */
package com.belrivel.bible.utils;

import com.belrivel.bible.MyApplication;
import com.belrivel.bible.manager.AppStatusManager;

import java.util.HashMap;

public class CatalogTrackUtil {

    private static boolean isOldOpend;
    private static boolean isNewOpend;
    /**
     * False by default, so events carry "a" until setAbNew(true) is called.
     */
    private boolean isAbNew;

    public static CatalogTrackUtil getInstance(){
        return INSTANCE.sUtil;
    }
    public boolean isAbNew() {
        return isAbNew;
    }

    public String getType(){
        return isAbNew ? "b" : "a";
    }

    public void setAbNew(boolean abNew) {
        isAbNew = abNew;
    }

    /**
     * Holder class: the instance is created when getInstance first touches it, and class
     * initialization makes that creation happen only once.
     */
    private static class INSTANCE {
        private static CatalogTrackUtil sUtil;

        static {
            sUtil = new CatalogTrackUtil();
        }
    }

    public static void openHomeCatalog(){
        // The double-brace map is an anonymous HashMap subclass whose initializer adds the single
        // "type" entry.
        TrackHelper.track(MyApplication.getContext(), "open_category", new HashMap<String, Object>(){{
            put("type", CatalogTrackUtil.getInstance().getType());
        }});
    }

    public static void oldBtnClick(){
        TrackHelper.track(MyApplication.getContext(), "category_page_old_category_click", new HashMap<String, Object>(){{
            put("type", CatalogTrackUtil.getInstance().getType());
        }});
    }

    public static void newBtnClick(){
        TrackHelper.track(MyApplication.getContext(), "category_page_new_category_click", new HashMap<String, Object>(){{
            put("type", CatalogTrackUtil.getInstance().getType());
        }});
    }

    public static void newUserNums(){
        // isOldOpend is set before tracking and never cleared in this class, so later foreground
        // calls send nothing.
        if (AppStatusManager.getInstance().isBackground() || !isOldOpend) {
            isOldOpend = true;
            TrackHelper.track(MyApplication.getContext(), "category_page_new_user", new HashMap<String, Object>(){{
                put("type", CatalogTrackUtil.getInstance().getType());
            }});
        }
    }

    public static void oldUserNums(){
        // Follows the same once-per-process rule as newUserNums, using its own flag isNewOpend.
        if (AppStatusManager.getInstance().isBackground() || !isNewOpend) {
            isNewOpend = true;
            TrackHelper.track(MyApplication.getContext(), "category_page_old_user", new HashMap<String, Object>(){{
                put("type", CatalogTrackUtil.getInstance().getType());
            }});
        }
    }

}
