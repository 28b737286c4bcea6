/*
 * Adapts a network callback to an RxJava SingleEmitter for line data keyed by string. At start it
 * hands the call to the fragment's call manager. A successful map is emitted as is.
 */
package com.belrivel.bible.activity.read;

import com.belrivel.bible.model.PartInChapterInfo;
import com.belrivel.bible.newlands.model.NoCacheCallback;

import io.reactivex.SingleEmitter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

class ReadContentFragment$1 extends NoCacheCallback<Map<String, List<PartInChapterInfo.LineInChapterBean>>> {
    final ReadContentFragment fragment;
    final SingleEmitter emitter;


    ReadContentFragment$1(ReadContentFragment readContentFragment, SingleEmitter singleEmitter) {
        this.fragment = readContentFragment;
        this.emitter = singleEmitter;
    }


    public void onStart(Call call) {
        this.fragment.getCallManager().add(call);
    }


    public void onNetSuccess(Map<String, List<PartInChapterInfo.LineInChapterBean>> map) {
        this.emitter.onSuccess(map);
    }

    public void onNetError(String string) {
        // A network error emits an empty map instead of an error, so the Single always succeeds
        // and callers must treat empty as "no data".
        this.emitter.onSuccess(Collections.emptyMap());
    }


    public void onFinish() {
    }
}
