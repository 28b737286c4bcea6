package com.dalletia.app.updater.utils.msconfig;

import com.dalletia.app.track.utils.TrackThreadManager;

/**
 * The updater's work and main threads: the track module's thread manager, which has the same
 * API.
 */
public class ThreadManager {

    public static TrackThreadManager getInstance() {
        return TrackThreadManager.getInstance();
    }
}
