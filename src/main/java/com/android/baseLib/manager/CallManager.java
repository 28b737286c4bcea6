package com.android.baseLib.manager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Collects the requests of a screen so they can all be cancelled when it goes away.
 */
public class CallManager {

    private final List<Call<?>> mCalls = new ArrayList<>();

    public void add(Call<?> call) {
        mCalls.add(call);
    }

    public void cancelAll() {
        for (Call<?> call : mCalls) {
            call.cancel();
        }
        mCalls.clear();
    }
}
