/*
 * Shows one chapter's verse text in a scrolling list, with a draggable bottom drawer that pages
 * through one commentary tab per annotation source loaded from the database. Volume, chapter and
 * an optional highlighted section arrive as arguments and are read in initView. They feed both the
 * drawer's commentary pages and the background load of the chapter's parts in initData. The
 * drawer's height is mirrored into the list's bottom padding, the guide-read button opens the
 * source behind the current tab, and the first drag of the verse list posts one scroll event on
 * the EventBus.
 */
package com.belrivel.bible.activity.commentary.detail;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.commentary.CommentaryPageScrollEvent;
import com.belrivel.bible.activity.guideread.GuideReadActivity;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.cache.CacheReadSet;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.database.table.AnnotationBibleEntity;
import com.belrivel.bible.model.BiblePartContentBean;
import com.belrivel.bible.utils.BookReadUtil;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.SimpleFragmentPagerAdapter;
import com.belrivel.bible.view.slidedrawer.SlideDrawerHelper;
import com.belrivel.bible.view.slidedrawer.SlideDrawerListener;
import com.flyco.tablayout.SlidingTabLayout;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReadCommentaryFragment extends NewBaseFragment {

    /**
     * Argument keys for the bundle built by getInstance and read back in initView.
     */
    private static final String VOLUME_NUM = "volume_num";
    private static final String CHAPTER_NUM = "chapter_num";
    private static final String HIGH_LIGHT_SECTION_NUM = "highlight_section_num";
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    private SimpleFragmentPagerAdapter mPagerAdapter;
    /**
     * Built by showBottomViewPager with one bean per annotation entity, in the same order as
     * mAnnotationBibleList, which the guide-read click relies on when it maps the current tab back
     * to an entity.
     */
    private List<SimpleFragmentPagerAdapter.SimplePagerBean> mPagerBeanList;
    @BindView(R.id.layout_drag)
    ViewGroup mLayoutDrag;
    @BindView(R.id.vp_commentary_content)
    ViewPager mVpCommentaryContent;
    /**
     * 滑动部分的根布局
     */
    @BindView(R.id.layout_drag_root)
    LinearLayout mLayoutDragRoot;
    @BindView(R.id.recycler_origin_bible)
    RecyclerView mRecyclerOriginBible;
    private ReadCommentaryContentAdapter mReadAdapter;
    /**
     * 卷
     */
    private int mVolumeNum;
    /**
     * 章
     */
    private int mChapterNum;
    private static final String BIBLE_ID = "bible_id";

    @BindView(R.id.tv_guide_read)
    TextView mTvGuideRead;
    /**
     * Root view whose background is coloured together with the drawer's, following the saved
     * reading background type.
     */
    @BindView(R.id.layout_root)
    FrameLayout mLayoutRoot;
    /**
     * 高亮的小结段落
     */
    private int mHighLightSectionNum = -1;


    /**
     * Builds an instance without a highlight, so initView falls back to -1 for the missing section
     * key and nothing is highlighted or scrolled to.
     */
    public static ReadCommentaryFragment getInstance(int volumeNum, int chapterNum) {
        ReadCommentaryFragment readCommentaryFragment = new ReadCommentaryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(VOLUME_NUM, volumeNum);
        bundle.putInt(CHAPTER_NUM, chapterNum);
        readCommentaryFragment.setArguments(bundle);
        return readCommentaryFragment;
    }

    /**
     * Like the two-argument form, but also stores the section to highlight and scroll to once the
     * chapter's parts have loaded.
     */
    public static ReadCommentaryFragment getInstance(int volumeNum, int chapterNum, int highLightSectionNum) {
        ReadCommentaryFragment readCommentaryFragment = new ReadCommentaryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(VOLUME_NUM, volumeNum);
        bundle.putInt(CHAPTER_NUM, chapterNum);
        bundle.putInt(HIGH_LIGHT_SECTION_NUM, highLightSectionNum);
        readCommentaryFragment.setArguments(bundle);
        return readCommentaryFragment;
    }

    /**
     * Annotation sources, loaded when the fragment is constructed; their order fixes the order of
     * the commentary tabs and is indexed by the current tab in the guide-read click.
     */
    private List<AnnotationBibleEntity> mAnnotationBibleList;

    public ReadCommentaryFragment() {
        mAnnotationBibleList = DBManager.getInstance().getAnnotationBibleList();
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_read_commentary;
    }

    /**
     * Configures the drawer to start at medium height, builds it, fills its pager, then colours
     * the drawer and root for the saved reading background.
     */
    private void initBottomPop() {
        SlideDrawerHelper.Builder builder = new SlideDrawerHelper.Builder(mLayoutDrag, mLayoutDragRoot)
                .removeMediumHeightState(false)
                .initHeightState(SlideDrawerHelper.SlideParentHeight.MEDIUM_HEIGHT);
        // The list's bottom padding is first set to the drawer's collapsed height and then, on
        // every drag, to its current height, so the list's bottom edge follows the drawer.
        builder.setSlideDrawerListener(new SlideDrawerListener() {
            @Override
            public void init(int shrinkHeight) {
                mRecyclerOriginBible.setPadding(0, 0, 0, shrinkHeight);
            }

            @Override
            public void onDragUpdate(int currentHeight, int moveDistanceY) {
                mRecyclerOriginBible.setPadding(0, 0, 0, currentHeight);
                LogUtils.d("currentHeight:" + currentHeight + "\nmoveDistanceY:" + moveDistanceY);
            }

            @Override
            public void onSlideStart(int heightState, float expandProgress, Animator animator) {

            }

            @Override
            public void onSlideUpdate(int heightState, float expandProgress, ValueAnimator animator) {
            }

            @Override
            public void onSlideEnd(int heightState, float expandProgress, Animator animator) {
            }

            @Override
            public Animator slideAttachAnim(int heightState, float expandProgress, long duration) {
                return null;
            }
        });
        builder.build();
        showBottomViewPager();
        // Background types 1 to 4 each pick one colour for both the drawer and the root; any other
        // value leaves both backgrounds as the layout defines them.
        switch (CacheReadSet.getReadViewBgType()) {
            case 1:
                mLayoutDragRoot.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.read_view_bg_default));
                mLayoutRoot.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.read_view_bg_default));
                break;
            case 2:
                mLayoutDragRoot.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.read_view_bg_color2));
                mLayoutRoot.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.read_view_bg_color2));
                break;
            case 3:
                mLayoutDragRoot.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.read_view_bg_color3));
                mLayoutRoot.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.read_view_bg_color3));
                break;
            case 4:
                mLayoutDragRoot.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.read_view_bg_color4));
                mLayoutRoot.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.read_view_bg_color4));
                break;
        }
    }

    /**
     * Creates one CommentaryFragment per annotation entity, passing the entity id as a string plus
     * the current volume and chapter, and titles its tab with the entity's name; an empty list
     * gives a pager with no pages. The child fragment manager scopes these pages to this fragment.
     */
    private void showBottomViewPager() {
        mPagerBeanList = new ArrayList<>();
        for (int i = 0; i < mAnnotationBibleList.size(); i++) {
            AnnotationBibleEntity entity = mAnnotationBibleList.get(i);
            mPagerBeanList.add(new SimpleFragmentPagerAdapter.SimplePagerBean(CommentaryFragment
                    .getInstance(String.valueOf(entity.getId()), mVolumeNum, mChapterNum), entity.getName()));
        }
        mPagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), mPagerBeanList);
        mVpCommentaryContent.setAdapter(mPagerAdapter);
        mTabLayout.setViewPager(mVpCommentaryContent);
        // Zero height hides the tab indicator.
        mTabLayout.setIndicatorHeight(0);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Arguments must be read before initBottomPop, because the commentary pages are created
        // there with mVolumeNum and mChapterNum.
        if (null != getArguments()) {
            mVolumeNum = getArguments().getInt(VOLUME_NUM);
            mChapterNum = getArguments().getInt(CHAPTER_NUM);
            mHighLightSectionNum = getArguments().getInt(HIGH_LIGHT_SECTION_NUM, -1);
        }
        initBottomPop();
        // Creates mReadAdapter, which showPartList later fills, so it must exist before the part
        // list is delivered.
        initContentRecyclerView();
    }

    private void initContentRecyclerView() {
        mReadAdapter = new ReadCommentaryContentAdapter();
        mRecyclerOriginBible.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerOriginBible.setAdapter(mReadAdapter);
        mRecyclerOriginBible.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("===", "onScrollStateChanged: ");
                // Only the start of a user drag triggers the event; settling and idle states do
                // not.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    postScrollEvent();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Splits the chapter into parts on the io scheduler and delivers them on the main thread;
        // part numbers are 1-based, so three strings become parts 1, 2 and 3.
        Single.create((SingleOnSubscribe<List<BiblePartContentBean>>) emitter -> {
            List<String> partList = BookReadUtil.getPartList(mVolumeNum, mChapterNum);
            List<BiblePartContentBean> partBeanList = new ArrayList<>();
            for (int i = 0; i < partList.size(); i++) {
                BiblePartContentBean biblePartContentBean = new BiblePartContentBean(i + 1, partList.get(i));
                partBeanList.add(biblePartContentBean);
            }
            emitter.onSuccess(partBeanList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<BiblePartContentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposable().add(d);
                    }

                    @Override
                    public void onSuccess(List<BiblePartContentBean> partList) {
                        showPartList(partList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is only logged, and the list keeps whatever data it
                        // already had.
                        LogUtils.e(e.getLocalizedMessage());
                    }
                });
    }

    @Override
    protected void initListener() {
        mTvGuideRead.setOnClickListener(v -> {
            // With no annotation sources there are no tabs, so the click does nothing; otherwise
            // the current tab index picks the matching entity, because the tabs follow the order
            // of mAnnotationBibleList.
            if (EmptyUtils.assertNotEmpty(mAnnotationBibleList)) {
                TrackHelper.track(requireContext(),"read_click_comment_guide");
                AnnotationBibleEntity entity = mAnnotationBibleList.get(mVpCommentaryContent.getCurrentItem());
                GuideReadActivity.start(requireContext(), String.valueOf(entity.getId()), mVolumeNum);
            }
        });
    }

    private void showPartList(List<BiblePartContentBean> partBeanList) {
        // The highlight is set before setNewData so that the first bind of the new rows already
        // uses it; -1 means no highlight and no scroll.
        if (mHighLightSectionNum != -1) {
            mReadAdapter.setHighLightContent(mHighLightSectionNum);
        }
        mReadAdapter.setNewData(partBeanList);
        if (mHighLightSectionNum != -1) {
            // Scrolls to the adapter position equal to the highlighted section number.
            mRecyclerOriginBible.scrollToPosition(mHighLightSectionNum);
        }
    }

    /**
     * Latches after the first post, and nothing in this class clears it, so each fragment instance
     * posts at most one CommentaryPageScrollEvent.
     */
    private boolean isPosted = false;

    private void postScrollEvent() {
        if (!isPosted) {
            isPosted = true;
            LogUtils.e("发送滑动事件");
            EventBus.getDefault().post(new CommentaryPageScrollEvent());
        }
    }

}
