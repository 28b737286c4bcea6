/*
 * Uploads local image files to one OSS bucket and reports each result to a single UploadListener.
 * The first step fetches a temporary token through SystemDataSourceImp and builds one static
 * OSSClient from it. Every helper instance then shares that client until resetOss clears it. Each
 * upload puts the file under a random object name and passes the async task to the listener
 * through onStart. SDK results are posted to this instance's Handler before they reach the
 * listener. onDestroy drops the Handler and cancels any tasks it is given, so results that arrive
 * after it are dropped silently.
 */
package com.belrivel.bible.picSelcted;

import android.content.Context;
import android.os.Handler;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.baseLib.util.PrintLogUtil;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.system.SystemDataSourceImp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

public class ImageUploadHelper {
    /**
     * Bound to the looper of the thread that builds the helper, so listener callbacks run on that
     * thread. It is set to null in onDestroy, and the upload callbacks check for null before
     * posting.
     */
    private Handler handler = new Handler();
    private static final String TAG = "Upload";
    private Context context;
    /**
     * oss存储空间名称
     */
    private static final String BUCKET_NAME = "njliotu";
    /**
     * 上传到oss服务器的图片父路径
     */
    private static final String IMAGE_HEAD = "https://" + BUCKET_NAME + ".oss-cn-hangzhou.aliyuncs.com/bible/images/";
    /**
     * Static, so it is shared by all instances. Only the first successful token sets it, and
     * resetOss clears it.
     */
    private static OSSClient oss;

    /**
     * 上传文件回调用
     */
    private UploadListener uploadListener;

    /**
     * 构造函数
     */
    public ImageUploadHelper(Context context) {
        this.context = context;
        // Starts the token fetch early, so the client may be ready by the time the first upload
        // runs.
        requestAliyunImageAuth();
    }

