/*
 * Shows a share dialog whose poster is one remote image named by the share config, and shares or
 * saves that image when a share item is picked. On view creation the dialog registers itself as
 * the item listener and inflates the poster into the container provided by the base class. A click
 * loads the same image again as a Bitmap. It then either asks for storage permission and saves the
 * image to the album, or writes it to a file and hands the path to the share platform. The
 * platform reports back through the ShareCallback methods.
 */
package com.belrivel.bible.dialog.share;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.baseLib.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.R;
import com.belrivel.bible.manager.commentguide.CommentGuideManager;
import com.belrivel.bible.manager.commentguide.ShareConfigManager;
import com.belrivel.bible.utils.BitmapUtils;
import com.belrivel.foundation.library.platform.BelrivelShare;
import com.belrivel.foundation.library.platform.callback.ShareCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class ShareAppDialog extends BaseShareDialog implements BaseShareDialog.ShareItemClickListener, ShareCallback {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setShareItemClickListener(this);
        initPosterView();
    }

    private void initPosterView() {
        // Inflated against the container for its layout params, but attached only after the
        // container is emptied, so a re-created view never shows two posters.
        View posterLayout = LayoutInflater.from(getContext()).inflate(R.layout.poster_share_app, layoutPosterContainer, false);
        String navBgPicName = ShareConfigManager.getInstance().getShareConfig().getMineShareImage();
        ViewHolder holder = new ViewHolder(posterLayout);
        holder.setPosterData("https://images.bible-app.example/bible/images/" + navBgPicName);

        layoutPosterContainer.removeAllViews();
        layoutPosterContainer.addView(posterLayout);
    }

    @Override
    public void onClickShare(int platform) {
        // Counted for every click, including the save-to-album case, before the image is loaded.
        CommentGuideManager.getInstance().countShareCount();
        // Taken now, while the fragment is attached, because the Glide callback runs later and
        // reuses it.
        final FragmentActivity activity = requireActivity();

        String navBgPicName = ShareConfigManager.getInstance().getShareConfig().getMineShareImage();
        // The poster on screen is not captured; the bitmap comes from loading the configured image
        // URL again, so nothing is shared or saved until that load succeeds.
        Glide.with(requireContext())
                .asBitmap()
                .load("https://images.bible-app.example/bible/images/" + navBgPicName)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // -1: save the poster to the album instead of sharing it
                        if (platform == -1) {
                            saveBitmap(activity, resource);
                        } else {
                            File bitmapFile = BitmapUtils.bitmap2File(MyApplication.getContext(), resource);
                            // This dialog is passed as the callback, so the share outcome arrives
                            // in onSuccess, onFailed or onCancel below.
                            BelrivelShare.getInstance().shareImage(platform, "", "", bitmapFile.getAbsolutePath(), ShareAppDialog.this);
                        }
                    }
                });
    }

    private void saveBitmap(FragmentActivity activity, Bitmap bitmapPoster) {
        // Saves only when the permission is granted; a denial or an error is dropped without any
        // message.
        new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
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
    }

    @Override
    public void onClickCancel() {

    }

    @Override
    public void onSuccess() {
        ToastUtil.toast("分享成功");
        // Only success closes the dialog; failure and cancel leave it open so the user can pick
        // another item.
        dismiss();
    }

    @Override
    public void onFailed(Throwable throwable) {
        ToastUtil.toast("分享时发生错误");
    }

    @Override
    public void onCancel() {
        ToastUtil.toast("分享已取消");
    }


    static class ViewHolder {
        @BindView(R.id.img_app_background)
        ImageView mImgAppBackground;
        View view;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.view = view;
        }

        /**
         * Receives the full image URL built in initPosterView, not just the image name.
         */
        void setPosterData(String navBgPicKey) {
            Glide.with(view.getContext())
                    .load(navBgPicKey)
                    .into(mImgAppBackground);
        }
    }

}
