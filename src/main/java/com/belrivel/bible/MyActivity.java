/*
 * Base activity that can hang a media bottom bar on the window's content frame, tie it to the
 * activity lifecycle, and lend subclasses one shared CompositeDisposable. The bar is created only
 * when a subclass returns true from isShowBottomBar and ABTestCache also allows it. Both the bar
 * and the disposables are released in onDestroy.
 */
package com.belrivel.bible;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.android.baseLib.BaseFragmentActivity;
import com.belrivel.bible.cache.ABTestCache;
import com.belrivel.bible.player.manager.IMediaBottomBarManager;
import com.belrivel.bible.player.manager.MusicPlayerBarDelegate;

import io.reactivex.disposables.CompositeDisposable;

public class MyActivity extends BaseFragmentActivity {


    /**
     * Stays null until useRxjava first asks for it, so activities that never use RxJava allocate
     * nothing.
     */
    @Nullable
    private CompositeDisposable mDisposable;
    /**
     * 播放条
     */
    protected IMediaBottomBarManager mBottomBarManager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so a subclass's setContentView has already run. The bar is added as
        // a lifecycle observer only when createBottomManager actually built one.
        createBottomManager();
        if (mBottomBarManager != null) {
            getLifecycle().addObserver(mBottomBarManager);
        }
    }

    /**
     * Returns the same container on every call until onDestroy disposes it, so subscriptions added
     * here are cut when the activity is destroyed.
     */
    protected CompositeDisposable useRxjava() {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        return mDisposable;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mBottomBarManager != null) {
            getLifecycle().removeObserver(mBottomBarManager);
            mBottomBarManager = null;
        }
    }


    protected void createBottomManager() {
        if (isShowBottomBar() && ABTestCache.isShowAudioBottomManager()) {

            FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            mBottomBarManager = new MusicPlayerBarDelegate(this, frameLayout);
        }
    }


    /**
     * Null when the bar was never created, and again after onDestroy, so callers must check.
     */
    public IMediaBottomBarManager getBottomBarManager() {
        return mBottomBarManager;
    }


    /**
     * Subclasses override this to request the bar, and ABTestCache must also allow it.
     */
    public boolean isShowBottomBar() {
        return false;
    }


}
