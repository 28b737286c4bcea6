/*
 * Shows a poster for the day's verse: a title and text loaded from cache and then the network, a
 * background image taken from the intent or picked at random from a server list, and app name,
 * description, share label and QR code from the share config. A title-bar action opens the reader
 * at that verse. Sharing is blocked until both the verse request and the image step have finished.
 * The dialog then renders the poster layout to a bitmap and reports the share with the image id
 * and verse numbers.
 */
package com.belrivel.bible.activity.dailydiscourse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.bitmap.BaseBitmap;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.view.TitleBar;
import com.bumptech.glide.Glide;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.read.ReadActivity;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.dialog.share.BaseShareDialog;
import com.belrivel.bible.dialog.share.DailyDiscourseShareDialog;
import com.belrivel.bible.manager.commentguide.ShareConfigManager;
import com.belrivel.bible.model.HomeBibleTodayModel;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.system.bean.GetShareConfigBean;
import com.belrivel.bible.utils.BitmapUtils;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtil;
import com.belrivel.http.remote.cache.CacheCallback;

import java.util.Random;

import retrofit2.Call;

public class DailyDiscourseLandingPageActivity extends NewBaseActivity {
    /**
     * Set by start(); when empty, the background is fetched from the server instead.
     */
    public static final String EXTRA_POSTER_IMG_ID = "extra_poster_img_id";
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_post_top_bg)
    ImageView mIvPostTopBg;
    @BindView(R.id.view_mask)
    View mViewMask;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_app_description)
    TextView mTvAppDescription;
    @BindView(R.id.iv_app_qr_code)
    ImageView mIvAppQrCode;
    @BindView(R.id.cl_poster)
    ConstraintLayout mClPoster;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    private DailyDiscourseShareDialog mShareDialog;
    private String mPosterImgId;
    /**
     * These three hold the numbers parsed from the verse data and stay 0 until a parse succeeds.
     */
    private int mVolumeIndex;
    private int mChapterIndex;
    private int mPartIndex;
    /**
     * Both flags are set on completion whether the load worked or not; share() waits for both of
     * them.
     */
    private boolean isGetPosterBg;
    private boolean isGetBibleData;

    @Override
    protected int contentView() {
        return R.layout.activity_daily_discourse;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleBar();
    }

    private void initTitleBar() {
        mTitleBar.addAction(new TitleBar.Action() {
            @Override
            public int getTextColor() {
                return Color.parseColor("#5E6670");
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public String getText() {
                return "阅读本章";
            }

            @Override
            public void performAction(View view) {
                // Subtracts one from each stored number before passing it to the reader.
                ReadActivity.startReadActivity(getActivity(), mVolumeIndex - 1, mChapterIndex - 1, mPartIndex - 1, true);
                TrackHelper.track(getActivity(), "event_dailydiscourse_read_current_chapter", "title", String.valueOf(mTvTitle.getText()));
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Both loads are asynchronous, while setPosterData fills the static poster parts at once.
        getToadyRecommend();
        getHomeImages();
        setPosterData();
    }

    private void getToadyRecommend() {
        mBibleRemoteDataSource.getTodayBible(new CacheCallback<HomeBibleTodayModel>() {
            @Override
            public void onCacheSuccess(HomeBibleTodayModel data) {
                LogUtils.d("getToadyRecommend", "onCacheSuccess" + data.toString());
                // Both the cache and network callbacks render the data, so a cached verse can show
                // first and then be replaced by the network result.
                showTodayBible(data);
            }

            @Override
            public void onNetSuccess(HomeBibleTodayModel data) {
                LogUtils.d("getToadyRecommend", "onNetSuccess" + data.toString());
                showTodayBible(data);
            }

            @Override
            public void onNetError(String msg) {
                LogUtils.e("getToadyRecommend", msg);
            }

            @Override
            public void onFinish() {
                // Set after success or error, so a failed request still unblocks sharing.
                isGetBibleData = true;
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }
        });
    }

    private void showTodayBible(HomeBibleTodayModel data) {
        if (data == null) {
            return;
        }
        HomeBibleTodayModel.VolumePoBean volumePo = data.getVolumePo();
        HomeBibleTodayModel.ChapterPoBean chapterPo = data.getChapterPo();
        HomeBibleTodayModel.SectionPoBean sectionPo = data.getSectionPo();

        if (volumePo == null || chapterPo == null || sectionPo == null) {
            return;
        }
        // Example: a volume titled "X", chapter "3" and section "16" give the title "X  3:16",
        // with two spaces before the numbers.
        String tvTitle = volumePo.getTitle() + "  " + chapterPo.getNumber() + ":" + sectionPo.getNumber();
        String content = sectionPo.getContent();

        mTvTitle.setText(tvTitle);
        mTvContent.setText(content);
        try {
            mVolumeIndex = Integer.parseInt(volumePo.getNumber());
            mChapterIndex = Integer.parseInt(chapterPo.getNumber());
            // A section number may be a comma-separated list, and only the first entry is used;
            // "16,17" gives 16. If any parse throws, the fields keep their earlier values.
            mPartIndex = Integer.parseInt(sectionPo.getNumber().split(",")[0]);

        } catch (Exception e) {

        }

    }

    private void getHomeImages() {
        mPosterImgId = getIntent().getStringExtra(EXTRA_POSTER_IMG_ID);
        if (!TextUtils.isEmpty(mPosterImgId)) {
            BaseBitmap.displayLoad(getActivity(), mIvPostTopBg, mPosterImgId, R.drawable.home_bg);
            // No request is needed when an id was passed in, so the image step counts as done at
            // once.
            isGetPosterBg = true;
        } else {
            mBibleRemoteDataSource.getHomeTodayImages(new ResponseCallback<String>() {
                @Override
                public void onSuccess(String msg) {
                    if (EmptyUtils.assertNotEmpty(msg)) {
                        // Example: "a,b,c" gives a random index from 0 to 2. The raw entry, not
                        // the formatted URL, is kept as mPosterImgId for the share upload.
                        String[] split = msg.split(",");
                        int i = new Random().nextInt(split.length);
                        String imgUrl = FormatUtils.formatImage(split[i]);
                        BaseBitmap.displayLoad(getActivity(), mIvPostTopBg, imgUrl, R.drawable.home_bg);
                        mPosterImgId = split[i];
                    }
                }

                @Override
                public void onNetError(String msg) {

                }

                @Override
                public void onFinish() {
                    // Set even after an error or an empty response, so sharing is not blocked
                    // forever.
                    isGetPosterBg = true;
                }

                @Override
                public void onStart(Call call) {
                    getCallManager().add(call);
                }
            });
        }
    }

    void setPosterData() {
        GetShareConfigBean.ShareConfig shareConfig = ShareConfigManager.getInstance().getShareConfig();
        mTvAppName.setText(shareConfig.getHomeShareTitle());
        mTvAppDescription.setText(shareConfig.getHomeShareDesc());
        // 分享按钮文案
        mTvShare.setText(shareConfig.getBibleTodaySBtnTitle());
        // An empty QR code value falls back to the bundled drawable; otherwise the value is
        // appended to a fixed base address.
        if (EmptyUtils.assertEmpty(shareConfig.getAppQrCode())) {
            // 如果为空加载本地
            Glide.with(this).load(R.drawable.img_qr_code).into(mIvAppQrCode);
        } else {
            Glide.with(this).load("https://app.placeholder.example/bible/images/" + shareConfig.getAppQrCode()).into(mIvAppQrCode);
        }
    }

    public static void start(Context context, String imgId) {
        Intent intent = new Intent(context, DailyDiscourseLandingPageActivity.class);
        intent.putExtra(DailyDiscourseLandingPageActivity.EXTRA_POSTER_IMG_ID, imgId);
        context.startActivity(intent);
    }

    @Override
    public boolean isShowPlayBottomBar() {
        return false;
    }

    /**
     * Field initializers run during construction, so this source is ready before initData uses it.
     */
    private BibleRemoteDataSource mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();

    @OnClick(R.id.tv_share)
    void share() {
        // Sharing is refused until both flags are set, because the poster would otherwise be
        // captured half loaded.
        if (!isGetBibleData || !isGetPosterBg) {
            toast("数据加载中");
            return;
        }
        // The dialog and its listeners are created once and reused on later share taps.
        if (mShareDialog == null) {
            mShareDialog = new DailyDiscourseShareDialog();
            mShareDialog.setOnGetShareContentListener(() -> {
                // The poster is rendered at share time, so the bitmap holds the current text and
                // image.
                return BitmapUtils.view2Bitmap(mClPoster);
            });
            mShareDialog.setShareItemClickListener(new BaseShareDialog.ShareItemClickListener() {
                @Override
                public void onClickShare(int shareType) {
                    // Sends the image id and the one-based verse numbers as strings.
                    mBibleRemoteDataSource.uploadTodayShareData(
                            mPosterImgId,
                            String.valueOf(mVolumeIndex),
                            String.valueOf(mChapterIndex),
                            String.valueOf(mPartIndex)
                    );
                }

                @Override
                public void onClickCancel() {

                }
            });
        }

        mShareDialog.show(getSupportFragmentManager(), "ShareDialog");
        TrackUtil.trackShareClick("homepage", "botton");
        TrackUtil.trackContentShareClick("daily");
    }
}
