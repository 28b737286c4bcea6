/*
 * Gates features behind login. checkLogin returns true when UserCache reports a logged-in user.
 * Otherwise it opens LoginActivity and returns false, so the caller should stop its action.
 * bindMobile opens the same screen in its other mode for the current user.
 */
package com.belrivel.bible.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.belrivel.bible.activity.LoginActivity;
import com.belrivel.bible.cache.UserCache;

/**
 * 登录功能管理
 */
public class LoginManager {

    private static LoginManager instance;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Contexts that are not a FragmentActivity, such as the application context, open no page
     * here, yet checkLogin still returns false.
     */
    public void login(Context activity) {
        if (activity instanceof FragmentActivity) {
            jump2NormalLoginPage(activity);
        }
    }

    public boolean checkLogin(Context activity) {
        if (UserCache.isLogin()) {
            return true;
        } else {
            login(activity);
            return false;
        }
    }

    public void jump2NormalLoginPage(Context activity) {
        Intent centerIntent = new Intent(activity, LoginActivity.class);
        // The ISLOGIN extra is true and the WID extra is empty. bindMobile instead passes false
        // and the user's wid.
        centerIntent.putExtra("ISLOGIN", true);
        centerIntent.putExtra("WID", "");
        activity.startActivity(centerIntent);
    }

    public void bindMobile(Context activity) {
        // This requires a cached user, because getUser() is dereferenced without a null check.
        LoginActivity.startLoginActivity(activity, false, "" + UserCache.getUser().getWid());
    }

}
