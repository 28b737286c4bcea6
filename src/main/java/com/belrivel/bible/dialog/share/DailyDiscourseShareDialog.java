/*
 * Share dialog that adds a save-to-album entry (platform type -1) to the base targets and handles
 * each tap itself. It registers itself as the base class's listener and keeps any caller-supplied
 * listener separately, calling it first on every share or cancel. The poster bitmap comes from an
 * OnGetShareContentListener at tap time; without one, or when it returns null, only the caller's
 * listener runs. Real platforms get the image written to a file and shared, with results reported
 * through the ShareCallback methods.
 */
package com.belrivel.bible.dialog.share;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;

import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.R;
import com.belrivel.bible.manager.commentguide.CommentGuideManager;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.BitmapUtils;
import com.belrivel.foundation.library.platform.BelrivelShare;
import com.belrivel.foundation.library.platform.callback.ShareCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class DailyDiscourseShareDialog extends BaseShareDialog implements BaseShareDialog.ShareItemClickListener, ShareCallback {

    private ShareItemClickListener mDeleteShareItemClickListener;
    private OnGetShareContentListener mOnGetShareContentListener;

    public DailyDiscourseShareDialog() {
        // register on the base class only, so this dialog never becomes its own delegate
        super.setShareItemClickListener(this);

    }

    public void setOnGetShareContentListener(OnGetShareContentListener onGetShareContentListener) {
        this.mOnGetShareContentListener = onGetShareContentListener;
    }

    @Override
    protected List<ShareItem> provideShareList() {
        List<ShareItem> items = super.provideShareList();
        items.add(
                new ShareItem(
                        R.mipmap.ic_share_save,
                        StringUtil.getString(R.string.save_local_path),
                        -1
                ));
        return items;
    }

    @Override
    public void setShareItemClickListener(ShareItemClickListener shareItemClickListener) {
        super.setShareItemClickListener(this);
        this.mDeleteShareItemClickListener = shareItemClickListener;
    }


    @Override
    public void onClickShare(int platformType) {
        if (mDeleteShareItemClickListener != null) {
            mDeleteShareItemClickListener.onClickShare(platformType);
        }
        if (mOnGetShareContentListener != null) {
            Bitmap bitmapPoster = mOnGetShareContentListener.createSharePoster();
            if (bitmapPoster != null) {
                // Only real platform shares are counted; saving to the album (-1) is not.
                boolean shouldCountShareCount = platformType != -1;
                if (shouldCountShareCount) {
                    CommentGuideManager.getInstance().countShareCount();
                }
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
                            // A denied permission does nothing and shows no message.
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
                    // The image is shared with empty title and text; this dialog receives the
                    // outcome as the callback.
                    BelrivelShare.getInstance().shareImage(platformType, "", "", file.getAbsolutePath(), this);

                }
            }
        }
    }

    @Override
    public void onClickCancel() {
        if (mDeleteShareItemClickListener != null) {
            mDeleteShareItemClickListener.onClickCancel();
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.toast("分享成功");
        // Only success dismisses here; failure and cancel just show a message.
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
     * Supplies the poster to share; it is called on each platform tap rather than once, so it can
     * render the current content.
     */
    public interface OnGetShareContentListener {
        Bitmap createSharePoster();
    }
}
