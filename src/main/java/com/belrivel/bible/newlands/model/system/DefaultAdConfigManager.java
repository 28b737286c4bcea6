/*
 * Loads the default ad config once and serves it from memory afterwards; it also holds an
 * in-memory debug flag. getConfig answers an optional listener with the stored bean or fetches it
 * through SystemDataSourceImp.
 */
package com.belrivel.bible.newlands.model.system;

import android.support.annotation.Nullable;

import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.system.bean.GetDefaultAdConfigBean;
import com.belrivel.http.remote.bean.ServerResponse;

import retrofit2.Call;

public class DefaultAdConfigManager {


    private static volatile DefaultAdConfigManager instance;

    @Nullable
    private GetDefaultAdConfigBean mDefaultAdConfigBean;

    /**
     * Only set and read through changeDebugMode and isOpenDebug; it is never persisted here.
     */
    private boolean openDebug = false;

    public static DefaultAdConfigManager getInstance() {
        if (instance == null) {
            synchronized (DefaultAdConfigManager.class) {
                if (instance == null) {
                    instance = new DefaultAdConfigManager();
                }
            }
        }
        return instance;
    }


    public void getConfig(@Nullable GetAdConfigManagerCallback callback){
        // Until a fetch succeeds the bean stays null, so each call starts a request, and calls
        // made while one is in flight start their own.
        if (mDefaultAdConfigBean == null) {
            SystemDataSourceImp.getInstance().getDefaultAdConfig(new NoCacheCallback<GetDefaultAdConfigBean>() {
                @Override
                public void onNetSuccess(GetDefaultAdConfigBean response) {

                    // A non-null response stored here lets later calls skip the network.
                    mDefaultAdConfigBean = response;
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onNetError(String error) {
                    // A failure stores nothing, so the next call tries again.
                    if (callback != null) {
                        callback.onFailed();
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onStart(Call<ServerResponse<GetDefaultAdConfigBean>> call) {

                }
            });
        } else {
            // The cached path answers synchronously, before getConfig returns.
            if (callback != null) {
                callback.onSuccess(mDefaultAdConfigBean);
            }
        }
    }

    public void changeDebugMode(boolean isOpen){
        openDebug = isOpen;
    }

    public boolean isOpenDebug(){
        return openDebug;
    }

    public interface GetAdConfigManagerCallback{

        void onSuccess(GetDefaultAdConfigBean adConfigBean);

        void onFailed();
    }
}
