package com.belrivel.bible.activity.read;

import com.belrivel.bible.model.PartInChapterInfo;
import com.belrivel.bible.newlands.model.NoCacheCallback;

import io.reactivex.SingleEmitter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Adapts a network callback to a SingleEmitter for inspiration data keyed by string. The call is
 * registered with the fragment's call manager at start. Success emits the map.
 */
class ReadContentFragment$2 extends NoCacheCallback<Map<String, List<PartInChapterInfo.InspirationInChapterBean>>> {
    final ReadContentFragment fragment;
    final SingleEmitter emitter;


    ReadContentFragment$2(ReadContentFragment readContentFragment, SingleEmitter singleEmitter) {
        this.fragment = readContentFragment;
        this.emitter = singleEmitter;
    }


    public void onStart(Call call) {
        this.fragment.getCallManager().add(call);
    }


    public void onNetSuccess(Map<String, List<PartInChapterInfo.InspirationInChapterBean>> map) {
        this.emitter.onSuccess(map);
    }

    public void onNetError(String string) {
        // On error an empty map is emitted, so the Single never fails and subscribers get empty
        // data.
        this.emitter.onSuccess(Collections.emptyMap());
    }


    public void onFinish() {
    }
}
