/*
 * Hosts one category's audio list under a title bar. Callers launch it through start, which stores
 * the category id and title as intent extras. initView reads them back, sets the title and picks
 * which fragment to show from the id. The listener and data hooks do nothing here.
 */
package com.belrivel.bible.activity.audiosquare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import butterknife.BindView;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;

public class AudioCateListActivity extends NewBaseActivity {

    /**
     * Intent extra keys shared by start and initView. Both must use these same constants, or the
     * values arrive as null.
     */
    public static final String EXTRA_AUDIO_CATE_ID = "extra_audio_cate_id";
    public static final String EXTRA_AUDIO_CATE_TYPE_NAME = "extra_audio_cate_type_name";

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @Override
    protected int contentView() {
        return R.layout.act_audio_cate_list;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String cateId = getIntent().getStringExtra(EXTRA_AUDIO_CATE_ID);
        String cateTypeName = getIntent().getStringExtra(EXTRA_AUDIO_CATE_TYPE_NAME);

        mTitleBar.setTitle(cateTypeName);
        mTitleBar.setImmersive(true);

        // TextUtils.equals tolerates null, so a missing id yields false and falls through to the
        // audio grid. Only the id "2" selects the story album list.
        boolean isBibleStoryAlbum = TextUtils.equals(cateId, "2");
        String fragmentTag = isBibleStoryAlbum ? BibleStoryAlbumListFragment.TAG : AudioSquareFragment.TAG;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking up by tag first means a fragment the manager already restored after recreation
        // is reused, instead of a second copy being added into fl_container.
        Fragment addTargetFragmentInstance = fragmentManager.findFragmentByTag(fragmentTag);
        if (addTargetFragmentInstance == null) {
            if (isBibleStoryAlbum) {
                //圣经故事专栏
                addTargetFragmentInstance = BibleStoryAlbumListFragment.newInstance(cateId);
            } else {
                //圣经音频
                addTargetFragmentInstance = AudioSquareFragment.newInstance(cateId);
            }
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost that this transaction may not be restored later.
            fragmentManager.beginTransaction()
                    .add(R.id.fl_container, addTargetFragmentInstance, fragmentTag)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Static entry point that packs the title and id into the extras that initView expects.
     */
    public static void start(Context context, String cateTitle, String cateId) {
        Intent intent = new Intent(context, AudioCateListActivity.class);
        intent.putExtra(EXTRA_AUDIO_CATE_ID, cateId);
        intent.putExtra(EXTRA_AUDIO_CATE_TYPE_NAME, cateTitle);
        context.startActivity(intent);
    }
}
