/*
 * Home-screen share dialog that shows a poster built from a title, body text and background image,
 * and shares a bitmap of it. newInstance stores the three strings as arguments. onViewCreated lets
 * the base build the share grid, then inflates the poster into the base container and registers
 * the dialog as its own share listener. A tap renders the poster's rl_content view to a bitmap. It
 * then either saves it to the album after a storage permission grant (type -1), or writes it to a
 * file and shares it, with results reported through the ShareCallback methods.
 */
package com.belrivel.bible.dialog.share;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.baseLib.bitmap.BaseBitmap;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.R;
import com.belrivel.bible.manager.commentguide.CommentGuideManager;
import com.belrivel.bible.manager.commentguide.ShareConfigManager;
import com.belrivel.bible.newlands.model.system.bean.GetShareConfigBean;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.BitmapUtils;
import com.belrivel.bible.view.AspectRatioImageView;
import com.belrivel.foundation.library.platform.BelrivelShare;
import com.belrivel.foundation.library.platform.callback.ShareCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页 - 分享圣经
 */
public class HomeShareDialog extends BaseShareDialog implements BaseShareDialog.ShareItemClickListener, ShareCallback {

    /**
     * Argument keys written by newInstance and read back in initPosterView.
     */
    private static final String TITLE = "title";
    private static final String CONTENT = "content";
    private static final String BACKGROUND_URL = "background_url";
    private String mBibleTitle;
    private String mBibleContent;
    private String mBackgroundUrl;
    private ViewHolder mPosterViewHolder;

    /**
     * Passing values as fragment arguments keeps them when the system recreates the fragment.
     */
    public static HomeShareDialog newInstance(String title, String content, String backgroundUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(CONTENT, content);
        bundle.putString(BACKGROUND_URL, backgroundUrl);
        HomeShareDialog shareDialog = new HomeShareDialog();
        shareDialog.setArguments(bundle);
        return shareDialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPosterView();
        // Registered after the base setup; the base reads the listener only when an item is
        // tapped, so this order still works.
        setShareItemClickListener(this);
    }

    @Override
    protected List<ShareItem> provideShareList() {
        // Replaces rather than extends the base list so these icons are used; the fifth item, type
        // -1, is the save-to-album entry.
        List<ShareItem> items = new ArrayList<>();
        items.add(new ShareItem(R.mipmap.ic_share_wechat, StringUtil.getString(R.string.wx_friend), 1));
        items.add(new ShareItem(R.mipmap.ic_share_circle, StringUtil.getString(R.string.circle), 2));
        items.add(new ShareItem(R.mipmap.ic_share_qq, StringUtil.getString(R.string.qq_friend), 3));
        items.add(new ShareItem(R.mipmap.ic_share_qqspace, StringUtil.getString(R.string.qq_zone), 4));
        items.add(
                new ShareItem(
                        R.mipmap.ic_share_save,
                        StringUtil.getString(R.string.save_local_path),
                        -1
                ));
        return items;
    }

    private void initPosterView() {
        Bundle args = getArguments();
        // Without arguments no poster is built and mPosterViewHolder stays null.
        if (args == null) {
            return;
        }
        mBackgroundUrl = args.getString(BACKGROUND_URL);
        mBibleTitle = args.getString(TITLE);
        mBibleContent = args.getString(CONTENT);
        // Inflated against the container for its layout params but not attached; it is added after
        // the container is emptied, so only one poster is shown.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.poster_home_share_bible, layoutPosterContainer, false);
        mPosterViewHolder = new ViewHolder(itemView);
        mPosterViewHolder.setPosterData(mBibleTitle, mBibleContent, mBackgroundUrl);

        layoutPosterContainer.removeAllViews();
        layoutPosterContainer.addView(itemView);
    }

    @Override
    public void onClickShare(int platformType) {
        // Every platform tap is counted as a share; saving (-1) is not.
        boolean shouldCountShareCount = platformType != -1;
        if (shouldCountShareCount) {
            CommentGuideManager.getInstance().countShareCount();
        }
        // Only rl_content is captured, so poster views outside it do not appear in the shared
        // image.
        Bitmap bitmapPoster = BitmapUtils.view2Bitmap(mPosterViewHolder.rlContent);
        if (platformType == -1) {
            //save to album
            final Activity activity = requireActivity();
            RxPermissions rxPermissions = new RxPermissions(requireActivity());
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        BitmapUtils.saveToAlbum(activity, bitmapPoster);
                    }

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            File file = BitmapUtils.bitmap2File(MyApplication.getContext(), bitmapPoster);
            BelrivelShare.getInstance().shareImage(platformType, "", "", file.getAbsolutePath(), this);
        }
    }

    @Override
    public void onClickCancel() {

    }

    @Override
    public void onSuccess() {
        // Only a successful share dismisses here; failure and cancel just show a message.
        ToastUtil.toast("分享成功");
        dismiss();
    }

    @Override
    public void onFailed(Throwable t) {
        ToastUtil.toast("分享时发生错误");
    }

    @Override
    public void onCancel() {
        ToastUtil.toast("分享已取消");
    }

    /**
     * Poster views bound with ButterKnife; mView keeps the root so the image loaders can get a
     * Context.
     */
    static class ViewHolder {
        @BindView(R.id.share_bg_img)
        AspectRatioImageView shareBgImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.layout_top)
        RelativeLayout layoutTop;
        @BindView(R.id.tv_app_name)
        TextView tvAppName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.bottom_rl)
        ConstraintLayout bottomRl;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.img_qr_code)
        ImageView mImgQrCode;


        private View mView;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.mView = view;
        }

        void setPosterData(String title, String content, String backgroundImg) {
            GetShareConfigBean.ShareConfig shareConfig = ShareConfigManager.getInstance().getShareConfig();
            tvTitle.setText(title);
            tvContent.setText(content);
            // Loads the background from the given URL, passing home_bg as the default drawable.
            BaseBitmap.displayLoad(mView.getContext(), shareBgImg, backgroundImg, R.drawable.home_bg);
            tvAppName.setText(shareConfig.getHomeShareTitle());
            tvDesc.setText(shareConfig.getHomeShareDesc());
            // An empty QR code name in the share config falls back to the bundled image; otherwise
            // the name is appended to a fixed remote path and loaded.
            if(EmptyUtils.assertEmpty(shareConfig.getAppQrCode())){
                Glide.with(mView.getContext())
                        .load(R.drawable.img_qr_code)
                        .into(mImgQrCode);
            }else{
                Glide.with(mView.getContext())
                        .load("https://app.example/bible/images/" + shareConfig.getAppQrCode())
                        .into(mImgQrCode);
            }


        }
    }
}