    /**
     * 初始化oss登录信息
     *
     * @param ossFederationToken
     */
    public static void initOss(OSSFederationToken ossFederationToken) {
        // Once a client exists, later tokens are ignored. resetOss must run first for a new token
        // to take effect.
        if (oss == null) {
            CustomOSSAuthCredentialsProvider credentialProvider
                    = new CustomOSSAuthCredentialsProvider(ossFederationToken);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
            oss = new OSSClient(MyApplication.getContext(), "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider);
        }
    }

    /**
     * 网络请求队列移除
     *
     * @param task
     */
    public void onDestroy(Object task) {
        // Wraps the single task in a list so the list overload does all the work, and a null task
        // only drops the Handler.
        List<Object> tasks = new ArrayList<>();
        if (task != null) {
            tasks.add(task);
        }
        onDestroy(tasks);
    }

    /**
     * 网络请求队列移除
     *
     * @param tasks
     */
    public void onDestroy(List<Object> tasks) {
        if (handler != null) {
            // Removes posted result runnables that have not run yet. Nulling the field afterwards
            // makes later SDK callbacks skip posting.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                Object object = tasks.get(i);
                if (object != null) {
                    // Only Disposable and OSSAsyncTask entries are acted on; other types are
                    // skipped. Tasks that are already disposed, cancelled or completed are left
                    // alone.
                    if (object instanceof Disposable) {
                        Disposable disposable = (Disposable) object;
                        if (!disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    } else if (object instanceof OSSAsyncTask) {
                        OSSAsyncTask ossAsyncTask = (OSSAsyncTask) object;
                        if (!ossAsyncTask.isCanceled() && !ossAsyncTask.isCompleted()) {
                            ossAsyncTask.cancel();
                        }
                    }
                }
            }
            // Empties the caller's own list.
            tasks.clear();
        }
    }

    /**
     * 云端统一oss授权
     */
    public static void requestAliyunImageAuth() {
        // Fetches nothing when no user is cached or a client already exists.
        if (UserCache.getUser() == null || oss != null) {
            return;
        }
        SystemDataSourceImp.getInstance().getAliyunOssToken(new NoCacheCallback<ImageAuthBean>() {
            @Override
            public void onNetSuccess(ImageAuthBean response) {
                // A null response or a network error leaves oss null, so the next upload or helper
                // construction asks again.
                if (response != null) {
                    // 初始化Oss
                    ImageUploadHelper.initOss(new OSSFederationToken(
                            response.getAccessKeyId(),
                            response.getAccessKeySecret(),
                            response.getSecurityToken(),
                            response.getExpiration()));
                }
            }

            @Override
            public void onNetError(String errorMsg) {
            }

            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 多文件上传
     *
     * @param files 文件
     */
    public <T> void imageUpload(List<Upload<T>> files) {
        // Each file is uploaded on its own, and the listener gets one start call and one result
        // per file. A file skipped for lack of a client reports failure without a start call.
        for (int i = 0; i < files.size(); i++) {
            Upload<T> sampleImage = files.get(i);
            aliYunUpload(sampleImage);
        }
    }

    /**
     * 单文件上传
     *
     * @param sampleImage 文件
     */
    public void aliYunUpload(Upload sampleImage) {
        // check if oss authorized.
        if (oss == null) {
            // Without a client the file is not uploaded; the listener hears of the failure, and the
            // caller has to retry once the token has arrived.
            requestAliyunImageAuth();
            onSampleFailed(sampleImage, "上传失败");
            return;
        }
        // A fresh id per upload, so no upload overwrites another's object.
        final String imageId = getImageId();
        // The object key is bible/images/<id>.jpg, the same path that follows the IMAGE_HEAD
        // prefix.
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME,
                StringUtil.format("bible/images/%1$s.jpg", imageId), sampleImage.getPath());

        // The returned task goes to the listener so it can be handed back to onDestroy for
        // cancelling. The listener used here is the field's value at call time.
        onSampleStart(oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                PrintLogUtil.log("<<Aliyun>> 上传成功:" + imageId);
                // Read once into a local variable, because onDestroy may null the field between
                // the check and the post.
                Handler h = handler;
                if (h != null) {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            // Always reports true for containsCompress. The id goes to the
                            // listener and is not stored on the Upload.
                            onSampleSuccess(true, sampleImage, imageId);
                        }
                    });
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Handler h = handler;
                if (h != null) {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            // 请求异常
                            if (clientExcepion != null) {
                                // 本地异常如网络异常等
                                PrintLogUtil.log("本地异常如网络异常等......");
                                onSampleFailed(sampleImage, "上传失败");
                            } else if (serviceException != null) {
                                // 服务异常
                                PrintLogUtil.log("服务异常......" + serviceException.getMessage());
                                onSampleFailed(sampleImage, "服务异常");
                            } else {
                                onSampleFailed(sampleImage, "上传失败");
                            }
                        }
                    });
                }
            }
        }), uploadListener);
    }

    /**
     * 获取imageId
     *
     * @return
     */
    private String getImageId() {
        // Removes the hyphens from a random UUID, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    /**
     * 开始上传前
     */
    private void onSampleStart(Object task, UploadListener uploadListener) {
        // Each notifier does nothing when no listener is set.
        if (uploadListener != null) {
            uploadListener.onStart(task);
        }
    }

    /**
     * 单文件上传成功
     */
    private void onSampleSuccess(boolean containsCompress, Upload sampleImage, String imageId) {
        if (uploadListener != null) {
            uploadListener.onSuccess(containsCompress, sampleImage, imageId);
        }
    }

    /**
     * 单文件上传失败
     */
    private void onSampleFailed(Upload sampleImage, String msg) {
        if (uploadListener != null) {
            uploadListener.onFailed(sampleImage, msg);
        }
    }

    /**
     * 上传文件回调
     *
     * @param uploadListener
     */
    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * 实体
     *
     * @param <T>
     */
    public static class Upload<T> {
        /**
         * 目标对象
         */
        private T target;
        /**
         * 路径
         */
        private String path;
        /**
         * imageId
         */
        private String imageId;

        /**
         * imageId stays null unless the caller sets it, because the upload path never sets it.
         */
        public Upload(T target, String path) {
            this.target = target;
            this.path = path;
        }

        public T getTarget() {
            return target;
        }

        public void setTarget(T target) {
            this.target = target;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }
    }

    /**
     * 上传回调
     */
    public interface UploadListener {
        /**
         * 开始
         */
        void onStart(Object task);

        /**
         * 上传成功
         *
         * @param containsCompress 包含压缩文件
         * @param sampleImage      图片实体
         * @param id               上传成功生成的id
         */
        void onSuccess(boolean containsCompress, Upload sampleImage, String id);

        /**
         * 上传失败
         *
         * @param sampleImage 图片实体
         * @param msg         失败信息
         */
        void onFailed(Upload sampleImage, String msg);
    }

    /**
     * Clearing the shared client lets the next requestAliyunImageAuth fetch a token and build a
     * new client. Uploads in the meantime fail and trigger that fetch.
     */
    public static void resetOss() {
        oss = null;
    }
}
