package com.belrivel.bible;

import com.dalletia.app.track.SDKInitial;
import com.dalletia.app.track.base.BasePlatformInitial;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** An analytics platform beside the app's own ones, keeping the event ids that XCSUEvent hands to every platform. */
public final class TrackRecorder extends BasePlatformInitial {
    public final List<String> events = new CopyOnWriteArrayList<>();

    private TrackRecorder() {
        super(MyApplication.getInstance());
    }

    /** Registers a new recorder with the app's analytics (after consent, as InitUtils registers its platforms). */
    public static TrackRecorder install() {
        TrackRecorder recorder = new TrackRecorder();
        SDKInitial.instance().getInitialMap().put("recorder", recorder);
        return recorder;
    }

    @Override
    public String getPlatformType() {
        return "recorder";
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public boolean enableTrack() {
        return true;
    }

    @Override
    public boolean checkInit() {
        return true;
    }

    @Override
    public void onPreInit() {
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onTrack(String eventId, String label) {
        events.add(eventId);
    }

    @Override
    public void onTrack(String eventId, String label, Map<String, ?> attributes) {
        events.add(eventId);
    }

    @Override
    public void onPageStart(String pageName) {
    }

    @Override
    public void onPageEnd(String pageName) {
    }
}
