/*
 * Shares a poster built from reading-page text. The caller stores the title, the content and two
 * sub texts with setShareData, and view creation fills a poster layout from them. Picking an item
 * renders the poster's content area to a bitmap. The bitmap is then either saved to the album
 * after the storage permission is granted, or written to a file, compressed with Luban and passed
 * to the share platform. The platform reports back through the ShareCallback methods, which show
 * toasts and close the dialog on success.
 */
package com.belrivel.bible.dialog.share;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.FileUtils;
import com.android.baseLib.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.R;
import com.belrivel.bible.manager.commentguide.CommentGuideManager;
import com.belrivel.bible.manager.commentguide.ShareConfigManager;
import com.belrivel.bible.newlands.model.system.bean.GetShareConfigBean;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.BitmapUtils;
import com.belrivel.foundation.library.platform.BelrivelShare;
import com.belrivel.foundation.library.platform.callback.ShareCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * <pre>
 *     desc   : 读经页的 分享
 * </pre>
 */
public class ShareNoteDialog extends BaseShareDialog implements BaseShareDialog.ShareItemClickListener, ShareCallback {
    private static final String KEY_SCENE_TYPE = "scene_type";

    /**
     * 每日读经
     */
    public static final int TYPE_READ = 636;
    /**
     * 每日一句
     */
    public static final int TYPE_LINE = 637;
    /**
     * 每日灵感
     */
    public static final int TYPE_INSPIRATION = 638;
    private String title;
    private String content;
    private String noteText;
    private String sectionText;
    /**
     * Set in initPosterView and used by onClickShare and onDestroyView, so both rely on the view
     * having been created.
     */
    private ViewHolder mPosterViewHolder;
    /**
     * 分享对应的页面类型: 读经或者一句
     */
    private int mSceneType = TYPE_READ;

    public static ShareNoteDialog newInstance(int type) {
        // Kept in the arguments rather than in a field, so the type survives the fragment being
        // re-created by the system.
        Bundle args = new Bundle();
        args.putInt(KEY_SCENE_TYPE, type);
        ShareNoteDialog fragment = new ShareNoteDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A dialog built with the plain constructor has no arguments and keeps TYPE_READ.
        if (getArguments() != null) {
            mSceneType = getArguments().getInt(KEY_SCENE_TYPE, TYPE_READ);
        }

        // The poster is filled from the stored fields at this point, so setShareData has to be
        // called before the view is created; later calls do not update the poster shown.
        initPosterView();
        setShareItemClickListener(this);
    }

    @Override
    protected List<ShareItem> provideShareList() {
        // The third argument of each item is the platform id that onClickShare later receives.
        List<ShareItem> itemList = new ArrayList<>();
        itemList.add(new ShareItem( R.mipmap.pop_share_wechat, StringUtil.getString(R.string.wx_friend), 1));
        itemList.add(new ShareItem( R.mipmap.pop_share_pyq, StringUtil.getString(R.string.circle), 2));
        itemList.add(new ShareItem( R.mipmap.pop_share_qq, StringUtil.getString(R.string.qq_friend), 3));
        itemList.add(new ShareItem( R.mipmap.pop_share_qzone, StringUtil.getString(R.string.qq_zone), 4));
        return itemList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the poster's ButterKnife bindings together with the view, because the holder
        // created them in initPosterView.
        mPosterViewHolder.unbind();
    }

    @Override
    public void onClickShare(int platform) {
        track(platform);
        // Only platforms 1 and 2 are counted for the comment guide; 3, 4 and the save case are
        // not.
        if (platform == 1) {
            CommentGuideManager.getInstance().countShareCount();
        }else if (platform == 2) {
            CommentGuideManager.getInstance().countShareCount();
        }

        // The bitmap is taken once from the poster's content area before branching, so saving and
        // sharing use the same rendered image.
        Bitmap bitmapPoster = BitmapUtils.view2Bitmap(mPosterViewHolder.llContent);
        // -1: save the poster to the album instead of sharing it
        if (platform == -1) {
            // Captured before the asynchronous permission request so that the callback saves with
            // this activity.
            final Activity activity = requireActivity();
            new RxPermissions(requireActivity())
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            // A denial or an error only drops the save; no message is shown.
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
        } else {
            // Written to a file first because Luban works on files, and the compressed copy is
            // what gets shared.
            File bitmapFile = BitmapUtils.bitmap2File(MyApplication.getContext(), bitmapPoster);
            compressPic(bitmapFile.getAbsolutePath(), platform);
        }
    }

