/*
 * Builds a share poster for a manna from the serialized bean in the fragment arguments and places
 * it in the base dialog's poster container once the view exists. This dialog is both the
 * item-click listener and the share callback. A tap on a share item turns the poster view into a
 * bitmap. It is then either saved to the album once storage permission is granted, or written to a
 * file whose path goes to BelrivelShare. The result comes back through onSuccess, onFailed or
 * onCancel. When no bean was passed, mPosterView stays null and every share tap does nothing.
 */
package com.belrivel.bible.dialog;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.biblewiki.bean.WikiMannaShareBean;
import com.belrivel.bible.dialog.share.BaseShareDialog;
import com.belrivel.bible.manager.commentguide.CommentGuideManager;
import com.belrivel.bible.manager.commentguide.ShareConfigManager;
import com.belrivel.bible.newlands.model.system.bean.GetShareConfigBean;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.BitmapUtils;
import com.belrivel.foundation.library.platform.BelrivelShare;
import com.belrivel.foundation.library.platform.callback.ShareCallback;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares a manna as a poster: its title, release time and length, with the app's name and QR code.
 * The poster is sent as an image to the chosen platform, or saved to the album.
 */
public class WikiMannaShareDialog extends BaseShareDialog implements BaseShareDialog.ShareItemClickListener, ShareCallback {

    /**
     * The argument key under which newInstance stores the bean and initPosterView reads it back.
     */
    private static final String SHARE_BEAN = "share_bean";
    /**
     * The poster view, turned into a bitmap on every share tap; it stays null until initPosterView
     * finds a bean.
     */
    private View mPosterView;

    /**
     * The bean goes into the fragment arguments, so it is restored when the system recreates the
     * dialog.
     */
    public static WikiMannaShareDialog newInstance(WikiMannaShareBean shareBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHARE_BEAN, shareBean);
        WikiMannaShareDialog dialog = new WikiMannaShareDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPosterView();
        setShareItemClickListener(this);
    }

    /**
     * The four platforms, then saving to the album (code -1).
     */
    @Override
    protected List<ShareItem> provideShareList() {
        // onClickShare treats code -1 as "save to album" and passes any other code to
        // BelrivelShare as the platform type.
        List<ShareItem> items = new ArrayList<>();
        items.add(new ShareItem(R.mipmap.ic_share_wechat, StringUtil.getString(R.string.wx_friend), 1));
        items.add(new ShareItem(R.mipmap.ic_share_circle, StringUtil.getString(R.string.circle), 2));
        items.add(new ShareItem(R.mipmap.ic_share_qq, StringUtil.getString(R.string.qq_friend), 3));
        items.add(new ShareItem(R.mipmap.ic_share_qqspace, StringUtil.getString(R.string.qq_zone), 4));
        items.add(new ShareItem(R.mipmap.ic_share_save, StringUtil.getString(R.string.save_local_path), -1));
        return items;
    }

    private void initPosterView() {
        // A missing arguments bundle or bean leaves mPosterView null, which makes every later
        // share tap a no-op.
        WikiMannaShareBean bean = getArguments() == null ? null : (WikiMannaShareBean) getArguments().getSerializable(SHARE_BEAN);
        if (bean == null) {
            return;
        }
        // Inflated with the container as parent, for its layout params, but not attached (false);
        // the removeAllViews and addView pair below decides what is shown.
        mPosterView = LayoutInflater.from(getContext()).inflate(R.layout.poster_share_manna, layoutPosterContainer, false);
        ((TextView) mPosterView.findViewById(R.id.tv_manna_title)).setText(bean.getTitle());
        ((TextView) mPosterView.findViewById(R.id.tv_manna_time)).setText(bean.getTime());
        ((TextView) mPosterView.findViewById(R.id.tv_manna_length)).setText(getString(R.string.manna_share_content_length, bean.getContentLength()));
        GetShareConfigBean.ShareConfig shareConfig = ShareConfigManager.getInstance().getShareConfig();
        ((TextView) mPosterView.findViewById(R.id.tv_manna_app_name)).setText(shareConfig.getHomeShareTitle());
        ImageView qrCode = mPosterView.findViewById(R.id.img_manna_qr_code);
        // As on the other posters: the bundled QR image unless the config names one.
        if (EmptyUtils.assertEmpty(shareConfig.getAppQrCode())) {
            Glide.with(this).load(R.drawable.img_qr_code).into(qrCode);
        } else {
            Glide.with(this).load("https://app.example/bible/images/" + shareConfig.getAppQrCode()).into(qrCode);
        }
        // Clearing first means the container holds only this poster, even if the method runs
        // again.
        layoutPosterContainer.removeAllViews();
        layoutPosterContainer.addView(mPosterView);
    }

    @Override
    public void onClickShare(int platformType) {
        if (mPosterView == null) {
            return;
        }
        if (platformType != -1) {
            // Only platform shares are counted for the comment guide; saving to the album is not.
            CommentGuideManager.getInstance().countShareCount();
        }
        // The bitmap is taken from the poster view, so it captures whatever the view shows at the
        // moment of the tap.
        Bitmap bitmapPoster = BitmapUtils.view2Bitmap(mPosterView);
        if (platformType == -1) {
            // The activity is captured now because the permission result arrives later. The
            // getActivity check inside the callback skips the save if the fragment has been
            // detached by then.
            FragmentActivity activity = requireActivity();
            new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted && getActivity() != null) {
                    BitmapUtils.saveToAlbum(activity, bitmapPoster);
                }
            });
        } else {
            // The file is written through the application context. The share call gets only the
            // file path, with empty strings for its two text arguments.
            File file = BitmapUtils.bitmap2File(MyApplication.getContext(), bitmapPoster);
            BelrivelShare.getInstance().shareImage(platformType, "", "", file.getAbsolutePath(), this);
        }
    }

    /**
     * Empty: cancelling needs no extra action here.
     */
    @Override
    public void onClickCancel() {
    }

    @Override
    public void onSuccess() {
        // Success shows a toast and closes the dialog. Failure and cancel below only show a toast
        // and leave the dialog open for another try.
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
}
