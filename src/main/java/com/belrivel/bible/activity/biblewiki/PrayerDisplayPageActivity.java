/*
 * Shows a drafted prayer text with the user's nickname and a time, and publishes it when the user
 * confirms. The text and an open flag arrive as intent extras, which initData reads and
 * onNewIntent reads again when an existing instance is brought forward. The confirm button picks
 * one of two upload methods based on static ReleaseCache flags set by other screens, and onDestroy
 * resets those flags. Each upload is a chain of two requests on BibleRemoteDataSource, with
 * isUpload blocking repeat taps. Success posts a sticky UpdatePrayCountEvent and closes the page.
 */
package com.belrivel.bible.activity.biblewiki;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.DisplayUtil;
import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.biblewiki.cache.ReleaseCache;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.event.UpdatePrayCountEvent;
import com.belrivel.bible.model.User;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.utils.ThemeUtil;
import com.belrivel.bible.view.Shadow;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 祷告展示页
 */

public class PrayerDisplayPageActivity extends NewBaseActivity {
    private static final String EXTRA_CONTENT = "PrayerDisplayPageActivity_EXTRA_CONTENT";
    private static final String EXTRA_OPENTYPE = "PrayerDisplayPageActivity_EXTRA_OPENTYPE";

    @BindView(R.id.btn_success_pray_wiki)
    View mBtnSuccessPrayWiki;
    @BindView(R.id.display_content)
    TextView mTvDisplayContentText;
    @BindView(R.id.tv_username_and_time)
    TextView mTvUserTimeText;
    /**
     * Created once with the activity, so the time shown in onResume is the creation time, not the
     * time of each resume.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Open flag that uploadPrayContent sends as "open"; it is 1 when the intent carries no
     * EXTRA_OPENTYPE.
     */
    private int openType = 1;
    private String mContent = "";
    /**
     * Set when an upload chain starts and cleared only when the chain ends or fails, so taps in
     * between just show a toast.
     */
    private boolean isUpload = false;
    private BibleRemoteDataSource mDataSource = BibleRemoteDataSourceImp.getInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ThemeUtil.setStatusBarTransparent(this, false, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The 6 dp value serves as both the vertical shadow offset and the shadow blur radius; the
        // 24 dp value rounds the button corners.
        int offset = DisplayUtil.dp2px(this, 6);
        int corner = DisplayUtil.dp2px(this, 24);
        Shadow shadow = new Shadow.Builder()
                .setOffsetY(offset)
                .setShadowColor(Color.parseColor("#29990B0B"))
                .setBackgroundColor(Color.parseColor("#EF4E4E"))
                .setBackgroundRadius(corner)
                .setShadowRadius(offset)
                .build();
        shadow.setView(mBtnSuccessPrayWiki);
    }

    @Override
    protected void onResume() {
        super.onResume();
        User cacheUser = UserCache.getUser();
        // Without a cached user the label keeps its layout text.
        if (cacheUser != null) {
            String date = "";
            int minute = calendar.get(Calendar.MINUTE);
            // Pads single-digit minutes. For example, nickname "nick", hour 9 and minute 5 give
            // "nick 9:05"; the hour itself is not padded.
            if (minute < 10) {
                date = "0" + minute;
            } else {
                date = "" + minute;
            }
            String dateString = String.format("%s %d:%s", cacheUser.getNickname(), calendar.get(Calendar.HOUR_OF_DAY), date);
            mTvUserTimeText.setText(dateString);
        }
    }

    @Override
    protected void initData() {
        mContent = getIntent().getStringExtra(EXTRA_CONTENT);
        // A missing extra falls back to 1, which is always the case for start(Context, String).
        openType = getIntent().getIntExtra(EXTRA_OPENTYPE, 1);
        mTvDisplayContentText.setText(mContent);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Reached when the FLAG_ACTIVITY_REORDER_TO_FRONT set in start brings an existing instance
     * forward. The extras are read again so the page shows the new text and flag instead of the
     * old ones.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mContent = intent.getStringExtra(EXTRA_CONTENT);
        openType = intent.getIntExtra(EXTRA_OPENTYPE, 1);
        mTvDisplayContentText.setText(mContent);
    }

