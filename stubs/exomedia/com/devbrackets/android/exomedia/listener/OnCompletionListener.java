// Stand-in for ExoMedia 4.x (not served): a player callback.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
