/*
 * Fetches a deep link from the server, keeps it in memory and reports deep-link results with
 * persisted retries. requestDeepLink runs the fetch inside an RxJava Single with retries and
 * stores the result for getDeepLinkBean. stopRequestDeepLink disposes the request, and
 * clearDeepLink drops the stored value. uploadDeepLink records failures in SPUtil preferences,
 * which reUploadDeepLink reads to resend the last failed link.
 */
package com.belrivel.bible.newlands.model.system;

import android.text.TextUtils;

import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.cache.SPUtil;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.system.bean.GetDeepLinkBean;
import com.belrivel.http.remote.bean.ServerResponse;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

public class DeepLinkManager {

    /**
     * Preference keys for the upload failure count and for the last link that failed to upload.
     */
    private static final String UPLOAD_DEEPLINK_FAILED_COUNT = "upload_deeplink_failed_count";
    private static final String UPlOAD_DEEPLINK_LAST_LINK = "upload_deeplink_last_link";

    private static volatile DeepLinkManager instance;

    private Disposable mRetryGetDeepLinkDisposable;

    @Nullable
    private GetDeepLinkBean deepLinkBean;

    public static DeepLinkManager getInstance() {
        if (instance == null) {
            synchronized (DeepLinkManager.class) {
                if (instance == null) {
                    instance = new DeepLinkManager();
                }
            }
        }
        return instance;
    }


    public void requestDeepLink() {
        // The create block runs on every subscription, so retry(3) reissues the network call up to
        // three more times, four attempts in all. The final error is ignored, and deepLinkBean
        // keeps its previous value.
        mRetryGetDeepLinkDisposable = Single.<GetDeepLinkBean>create(emitter -> {
            SystemDataSourceImp.getInstance().getAppDeepLink(new NoCacheCallback<GetDeepLinkBean>() {
                @Override
                public void onNetSuccess(GetDeepLinkBean response) {
                    emitter.onSuccess(response);
                }

                @Override
                public void onNetError(String error) {
                    emitter.onError(new Throwable(error));
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onStart(Call<ServerResponse<GetDeepLinkBean>> call) {

                }
            });
        }).retry(3)
                .subscribe(
                        deepLinkBean -> {
                            this.deepLinkBean = deepLinkBean;
                        }
                        , throwable -> {

                        });
    }


    @Nullable
    public GetDeepLinkBean getDeepLinkBean() {
        return deepLinkBean;
    }


    /**
     * Disposing stops further retries, so a late result is not stored.
     */
    public void stopRequestDeepLink() {
        if (mRetryGetDeepLinkDisposable != null && !mRetryGetDeepLinkDisposable.isDisposed()) {
            mRetryGetDeepLinkDisposable.dispose();
        }
    }

    public void reUploadDeepLink() {
        int failedCount = SPUtil.getInt(UPLOAD_DEEPLINK_FAILED_COUNT, 0);
        String lastLink = SPUtil.getString(UPlOAD_DEEPLINK_LAST_LINK);

        // Resends only when a link is saved and the failure count is 1 to 3. For example, three
        // failures leave the count at 3 and allow another try; a fourth failure makes it 4 and
        // stops resends until a successful upload resets it.
        if (!EmptyUtils.assertNotEmpty(lastLink)) {
            return;
        }
        if (failedCount == 0 || failedCount > 3) {
            return;
        }
        uploadDeepLink(lastLink);
    }


    public void uploadDeepLink(String link) {
        SystemDataSourceImp.getInstance().uploadDeepLinkResult(link, new NoCacheCallback<Object>() {
            @Override
            public void onNetSuccess(Object response) {
                // A successful upload clears both the count and the saved link.
                SPUtil.putInt(UPLOAD_DEEPLINK_FAILED_COUNT, 0);
                SPUtil.putString(UPlOAD_DEEPLINK_LAST_LINK, "");
            }

            @Override
            public void onNetError(String error) {
                int failedCount = SPUtil.getInt(UPLOAD_DEEPLINK_FAILED_COUNT);
                String lastLink = SPUtil.getString(UPlOAD_DEEPLINK_LAST_LINK);
                // The link is saved only when it is non-empty, but the count increments on every
                // failure, even for an empty link.
                if (EmptyUtils.assertNotEmpty(link)) {
                    if (!TextUtils.equals(link, lastLink)) {
                        SPUtil.putString(UPlOAD_DEEPLINK_LAST_LINK, link);
                    }
                }
                failedCount++;
                SPUtil.putInt(UPLOAD_DEEPLINK_FAILED_COUNT, failedCount);

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart(Call<ServerResponse<Object>> call) {

            }
        });
    }

    public void clearDeepLink(){
        deepLinkBean = null;
    }
}