    /**
     * Compresses the poster file and shares the result. If compression reports an error, nothing
     * is shared and an error message is shown.
     */
    private void compressPic(final String imagePath, final int platFormType) {

        File file = new File(imagePath);

        // The compressed output goes to the app's file directory reported by FileUtils.
        String dirPath = FileUtils.getFileDirPath(MyApplication.getContext());

        // Luban leaves files of 200 KB or less uncompressed, so small posters are shared as they
        // are.
        Luban.with(getContext()).load(file).ignoreBy(200).setTargetDir(dirPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {

                        // GIF files and empty paths are passed through without compression.
                        return (!TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        String compressPath = file.getAbsolutePath();
                        // Falls back to the uncompressed poster if Luban returns a file without a
                        // path.
                        if (TextUtils.isEmpty(compressPath)) {
                            compressPath = imagePath;
                        }
                        // This dialog is the callback, so the outcome shows a toast, and success
                        // also closes the dialog.
                        BelrivelShare.getInstance().shareImage(platFormType, "", "", compressPath, ShareNoteDialog.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailed(e);
                    }
                }).launch();
    }

    private void track(int platform) {
        if (platform == 3) {
            if (mSceneType == TYPE_READ) {
            } else if (mSceneType == TYPE_LINE) {
            }else {
            }
        } else if (platform == 4) {
            if (mSceneType == TYPE_READ) {
            } else if (mSceneType == TYPE_LINE) {
            }else {
            }
        } else if (platform == 1) {
            if (mSceneType == TYPE_READ) {
            } else if (mSceneType == TYPE_LINE) {
            }else {
            }
        } else if (platform == 2) {
            if (mSceneType == TYPE_READ) {
            } else if (mSceneType == TYPE_LINE) {
            }else {
            }
        } else if (platform == -1) {
            if (mSceneType == TYPE_READ) {
            } else if (mSceneType == TYPE_LINE) {
            } else{
            }
        }
    }

    @Override
    public void onClickCancel() {

    }


    /**
     * Inflated against the container for its layout params, then attached after the container is
     * emptied, so only one poster is shown.
     */
    private void initPosterView() {
        View posterLayout = LayoutInflater.from(getContext()).inflate(R.layout.poster_share_note, layoutPosterContainer, false);
        mPosterViewHolder = new ViewHolder(posterLayout);
        mPosterViewHolder.setPosterData(title, content, noteText, sectionText);

        layoutPosterContainer.removeAllViews();
        layoutPosterContainer.addView(posterLayout);
    }

    /**
     * @param title       标题
     * @param content     正文
     * @param tipTitle    小标题
     * @param tipSubTitle 小标题的 内容
     */
    public void setShareData(String title, String content, String tipTitle, String tipSubTitle) {
        // tipTitle is kept as noteText and tipSubTitle as sectionText, and both reach
        // setPosterData in that same order.
        this.title = title;
        this.content = content;
        this.noteText = tipTitle;
        this.sectionText = tipSubTitle;
    }

    @Override
    public void onSuccess() {
        ToastUtil.toast("分享成功");
        // Success is the only outcome that closes the dialog; failure and cancel keep it open for
        // another try.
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
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.share_content)
        LinearLayout shareContent;
        @BindView(R.id.tv_mynote)
        TextView tvMynote;
        @BindView(R.id.tv_insp_title)
        TextView tvInspTitle;
        @BindView(R.id.tv_insp_content)
        TextView tvInspContent;
        @BindView(R.id.share_record)
        LinearLayout shareRecord;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.img_qr_code)
        ImageView imgQrCode;
        @BindView(R.id.tv_app_name)
        TextView tvAppName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        Unbinder bind;
        View view;

        ViewHolder(View view) {
            this.view = view;
            // The Unbinder is kept so the dialog can release these bindings in onDestroyView.
            bind = ButterKnife.bind(this, view);
        }

        /**
         * 填充 海报的内容
         *
         * @param title       标题
         * @param content     文章的内容
         * @param tipTitle    小标题内容: 分割当日灵感
         * @param tipSubTitle 小标题的内容
         */
        void setPosterData(String title, String content, String tipTitle, String tipSubTitle) {
            // An empty note picks the plain verse section; a non-empty note picks the record
            // section, which also shows the note. Only one of the two sections is visible.
            if (TextUtils.isEmpty(tipTitle)) {
                shareContent.setVisibility(View.VISIBLE);
                shareRecord.setVisibility(View.GONE);

                // The title and tipSubTitle are joined by a space, so "John 3" and "16" give "John
                // 3 16"; a null value prints as "null".
                tvTitle.setText(String.format("%s %s", title, tipSubTitle));
                tvContent.setText(content);
            } else {
                shareContent.setVisibility(View.GONE);
                shareRecord.setVisibility(View.VISIBLE);

                tvInspTitle.setText(String.format("%s %s", title, tipSubTitle));
                tvInspContent.setText(content);
                tvMynote.setText(tipTitle);
            }


            // The app name, description and QR code come from the share config on every fill,
            // whatever texts were passed in.
            GetShareConfigBean.ShareConfig shareConfig = ShareConfigManager.getInstance().getShareConfig();
            tvAppName.setText(shareConfig.getHomeShareTitle());
            tvDesc.setText(shareConfig.getHomeShareDesc());

            // With no QR code name in the config, the bundled image is shown; otherwise the name
            // is appended to the image base URL.
            if (EmptyUtils.assertEmpty(shareConfig.getAppQrCode())) {
                Glide.with(view.getContext())
                        .load(R.drawable.img_qr_code)
                        .into(imgQrCode);
            }else {
                Glide.with(view.getContext())
                        .load("https://images.bible-app.example/bible/images/" +
                                shareConfig.getAppQrCode())
                        .into(imgQrCode);
            }
        }

        public void unbind() {
            // The Unbinder throws if unbind is called a second time.
            if (bind != null) {
                bind.unbind();
            }
        }
    }

}
