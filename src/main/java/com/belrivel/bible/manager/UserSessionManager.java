/*
 * Supplies the current session token to the HTTP layer through SessionInterface. The token is read
 * from UserCache on every call, and null is returned when no user is cached.
 */
package com.belrivel.bible.manager;

import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.model.User;
import com.belrivel.http.remote.user.SessionInterface;

public class UserSessionManager implements SessionInterface {

    /**
     * This is volatile so that the double-checked lock in getInstance publishes a fully built
     * instance.
     */
    private volatile static UserSessionManager INSTANCE;

    public static UserSessionManager getInstance() {
        if (INSTANCE == null) {
            synchronized (UserSessionManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserSessionManager();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public String getSession() {
        User user = UserCache.getUser();
        if (user != null) {
            return user.getSession();
        }
        return null;
    }
}
