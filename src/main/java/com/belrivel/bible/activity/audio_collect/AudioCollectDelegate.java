/*
 * Routes audio favourite actions to a remote or a local data source, depending on whether a user
 * is logged in, and reports the outcome through small callback interfaces. Each public method
 * checks UserCache.isLogin() first. When the user is logged out, it hands off to a private AtLocal
 * counterpart and returns; otherwise it calls BibleRemoteDataSourceImp. When logged in, adding and
 * cancelling also write the same change locally with a null callback, so the caller hears only the
 * remote outcome. The state check, add and cancel remote requests register their Call with the
 * host activity's call manager.
 */
package com.belrivel.bible.activity.audio_collect;

import com.belrivel.bible.activity.audio_collect.bean.AudioCollectBean;
import com.belrivel.bible.activity.audio_collect.bean.AudioCollectState;
import com.belrivel.bible.activity.audio_collect.bean.AuidoCollectNum;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;

import retrofit2.Call;

/**
 * Describe:有声书听书收藏功能委托类
 */
public class AudioCollectDelegate {

    /**
     * Host activity whose call manager receives the Call of the remote state, add and cancel
     * requests.
     */
    private NewBaseActivity mActivity;

    public AudioCollectDelegate(NewBaseActivity activity) {
        mActivity = activity;
    }

    /**
     * onFailed can only come from the logged-in remote path, because the local check sends nothing
     * when it gets an error.
     */
    public interface OnGetCollectStateCallback {
        void onCollect(boolean collected);

        void onFailed(String msg);
    }

    /**
     * 获取当前音频收藏状态
     */
    public void checkCollectState(AudioCollectBean bean, OnGetCollectStateCallback callback) {

        // Logged out: answer from local storage only, with no network request.
        if (!UserCache.isLogin()) {
            checkCollectStateAtLocal(bean, callback);
            return;
        }

        BibleRemoteDataSourceImp.getInstance().checkAudioCollectState(bean, new NoCacheCallback<AudioCollectState>() {
            @Override
            public void onStart(Call call) {
                mActivity.getCallManager().add(call);
            }

            @Override
            public void onNetSuccess(AudioCollectState entity) {
                if (callback != null) {
                    callback.onCollect(entity.isCollected());
                }
            }

            @Override
            public void onNetError(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Local lookup for logged-out users. A local error triggers no callback, so the caller then
     * receives neither onCollect nor onFailed.
     */
    private void checkCollectStateAtLocal(AudioCollectBean bean, OnGetCollectStateCallback callback) {
        BibleLocalDataSourceImp.getInstance().checkAudioCollectState(bean, new NoCacheCallback<AudioCollectState>() {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onNetSuccess(AudioCollectState audioCollectState) {
                if (callback != null) {
                    callback.onCollect(audioCollectState.isCollected());
                }
            }

            @Override
            public void onNetError(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Receives the new state: onSuccess(true) after an add, onSuccess(false) after a cancel.
     */
    public interface OnCollectedStateChangeCallback {
        void onSuccess(boolean collected);

        void onFailed(String msg);
    }

    /**
     * Adding passes all beans on as one batch, while cancelling uses only bean[0] and does nothing
     * when the array is null or empty. For example, changeCollectState(false, cb, a, b) cancels
     * only a. Adding with no beans still sends the add request with an empty array.
     */
    public void changeCollectState(boolean collected, OnCollectedStateChangeCallback callback, AudioCollectBean... bean) {
        if (collected) {
            addCollect(callback, bean);
        } else if (bean != null && bean.length > 0) {
            cancelCollect(callback, bean[0]);
        }
    }

    /**
     * 添加收藏
     */
    private void addCollect(OnCollectedStateChangeCallback callback, AudioCollectBean... bean) {

        // Logged out: store locally and report that result to the caller.
        if (!UserCache.isLogin()) {
            addCollectAtLocal(callback, bean);
            return;
        }

        // Logged in: only this batch request reports to the caller. The local write below mirrors
        // the add without a callback.
        BibleRemoteDataSourceImp.getInstance().batchAudioCollects(new NoCacheCallback<String>() {
            @Override
            public void onStart(Call call) {
                mActivity.getCallManager().add(call);
            }

            @Override
            public void onNetSuccess(String entity) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onNetError(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }, bean);
        // Runs whatever the remote outcome is, so the local copy records the favourite even if the
        // remote call fails.
        addCollectAtLocal(null, bean);
    }

    /**
     * Used both for logged-out adds (with the caller's callback) and as the local mirror of a
     * remote add (with null).
     */
    private void addCollectAtLocal(OnCollectedStateChangeCallback callback, AudioCollectBean... bean) {
        BibleLocalDataSourceImp.getInstance().addCollectAtLocal(new NoCacheCallback<String>() {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onNetSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onNetError(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }, bean);
    }

    /**
     * 取消收藏
     */
    private void cancelCollect(OnCollectedStateChangeCallback callback, AudioCollectBean bean) {

        // Logged out: remove locally and report that result to the caller.
        if (!UserCache.isLogin()) {
            cancelCollectAtLocal(bean, callback);
            return;
        }

        // Logged in: only this remote request reports to the caller. The local removal below runs
        // without a callback.
        BibleRemoteDataSourceImp.getInstance().cancelCollect(new NoCacheCallback<String>() {
            @Override
            public void onStart(Call call) {
                mActivity.getCallManager().add(call);
            }

            @Override
            public void onNetSuccess(String entity) {
                if (callback != null) {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onNetError(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }, bean);
        // Runs regardless of the remote result, so the item leaves local storage even if the
        // server cancel fails.
        cancelCollectAtLocal(bean, null);
    }

    /**
     * Used both for logged-out cancels (with the caller's callback) and as the local mirror of a
     * remote cancel (with null).
     */
    private void cancelCollectAtLocal(AudioCollectBean bean, OnCollectedStateChangeCallback callback) {
        BibleLocalDataSourceImp.getInstance().cancelCollect(new NoCacheCallback<String>() {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onNetSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onNetError(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }, bean);
    }

    /**
     * Receives only successful counts; a failure on either path produces no call.
     */
    public interface OnGetCollectNumCallback {
        void onGetNum(int num);
    }

    /**
     * 获取收藏音频数量
     */
    public void getAudioCollectNum(OnGetCollectNumCallback callback) {
        // Logged out: count local favourites instead.
        if (!UserCache.isLogin()) {
            getAudioCollectNumAtLocal(callback);
            return;
        }

        // Unlike the state, add and cancel requests, this remote request does not register its
        // Call with the activity's call manager.
        BibleRemoteDataSourceImp.getInstance().getAudioCollectNum(new NoCacheCallback<AuidoCollectNum>() {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onNetSuccess(AuidoCollectNum num) {
                if (callback != null) {
                    callback.onGetNum(num.getNum());
                }
            }

            @Override
            public void onNetError(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Local count for logged-out users; errors are dropped without a callback.
     */
    private void getAudioCollectNumAtLocal(OnGetCollectNumCallback callback) {
        BibleLocalDataSourceImp.getInstance().getCollectNum(new NoCacheCallback<AuidoCollectNum>() {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onNetSuccess(AuidoCollectNum num) {
                if (callback != null) {
                    callback.onGetNum(num.getNum());
                }
            }

            @Override
            public void onNetError(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
