/*
 * Runs a camera text-scan screen: a SurfaceView shows the camera preview, and the user either
 * captures a frame or picks one gallery image. A captured frame is rotated, scaled to the preview
 * size and cropped to the guide rectangle. Either image is then compressed, Base64-encoded and
 * sent to the online OCR recognizer. The recognized text drives a full-text verse search, and the
 * top hit opens the commentary reader, after making sure one annotation bible is stored locally.
 * mCameraManager, mSurfaceHolder and isOpenFlash are shared across the lifecycle callbacks. The
 * scan button stays disabled from capture until compression fails or OCR ends, and initCamera
 * reopens the preview after most failed steps.
 */
package com.belrivel.bible.ocr.capture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.FileUtils;
import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.commentary.ReadCommentaryActivity;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.database.table.AnnotationBibleEntity;
import com.belrivel.bible.model.AnnotationBibleBean;
import com.belrivel.bible.model.SearchResultModel;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.system.ABTestConfigManager;
import com.belrivel.bible.newlands.model.system.ABTestTrackHelper;
import com.belrivel.bible.ocr.camera.CameraManager;
import com.belrivel.bible.utils.BitmapUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.CropHelperView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.youdao.ocr.online.ImageOCRecognizer;
import com.youdao.ocr.online.Line;
import com.youdao.ocr.online.OCRListener;
import com.youdao.ocr.online.OCRParameters;
import com.youdao.ocr.online.OCRResult;
import com.youdao.ocr.online.OcrErrorCode;
import com.youdao.ocr.online.Region;
import com.youdao.sdk.app.EncryptHelper;
import com.zxy.tiny.Tiny;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class OcrCaptureActivity extends NewBaseActivity implements SurfaceHolder.Callback {
    @BindView(R.id.cropHelper)
    CropHelperView cropHelperView;
    @BindView(R.id.img_album)
    ImageView imgAlbum;
    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    @BindView(R.id.img_flash)
    ImageView imgFlash;
    @BindView(R.id.tv_scan)
    TextView tvScan;

    /**
     * Stays null until initSurfaceView runs; onPause and initCamera use it as the sign that the
     * camera manager exists too, since both are set together.
     */
    private SurfaceHolder mSurfaceHolder;
    private CameraManager mCameraManager;
    /**
     * Mirrors the torch state shown by imgFlash; initCamera resets it to false, so the icon and
     * the freshly opened camera agree.
     */
    private boolean isOpenFlash = false;
    /**
     * Runs startPreview off the main thread; a cached pool adds threads on demand, so each reopen
     * gets a worker even if an earlier preview start is still running.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();

    public static void start(Context context) {
        context.startActivity(new Intent(context, OcrCaptureActivity.class));
    }

    @Override
    protected int contentView() {
        return R.layout.activity_ocr_capture;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initSurfaceView();

        // Hides the crop guide once, 5000 ms after the view is set up; the subscription is
        // registered with getDisposable() so the activity's container holds it.
        Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposable().add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        cropHelperView.setShowGuide(false);
                    }
                });

        ABTestTrackHelper.trackOcrABTest(this, "ocr_scan_show");
    }

    private void initSurfaceView() {
        mCameraManager = new CameraManager(this);
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // initCamera also runs from surfaceCreated, so the camera reopens on return from pause as
        // well as when the surface first appears; the holder check inside makes the early call
        // harmless.
        initCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released on every pause, which is why onResume must reopen it rather than
        // assume it is still running.
        if (mSurfaceHolder != null) {
            mCameraManager.destroyCamera();
        }
    }

    @OnClick({R.id.tv_scan, R.id.img_album, R.id.img_flash, R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_album:
                TrackHelper.track(this, "ocr_click_album");
                jump2SelectPhoto();
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_scan:
                TrackHelper.track(this, "ocr_click_scan");
                startOcrScan();
                break;
            case R.id.img_flash:
                openOrCloseFlash();
                break;
        }
    }

    private void openOrCloseFlash() {
        // The flag flips first, so the icon and the camera call below both use the new state; for
        // example, false becomes true, shows the lit icon on a white circle and turns the torch
        // on.
        isOpenFlash = !isOpenFlash;
        if (isOpenFlash) {
            imgFlash.setImageResource(R.mipmap.qcr_light_slt);
            imgFlash.setBackgroundResource(R.drawable.shape_circle_white);
        } else {
            imgFlash.setImageResource(R.mipmap.qcr_light_icon);
            imgFlash.setBackgroundResource(R.drawable.shape_circle_mask);
        }
        mCameraManager.openOrCloseFlash(isOpenFlash);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 must equal the request code passed to forResult in jump2SelectPhoto; results for
        // other request codes, or cancelled picks, are ignored.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // maxSelectNum(1) limits the pick to one image, so only the first entry is read; an
            // empty list would throw here.
            LocalMedia localMedia = selectList.get(0);
            ocrPhoto(localMedia.getPath());
        }
    }

    /**
     * 跳转到相册获取图片
     */
    private void jump2SelectPhoto() {
        // Single-image gallery pick with the picker's own compression and crop enabled; the result
        // comes back through onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .compress(true)
                .enableCrop(true)
                .forResult(188);
    }

    private void ocrPhoto(String path) {
        // Tiny writes a compressed copy and reports its path; on success that copy goes to OCR,
        // and on failure only the scan button is re-enabled, with no message.
        Tiny.getInstance().source(path).asFile().compress((isSuccess, outfile, t) -> {
            if(isSuccess){
                requestOcrService(outfile);
            } else {
                enableScanBtn();
            }
        });
    }

    private void requestOcrService(String filePath) {
        // The whole file is read into memory and Base64-encoded, which is the form the
        // recognizer's recognize call takes.
        byte[] imgData = FileUtils.file2byte(filePath);
        String imageBase64 = EncryptHelper.getBase64(imgData);
        OCRParameters parameters = new OCRParameters.Builder().source("bible").timeout(100000).build();

        // Wraps the recognizer's callback API in an Observable so the result, or the error code
        // name as an IllegalStateException, reaches the observer on the main thread.
        Observable.create((ObservableOnSubscribe<OCRResult>) emitter -> {
            ImageOCRecognizer.getInstance(parameters).recognize(imageBase64, new OCRListener() {
                @Override
                public void onResult(final OCRResult result, final String input) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }

                @Override
                public void onError(final OcrErrorCode error) {
                    emitter.onError(new IllegalStateException(error.name()));
                    emitter.onComplete();
                }
            });
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OCRResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposable().add(d);
                        // The loading indicator is shown at subscription and hidden in onComplete
                        // or onError, whichever ends the stream.
                        showLoading();
                    }

                    @Override
                    public void onNext(OCRResult ocrResult) {
                        Log.d("BIBLE_OCR", ocrResult.getJson());
                        List<Region> regions = ocrResult.getRegions();
                        StringBuilder ocrStrBuilder = new StringBuilder();
                        // Line texts are joined in region order with no separator; for example,
                        // lines "In the beginning" and "God created" become "In the beginningGod
                        // created", and that single string is the search query.
                        for (Region region : regions) {
                            List<Line> lines = region.getLines();
                            for (Line line : lines) {
                                ocrStrBuilder.append(line.getText());
                            }
                        }

                        String ocrString = ocrStrBuilder.toString();
                        // With no recognized text the user gets a hint toast and the preview is
                        // reopened for another try.
                        if (EmptyUtils.assertNotEmpty(ocrString)) {
                            ocrScanSuccess(ocrString);
                        } else {
                            toast("未识别到文字，请对准文字后识别");
                            initCamera();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete is not delivered after an error
                        dismissLoading();
                        enableScanBtn();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                        enableScanBtn();
                    }
                });
    }

    private void enableScanBtn() {
        tvScan.setEnabled(true);
    }

    /**
     * 识别成功后，搜索结果跳转页面
     */
    private void ocrScanSuccess(String text) {
        ABTestConfigManager.getInstance().getABTestConfig();

        // Only the first search result is used; an empty list shows a toast and reopens the
        // camera, and a network error just reopens it.
        BibleRemoteDataSourceImp.getInstance().searchFullText(text, null, 10, new NoCacheCallback<List<SearchResultModel>>() {
            @Override
            public void onNetSuccess(List<SearchResultModel> data) {
                if (EmptyUtils.assertNotEmpty(data)) {
                    SearchResultModel searchResultModel = data.get(0);
                    checkCommentaryVersion(searchResultModel);
                    ABTestTrackHelper.trackOcrABTest(OcrCaptureActivity.this, "ocr_search_success");
                } else {
                    ToastUtil.toast("没有搜索到结果");
                    initCamera();
                }
            }

            @Override
            public void onNetError(String msg) {
                initCamera();
            }

            @Override
            public void onStart(Call call) {
                // Each request is registered with getCallManager() as it starts, as is the one in
                // checkCommentaryVersion.
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Opens the reader only once a local annotation bible record exists: if the database has none,
     * the first one from the server is stored first; an empty server list opens nothing.
     */
    private void checkCommentaryVersion(SearchResultModel searchResultModel) {
        List<AnnotationBibleEntity> annotationBibleList = DBManager.getInstance().getAnnotationBibleList();
        if (EmptyUtils.assertEmpty(annotationBibleList)) {
            //本地没有注解版本
            BibleRemoteDataSourceImp.getInstance().getAnnotationBibleList(new ResponseCallback<List<AnnotationBibleBean>>() {
                @Override
                public void onSuccess(List<AnnotationBibleBean> data) {
                    if (EmptyUtils.assertNotEmpty(data)) {
                        AnnotationBibleBean annotationBibleBean = data.get(0);
                        AnnotationBibleEntity annotationBibleEntity = new AnnotationBibleEntity();
                        annotationBibleEntity.setName(annotationBibleBean.getName());
                        // The server id becomes the entity's Long id; the description is filled
                        // with the name, since the bean provides no separate description here.
                        annotationBibleEntity.setId(Long.valueOf(annotationBibleBean.getId()));
                        annotationBibleEntity.setDesc(annotationBibleBean.getName());
                        annotationBibleEntity.setType(annotationBibleBean.getType());
                        DBManager.getInstance().putAnnotationBible(annotationBibleEntity);

                        jump2ReadCommentary(searchResultModel);
                    }
                }

                @Override
                public void onNetError(String msg) {
                    initCamera();
                }

                @Override
                public void onStart(Call call) {
                    getCallManager().add(call);
                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            jump2ReadCommentary(searchResultModel);
        }
    }

    private void jump2ReadCommentary(SearchResultModel searchResultModel) {
        SearchResultModel.VolumePoBean volumePoBean = searchResultModel.getVolumePo();
        SearchResultModel.ChapterPoBean chapterPoBean = searchResultModel.getChapterPo();
        SearchResultModel.SectionPoBean sectionPoBean = searchResultModel.getSectionPo();
        // Search results number volumes, chapters and sections from 1 while the reader takes
        // indexes from 0; for example, chapter 3, section 16 is passed as 2 and 15.
        ReadCommentaryActivity.start(this, volumePoBean.getTitle(),
                volumePoBean.getNumber() - 1, chapterPoBean.getNumber() - 1, sectionPoBean.getNumber() - 1, true);
    }

    private void startOcrScan() {
        // Disabled to block repeated captures; it is re-enabled when compression fails or the OCR
        // stream ends.
        tvScan.setEnabled(false);
        mCameraManager.takePhoto(data -> {
            Bitmap bmPrev = BitmapFactory.decodeByteArray(data, 0, data.length);
            // The decoded frame is rotated 90 degrees before scaling, so its orientation matches
            // the on-screen preview.
            bmPrev = BitmapUtils.rotateBitmap(bmPrev, 90, true);

            int surfaceViewWidth = surfaceView.getMeasuredWidth();
            int surfaceViewHeight = surfaceView.getMeasuredHeight();
            // Scaling to the measured preview size puts the bitmap in view coordinates, so the
            // guide rectangle crops exactly what the user framed; for example, on a 1080x1920
            // preview a rect of (100, 400, 980, 900) crops an 880x500 region.
            bmPrev = Bitmap.createScaledBitmap(bmPrev, surfaceViewWidth, surfaceViewHeight, true);

            Rect areaRect = cropHelperView.getAreaRect();
            bmPrev = BitmapUtils.cropBitmap(bmPrev, areaRect.left, areaRect.top, areaRect.width(), areaRect.height(), true);

            String imageCachePath = FileUtils.getImageCachePath(this);
            // The crop is written to the cache path and then goes through the same
            // compress-and-recognize path as a gallery image.
            BitmapUtils.saveToCache(imageCachePath, bmPrev);

            ocrPhoto(imageCachePath);
        });
    }

    @Override
    public boolean isShowPlayBottomBar() {
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        initCamera();
    }

    /**
     * Opens the driver at the preview size, starts the preview on the executor and resets the
     * flash state and icon; any exception is only printed, so the preview stays closed until the
     * next call.
     */
    private void initCamera() {
        if (mSurfaceHolder != null) {
            try {
                mCameraManager.openDriver(mSurfaceHolder, surfaceView.getMeasuredWidth(), surfaceView.getMeasuredHeight());
                executorService.execute(() -> mCameraManager.startPreview());
                isOpenFlash = false;
                imgFlash.setImageResource(R.mipmap.qcr_light_icon);
                imgFlash.setBackgroundResource(R.drawable.shape_circle_mask);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Surface size changes and destruction need no handling here; the camera is released in
     * onPause instead.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
