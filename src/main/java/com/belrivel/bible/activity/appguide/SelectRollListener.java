/*
 * Callbacks from the role-selection screen to its host, one per choice.
 */
package com.belrivel.bible.activity.appguide;

public interface SelectRollListener {
    void selectChristian();

    void selectNoChristian();
}
