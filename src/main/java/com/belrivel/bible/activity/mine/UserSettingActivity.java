/*
 * Shows the signed-in user's profile settings and lets the user change the avatar, open nickname
 * editing, start phone login, bind WeChat and log out. showView reads the cached User on every
 * resume and fills in the nickname, avatar, masked phone, WeChat state and two optional time rows.
 * An avatar change runs from a tap through a storage and camera permission check, the single-image
 * picker, Luban compression and ImageUploadHelper's upload. It then sends the returned image id to
 * the profile service and writes it back into UserCache. WeChat binding and logout also go through
 * the profile service, and each network call they start is added to the activity's call manager.
 */
package com.belrivel.bible.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baseLib.bitmap.BaseBitmap;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.FileUtils;
import com.android.baseLib.util.PrintToastUtil;
import com.android.baseLib.view.CircleImageView;
import com.android.baseLib.view.FindViewId;
import com.belrivel.bible.MyActivity;
import com.belrivel.bible.R;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.event.LogoutEvent;
import com.belrivel.bible.event.WechatCodeEvent;
import com.belrivel.bible.http.URL;
import com.belrivel.bible.manager.LoginManager;
import com.belrivel.bible.model.User;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.profile.ProfileRemoteDataSourceImp;
import com.belrivel.bible.picSelcted.ImageUploadHelper;
import com.belrivel.bible.utils.TrackHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * desc：用户设置界面
 */
public class UserSettingActivity extends MyActivity {

    @FindViewId(id = R.id.head_image)
    private CircleImageView headImg;

    @FindViewId(id = R.id.nickname_view)
    private LinearLayout nickNameView;

    @FindViewId(id = R.id.nickname_tv)
    private TextView nickNameTv;

    @FindViewId(id = R.id.wechat_view)
    private LinearLayout wechatView;

    @FindViewId(id = R.id.wechat_bind_tv)
    private TextView wechatBindTv;

    @FindViewId(id = R.id.mobile_view)
    private LinearLayout mobileView;

    @FindViewId(id = R.id.phone_tv)
    private TextView phoneTv;

    @FindViewId(id = R.id.mobile_next_img)
    private ImageView mobileNextImg;

    @FindViewId(id = R.id.wechat_next_img)
    private ImageView weChatNextImg;

    @FindViewId(id = R.id.ll_shouxi_time)
    private LinearLayout llShouXiTime;


    @FindViewId(id = R.id.ll_believe_god_time)
    private LinearLayout llBelieveGodTime;

    @FindViewId(id = R.id.tv_shouxi_time)
    private TextView tvShouxiTime;

    @FindViewId(id = R.id.tv_believe_time)
    private TextView tvBelieveGodTime;

    @FindViewId(id = R.id.login_off)
    private TextView loginOffTv;

    /**
     * Created in onCreate and used only by the WeChat row's click handler to send an authorization
     * request.
     */
    private IWXAPI wxApi;

    /**
     * Both entries must be granted before the picker opens: the avatar tap compares
     * grantedPermissionList's size with this array's length, so adding an entry here raises that
     * threshold.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, // 读写
            Manifest.permission.CAMERA, // 相机
    };

    /**
     * Filled in addPermission with permissions that are missing and for which no rationale should
     * be shown. A missing permission whose rationale flag is true lands in neither list, so it is
     * never requested from this screen.
     */
    private List<String> permissionList = new ArrayList<>(); // 没有的权限
    private List<String> grantedPermissionList = new ArrayList<>(); // 已经拥有的权限
    /**
     * Static, so it outlives this activity: once a permission request has been made, later
     * instances in the same process never request again, and a tap then does nothing unless every
     * permission is already held.
     */
    private static boolean isCheckPermission = false;

    /**
     * Created by updataHeadPic from initView, so it exists before compressPic can call
     * aliYunUpload on it.
     */
    private ImageUploadHelper mImageUploadHelper;

