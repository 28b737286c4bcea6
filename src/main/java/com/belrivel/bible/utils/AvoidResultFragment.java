/*
 * A retained headless fragment that launches activities for result and routes each result to a
 * callback stored under its request code, so callers need no onActivityResult override of their
 * own.
 */
package com.belrivel.bible.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;

import java.util.Map;

public class AvoidResultFragment extends Fragment {

    /**
     * Created in onCreate, so startForResult works only after the fragment has been created;
     * reusing a request code replaces the earlier callback.
     */
    private Map<Integer, AvoidResultManager.OnResultCallback> mCallbackMap;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        mCallbackMap = new ArrayMap<>();
    }

    public void startForResult(Intent intent, int requestCode, AvoidResultManager.OnResultCallback callback) {
        mCallbackMap.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removing the entry makes each callback fire at most once; codes with no stored callback
        // fall through to the default handler.
        AvoidResultManager.OnResultCallback callback = mCallbackMap.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
