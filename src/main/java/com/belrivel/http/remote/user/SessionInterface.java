/*
 * Single accessor for a session string, with no further contract here.
 */
package com.belrivel.http.remote.user;

public interface SessionInterface {
    /**
     * @return session
     */
    String getSession();
}