    public static void start(Context context, String content) {
        Intent intent = new Intent(context, PrayerDisplayPageActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        // Brings an instance already in the task to the front instead of stacking a new one; the
        // new extras then arrive through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    public static void start(Context context, String content, int openType) {
        Intent intent = new Intent(context, PrayerDisplayPageActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_OPENTYPE, openType);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_prayer_display_page;
    }

    @OnClick({R.id.back, R.id.btn_success_pray_wiki, R.id.tv_back_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            // Marks that the user went back to edit, which makes the path-3 branch below use
            // uploadPrayContent. The text handed to the editor is whatever is currently displayed.
            case R.id.tv_back_edit:
                ReleaseCache.isGoEditPage = true;
                EditPrayerActivity.start(PrayerDisplayPageActivity.this, mTvDisplayContentText.getText().toString());
                break;
            case R.id.btn_success_pray_wiki:
                // Branches on the static ReleaseCache state. For example, currentFromPath 3 with
                // isMyEdit false and isGoEditPage true calls uploadPrayContent(openType); with
                // isGoEditPage false it calls uploadPrayContent2(2). Any other currentFromPath,
                // such as the -1 left by onDestroy, makes the button do nothing.
                if (ReleaseCache.currentFromPath == 1) {
                    uploadPrayContent(openType);
                } else if (ReleaseCache.currentFromPath == 2) {
                    if (ReleaseCache.isMyEdit) {
                        uploadPrayContent(openType);
                    } else {
                        uploadPrayContent2(2);
                    }
                } else if (ReleaseCache.currentFromPath == 3) {
                    if (ReleaseCache.isMyEdit) {
                        uploadPrayContent(openType);
                    } else {
                        if (ReleaseCache.isGoEditPage) {
                            uploadPrayContent(openType);
                        } else {
                            uploadPrayContent2(2);
                        }
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // ReleaseCache is static and outlives this page, so its fields go back to their defaults
        // here. Otherwise the next prayer flow would inherit this one's path, edit marks, id and
        // first content.
        ReleaseCache.currentFromPath = -1;
        ReleaseCache.isMyEdit = false;
        ReleaseCache.isGoEditPage = false;
        ReleaseCache.currentPrayId = -1L;
        ReleaseCache.firstContent = null;
        super.onDestroy();
    }

    /**
     * 从发布页过来的，以及从自己已发布的圣经Wiki编辑过来的
     */
    private void uploadPrayContent(int open) {
        if (isUpload) {
            ToastUtil.toast("正在发布中....");
            return;
        }
        isUpload = true;
        // Both requests share this map. First, open and comment go up and the server returns the
        // new id; then the map is cleared and refilled with that id and record_type 2 for
        // uploadPrayId.
        final Map<String, Object> map = new HashMap<>();
        map.put("open", open);
        map.put("comment", mContent);
        // The outer onFinish is empty, so isUpload stays set while the second request runs. It is
        // cleared on the outer error, on a null id, or in the inner onFinish.
        mDataSource.uploadPrayContent(map, new NoCacheCallback<Integer>() {
            @Override
            public void onNetSuccess(Integer integer) {
                if (integer != null) {
                    map.clear();
                    map.put("comment_id", integer);
                    map.put("record_type", 2);
                    mDataSource.uploadPrayId(map, new NoCacheCallback<Object>() {
                        @Override
                        public void onNetSuccess(Object o) {
                            // Posted as sticky so a subscriber that registers after this page
                            // closes still receives the count update.
                            EventBus.getDefault().postSticky(new UpdatePrayCountEvent());
                            Toast.makeText(PrayerDisplayPageActivity.this, "祷告已发布，等待审核！", Toast.LENGTH_SHORT).show();
                            PrayerDisplayPageActivity.this.finish();
                        }

                        @Override
                        public void onNetError(String errorMsg) {
                            // The flag is not cleared here; the inner onFinish does that.
                            Toast.makeText(PrayerDisplayPageActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinish() {
                            isUpload = false;
                        }
                    });
                } else {
                    isUpload = false;
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetError(String errorMsg) {
                isUpload = false;
                Toast.makeText(PrayerDisplayPageActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 其他用户编辑的发布
     */
    private void uploadPrayContent2(int open) {
        if (isUpload) {
            ToastUtil.toast("正在发布中....");
            return;
        }
        isUpload = true;
        // Unlike uploadPrayContent, this method does not clear the map before the second request,
        // so uploadPrayId also receives open and comment.
        final Map<String, Object> map = new HashMap<>();
        map.put("open", open);
        map.put("comment", mContent);
        mDataSource.uploadPrayContent(map, new NoCacheCallback<Integer>() {
            @Override
            public void onNetSuccess(Integer integer) {
                if (integer != null) {
                    // The id sent comes from ReleaseCache.currentPrayId; the id returned by the
                    // first request is only checked for null.
                    map.put("comment_id", ReleaseCache.currentPrayId);
                    map.put("record_type", 2);
                    mDataSource.uploadPrayId(map, new NoCacheCallback<Object>() {
                        @Override
                        public void onNetSuccess(Object o) {
                            EventBus.getDefault().postSticky(new UpdatePrayCountEvent());
                            Toast.makeText(PrayerDisplayPageActivity.this, "祷告已发布，等待审核！", Toast.LENGTH_SHORT).show();
                            PrayerDisplayPageActivity.this.finish();
                        }

                        @Override
                        public void onNetError(String errorMsg) {
                            Toast.makeText(PrayerDisplayPageActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinish() {
                            isUpload = false;
                        }
                    });
                } else {
                    isUpload = false;
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetError(String errorMsg) {
                isUpload = false;
                Toast.makeText(PrayerDisplayPageActivity.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