    public static void startUserSettingActivity(Context context){
        Intent intent = new Intent(context, UserSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isShowBottomBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than only in onCreate picks up changes made by screens this one
        // starts, such as nickname editing or login.
        showView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        // Registration pairs with the unregister in onDestroy; without it getKeyWord would never
        // receive a WechatCodeEvent.
        EventBus.getDefault().register(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Permission state is captured here, before initView installs the avatar tap that reads
        // both lists.
        addPermission();
        initView();
        TrackHelper.track(this,"open_usermanager");
    }

    private void addPermission() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) ==
                    PackageManager.PERMISSION_GRANTED) {
                grantedPermissionList.add(permission);
            } else {
                // 如果没有授予该权限，就去提示用户请求
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    permissionList.add(permission);
                }
            }
        }

    }

    private void showView() {
        User user = UserCache.getUser();
        // With no cached user, nothing is updated and the views keep their previous content.
        if (user != null){
            nickNameTv.setText(user.getNickname());
            String headImgUrl = user.getImageId();
            // Reset to the default picture first, so a user without an image id never keeps an
            // earlier picture; the loader also falls back to this picture.
            headImg.setImageResource(R.drawable.head_pic);
            if (!TextUtils.isEmpty(headImgUrl)){
                // Any value containing "http" is used as a full URL; anything else is treated as a
                // stored image id and turned into a URL by URL.ALIYUNIMAGE_URL.
                if (headImgUrl.indexOf("http") != -1){
                    BaseBitmap.displayLoad(mActivity, headImg, headImgUrl, R.drawable.head_pic);
                }else{
                    BaseBitmap.displayLoad(mActivity, headImg, URL.ALIYUNIMAGE_URL(headImgUrl), R.drawable.head_pic);
                }
            }
            String phone = user.getMobile();
            if (!TextUtils.isEmpty(phone)){
                // Keeps the first three and the last four characters, so the number must have at
                // least seven; for example 12345678901 becomes 123****8901.
                String mobileNo = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
                phoneTv.setText(mobileNo);
                // A bound phone hides the arrow, which matches the mobile click handler: it only
                // acts when no phone is set.
                mobileNextImg.setVisibility(View.GONE);
            } else {
                phoneTv.setText(getString(R.string.no_bind));
                mobileNextImg.setVisibility(View.VISIBLE);
            }
            // A non-empty value other than "1" shows the not-bound text with the arrow; an empty
            // value or "1" shows the bound text. getKeyWord stores "1" after a successful bind.
            if (!TextUtils.isEmpty(user.getWx()) && !user.getWx().equals("1")) {//是否绑定了微信，如果绑定  则不显示箭头
                wechatBindTv.setText(getString(R.string.no_bind));
                weChatNextImg.setVisibility(View.VISIBLE);
            }else{
                weChatNextImg.setVisibility(View.GONE);
                wechatBindTv.setText(getString(R.string.already_bind));
            }
            // Each time row is shown only when its value is non-empty, so a user without these
            // dates sees neither row.
            if (EmptyUtils.assertNotEmpty(user.getSxTime())) {
                tvShouxiTime.setText(user.getSxTime());
                llShouXiTime.setVisibility(View.VISIBLE);
            }else{
                llShouXiTime.setVisibility(View.GONE);
            }
            if (EmptyUtils.assertNotEmpty(user.getXzTime())) {
                tvBelieveGodTime.setText(user.getXzTime());
                llBelieveGodTime.setVisibility(View.VISIBLE);
            }else{
                llBelieveGodTime.setVisibility(View.GONE);
            }


        }
    }

    private void initView() {
        // Runs before any avatar tap can happen, so the upload helper and its listener are ready
        // when a picked image is compressed.
        updataHeadPic();
        loginOffTv.setOnClickListener(view -> logout());
        nickNameView.setOnClickListener(view -> SetNickNameActivity.startSetNickNameActivity(mActivity));
        wechatView.setOnClickListener(view -> {
            // Uses the same test as showView: an authorization request is sent only for a value
            // that is neither empty nor "1"; otherwise the label is just set to the bound text.
            if (!TextUtils.isEmpty(UserCache.getUser().getWx()) && !UserCache.getUser().getWx().equals("1")){
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                wxApi.sendReq(req);
            }else{
                wechatBindTv.setText(getString(R.string.already_bind));
            }
        });
        mobileView.setOnClickListener(view -> {
            // Starts the login flow only when a user is cached and has no phone; a bound phone
            // makes the row inert.
            if (UserCache.getUser()!= null && TextUtils.isEmpty(UserCache.getUser().getMobile())) {
                LoginManager.getInstance().login(mActivity);
            }
        });
        headImg.setOnClickListener(view -> {
            // If every permission is already held, the picker opens directly. Otherwise a request
            // is made only for the requestable missing ones, and only once per process because of
            // isCheckPermission. Request code 1 is the case onRequestPermissionsResult handles.
            if (grantedPermissionList.size() == UserSettingActivity.permissions.length) {
                selecPhoto();
            } else if (!permissionList.isEmpty() && !isCheckPermission) {
                isCheckPermission = true;
                ActivityCompat.requestPermissions(UserSettingActivity.this,
                        permissionList.toArray(new String[permissionList.size()]), 1);
            }
        });
    }

    private void logout() {
        // Only a successful server call clears UserCache, posts LogoutEvent and closes this
        // screen; on error the user stays logged in and sees a toast.
        ProfileRemoteDataSourceImp.getInstance().logout(new NoCacheCallback<Object>() {
            @Override
            public void onNetSuccess(Object bean) {
                UserCache.clean();
                EventBus.getDefault().post(new LogoutEvent());
                UserSettingActivity.this.finish();
            }

            @Override
            public void onNetError(String errorMessage) {
                PrintToastUtil.showToast(getString(R.string.logout_failed));
            }

            @Override
            public void onStart(Call call) {
                // Each started call is handed to the activity's call manager.
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    private void selecPhoto() {
        // Opens a gallery of still images with a camera entry, one required and one allowed
        // selection. Request code 188 must match the check in onActivityResult.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .sizeMultiplier(0.5f)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent mData) {
        super.onActivityResult(requestCode, resultCode, mData);
        // The selected list is read back through the picker. Only the first entry is
        // used, matching the single-selection picker.
        if (requestCode == 188 && mData != null) {
            List<LocalMedia> array = PictureSelector.obtainMultipleResult(mData);
            String upload = array.get(0).getPath();
            // Only the picked file's path goes on; compression and upload continue asynchronously
            // from here.
            compressPic(upload);
        }
    }

    private void compressPic(String upload) {
        File file = new File(upload);
        String fileDirPath = FileUtils.getFileDirPath(mActivity);

        // Luban does not compress files of 200 KB or less and writes its output into the app's
        // file directory from FileUtils. The filter also leaves empty paths and GIF files
        // uncompressed.
        Luban.with(this.mActivity).load(file).ignoreBy(200).setTargetDir(fileDirPath).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                String compressPath = file.getAbsolutePath();
                // If the result has an empty path, the originally picked path is uploaded instead.
                if (TextUtils.isEmpty(compressPath)) {
                    compressPath = upload;
                }


                // The same path is passed as both arguments of Upload; the result arrives in the
                // listener installed by updataHeadPic.
                mImageUploadHelper.aliYunUpload(new ImageUploadHelper.Upload<>(compressPath, compressPath));

            }

            // A failed compression ends here: nothing is uploaded and a failure message is shown.
            @Override
            public void onError(Throwable e) {
                PrintToastUtil.showToast(getString(R.string.modify_failed));
            }
        }).launch();
    }

    private void updataHeadPic() {
        // The null check makes repeated calls reuse the first helper and listener instead of
        // creating new ones.
        if (mImageUploadHelper == null) {
            mImageUploadHelper = new ImageUploadHelper(mActivity);

            mImageUploadHelper.setUploadListener(new ImageUploadHelper.UploadListener() {
                @Override
                public void onSuccess(boolean isOss, ImageUploadHelper.Upload upload, final String imageID) {
                    // The new image id is sent with null for the second field. Only after the
                    // server accepts it is the cached user updated and the avatar redrawn through
                    // showView.
                    ProfileRemoteDataSourceImp.getInstance().updateUserInfo(imageID, null, new NoCacheCallback<Object>() {
                        @Override
                        public void onNetSuccess(Object result) {
                            PrintToastUtil.showToast(getString(R.string.modify_success));
                            User user = UserCache.getUser();
                            user.setImageId(imageID);
                            // Writing back to UserCache keeps the next showView, including the one
                            // in onResume, in line with the server.
                            UserCache.putUser(user);
                            showView();
                        }

                        @Override
                        public void onNetError(String errorMessage) {
                            PrintToastUtil.showToast(getString(R.string.modify_failed));
                        }

                        @Override
                        public void onStart(Call call) {
                            getCallManager().add(call);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                }

                @Override
                public void onStart(Object key) {

                }

                @Override
                public void onFailed(ImageUploadHelper.Upload upload, String message) {
                    // Upload failure shows the same message as a compression failure, and the
                    // cached image id stays unchanged.
                    PrintToastUtil.showToast(getString(R.string.modify_failed));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so a destroyed activity receives no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Counts granted results and records each one in grantedPermissionList, so a later
                // tap can open the picker directly once its size reaches the permissions array
                // length.
                int size = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    if (grantResult == PackageManager.PERMISSION_GRANTED) { // 这个是权限授权的判断
                        size++;
                        grantedPermissionList.add(permissions[i]);
                    }
                }
                // 如果所有权限都被允许
                if (grantResults.length > 0 && size == grantResults.length) {
                    // For example, two permissions requested and both granted gives size 2 and the
                    // picker opens; one denial leaves size 1 and nothing happens.
                    selecPhoto();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread, so the callbacks can update views; an event with an empty code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getKeyWord(WechatCodeEvent event){
        String code = event.getWechatCode();
        if(!TextUtils.isEmpty(code)){
            ProfileRemoteDataSourceImp.getInstance().bindWeChat(code, new NoCacheCallback<Object>() {
                @Override
                public void onNetSuccess(Object result) {
                    PrintToastUtil.showToast(getString(R.string.bind_success));
                    // Setting the label and storing "1" in the cached user make showView and the
                    // WeChat click handler treat the account as bound from now on.
                    wechatBindTv.setText(getString(R.string.already_bind));
                    User user = UserCache.getUser();
                    user.setWx("1");
                    UserCache.putUser(user);
                }

                @Override
                public void onNetError(String errorMessage) {
                    PrintToastUtil.showToast(getString(R.string.bind_failed));
                }

                @Override
                public void onStart(Call call) {
                    getCallManager().add(call);
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }
}
