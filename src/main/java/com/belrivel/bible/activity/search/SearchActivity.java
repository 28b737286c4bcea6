/*
 * Runs the search screen, which has three states: a text box with live suggestions, a results area
 * holding three fragment pages, and an index bar that replaces the text box when a search starts
 * from an index entry. Typing calls the remote data source for suggestions. Submitting, or tapping
 * a suggestion or history tag, goes through startSearch, which saves history, switches the layout
 * and posts a sticky SearchKeyWordEvent for the result fragments. A tapped item that carries a
 * chapter and verse opens the reader instead. History is kept both in the repository and in an
 * in-memory LruList that feeds the FlexLayout. A ChangeBibleEvent reloads the bible label, the
 * history and the index tabs, then reruns the shown search.
 */
package com.belrivel.bible.activity.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.baseLib.util.ToastUtil;
import com.android.baseLib.view.FindViewId;
import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.MyActivity;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.bibleversion.BibleVersionActivity;
import com.belrivel.bible.activity.read.ReadActivity;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.database.BibleTextRepository;
import com.belrivel.bible.event.ChangeBibleEvent;
import com.belrivel.bible.event.SearchKeyWordEvent;
import com.belrivel.bible.model.BibleSearchHistoryEntity;
import com.belrivel.bible.model.SearchAssociationModel;
import com.belrivel.bible.model.SearchIndexListModel;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.LruList;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.FlexLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the page-change listener of the result ViewPager, so swiping pages and checking
 * radio buttons stay in step.
 */
public class SearchActivity extends MyActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "SearchActivity";
    @FindViewId(id = R.id.edit_input_search)
    private EditText inputSearchEdit;

    @FindViewId(id = R.id.btn_text_delete)
    private ImageView mBtnTextDelete;
    @FindViewId(id = R.id.btn_history_delete)
    private ImageView mBtnHistoryDelete;
    @FindViewId(id = R.id.btn_index_delete)
    private ImageView mBtnIndexDelete;
    @FindViewId(id = R.id.tv_search)
    private TextView tvSearch;

    @FindViewId(id = R.id.list_association_search)
    private RecyclerView mRecyclerAssociationSearch;
    @FindViewId(id = R.id.img_back)
    private ImageView imgBack;
    @FindViewId(id = R.id.tv_current_bible)
    private TextView tvCurrentBible;
    @FindViewId(id = R.id.ll_top)
    private LinearLayout mEditLayout;
    @FindViewId(id = R.id.layout_search_index)
    private LinearLayout mLayoutSearchIndex;
    @FindViewId(id = R.id.ll_text_result)
    private LinearLayout mLayoutResult;
    @FindViewId(id = R.id.vp_index)
    private ViewPager mVpIndex;
    @FindViewId(id = R.id.tab_layout_index)
    private SlidingTabLayout mTabLayoutIndex;

    @FindViewId(id = R.id.change_book_img)
    private TextView changeBookImg;
    /**
     * Obtained in initData; it serves both the suggestion request and the index-tab request.
     */
    private BibleRemoteDataSource mBibleRemoteDataSource;
    @FindViewId(id = R.id.list_history)
    private FlexLayout mRvHistory;
    @FindViewId(id = R.id.tv_history_title)
    private TextView mTvHistoryTitle;
    /**
     * Created in initHistoryView; setHistoryData dereferences it, so history must not be shown
     * before initView has run.
     */
    private FlexLayout.BaseFlexAdapter<BibleSearchHistoryEntity> mHistoryAdapter;
    private BaseQuickAdapter<SearchAssociationModel.SpecialListDTO, BaseViewHolder> mAssociationAdapter;

    /**
     * Adapter of the index-tab pager, created in initTabLayout and filled later by the
     * requestIndexData callback.
     */
    private MyAdapter mVpIndexAdapter;
    private List<Fragment> mVpIndexFragments;

    /**
     * Tracking labels by index-tab position; tabs at position 6 or beyond are not tracked.
     */
    private String[] mTrackIndexValue = new String[]{"famous", "trust", "help", "character", "job", "feasts"};

    public static void startSearchActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @FindViewId(id = R.id.tv_search_index)
    private TextView mTvSearchIndex;

    @Override
    public boolean isShowBottomBar() {
        return false;
    }

    /**
     * The three result pages in pager order: position 0 is all books, 1 is new, 2 is old, matching
     * the radio buttons.
     */
    private SearchBookResultFragment searchBookResultFragment;
    private SearchNewResultFragment searchNewResultFragment;
    private SearchOldResultFragment searchOldResultFragment;
    private List<Fragment> fragmentList = new ArrayList<>();
    @FindViewId(id = R.id.viewpager)
    private ViewPager viewPager;
    @FindViewId(id = R.id.rg_option)
    private RadioGroup rgOption;

    /**
     * Order matters: initData sets the result pager before initView builds the other lists, and
     * requestIndexData runs last because its callback uses mVpIndexAdapter, which initTabLayout
     * creates.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Paired with the unregister in onDestroy; the subscriber method is onReceiveBibleChange.
        EventBus.getDefault().register(this);
        initData();
        initView();
        requestIndexData();
        TrackHelper.track(this, "search_page_show");
    }

    private void initData() {
        mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();
        searchBookResultFragment = new SearchBookResultFragment();
        searchNewResultFragment = new SearchNewResultFragment();
        searchOldResultFragment = new SearchOldResultFragment();
        fragmentList.add(searchBookResultFragment);
        fragmentList.add(searchNewResultFragment);
        fragmentList.add(searchOldResultFragment);
        // The listener is attached before check() so the initial check already drives the pager to
        // page 0.
        rgOption.setOnCheckedChangeListener(mCheckChangedListener);
        rgOption.check(R.id.rb_all_book);
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
        // setDatas copies the fragment references into the adapter's own list, so clearing
        // fragmentList in onDestroy leaves the adapter's list intact.
        myAdapter.setDatas(fragmentList);
        viewPager.setAdapter(myAdapter);
        viewPager.addOnPageChangeListener(this);
        // Uses the radio button count as the limit, so with three buttons and three pages every
        // result fragment stays alive while swiping.
        viewPager.setOffscreenPageLimit(rgOption.getChildCount());
        // Posted so the focus request runs after the current setup pass rather than in the middle
        // of onCreate.
        inputSearchEdit.post(() -> inputSearchEdit.requestFocus());
        // Only fills the in-memory cache; the history view is drawn later by initHistoryView.
        initHistoryData();
    }

    /**
     * A null list from the repository leaves the cache unchanged; entries are added one at a time
     * through addHistoryEntity.
     */
    private void initHistoryData() {
        List<BibleSearchHistoryEntity> list = BibleTextRepository.getSearchHistoryItem();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            addHistoryEntity(list.get(i));
        }
    }

    /**
     * In-memory history keyed by search text; each entry counts as 1 toward the size of 10 given
     * to the constructor.
     */
    private LruList<String, BibleSearchHistoryEntity> mHistoryLruCache = new LruList<String, BibleSearchHistoryEntity>(10) {
        @Override
        protected int sizeOf(@NonNull String key, @NonNull BibleSearchHistoryEntity value) {
            return 1;
        }
    };

    /**
     * Uses the search text as the key, so a repeated search with the same text is stored under the
     * same key as the earlier one.
     */
    public void addHistoryEntity(BibleSearchHistoryEntity searchLabelEntity) {
        String labelName = searchLabelEntity.getSearchText();
        mHistoryLruCache.add(labelName, searchLabelEntity);
    }

    private void initView() {
        tvSearch.setOnClickListener(click);
        imgBack.setOnClickListener(click);
        mBtnTextDelete.setOnClickListener(click);
        mBtnHistoryDelete.setOnClickListener(click);
        mBtnIndexDelete.setOnClickListener(click);
        mEditLayout.setOnClickListener(click);
        changeBookImg.setOnClickListener(click);

        initTabLayout();
        initHistoryView();
        initAssociationView();
        initEditView();
        showCurrentBible();
    }

    private void showCurrentBible() {
        String bibleName = CacheBibleVersion.getBibleName();
        tvCurrentBible.setText(bibleName);
    }

    private void initTabLayout() {
        mVpIndexAdapter = new MyAdapter(getSupportFragmentManager());
        mVpIndex.setAdapter(mVpIndexAdapter);
        mTabLayoutIndex.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The same position guard as the page listener below, so tabs beyond the label
                // array select normally but send no tracking event.
                if (position >= mTrackIndexValue.length) {
                    return;
                }
                String type = mTrackIndexValue[position];
                TrackHelper.track(SearchActivity.this, "search_page_index_tags_click", "type", type);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Sends a display event each time an index page becomes current; the first page's display
        // event is sent from requestIndexData.
        mVpIndex.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position >= mTrackIndexValue.length) {
                    return;
                }
                String type = mTrackIndexValue[position];
                TrackHelper.track(SearchActivity.this, "SEARCH_PAGE_INDEX_DISPLAY", "type", type);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Tapping a tag goes through clickItem, which either opens the reader or starts a search, and
     * refreshes that entry's history timestamp.
     */
    private void initHistoryView() {
        mHistoryAdapter = new FlexLayout.BaseFlexAdapter<BibleSearchHistoryEntity>() {
            @Override
            protected int getLayoutId() {
                return R.layout.item_search_history;
            }

            @Override
            protected void bindViewData(BibleSearchHistoryEntity data, View holder) {
                TextView tvText = holder.findViewById(R.id.tv_text);
                String text = data.getSearchText();
                if (!TextUtils.isEmpty(text)) {
                    tvText.setText(text);
                }
            }
        };
        mRvHistory.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener((view, data) -> {
            clickItem(data);
            TrackHelper.track(SearchActivity.this, "search_page_history_tags_click");
        });

        // Shows the cache already filled by initHistoryData; with an empty cache setHistoryData
        // hides the whole history block.
        setHistoryData(mHistoryLruCache.getReverseList());
    }

    /**
     * Reads the item from the adapter's data by position and converts it to a history entity, so
     * suggestions and history tags share one click path.
     */
    private BaseQuickAdapter.OnItemClickListener itemAssociationClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            List<SearchAssociationModel.SpecialListDTO> list = mAssociationAdapter.getData();
            SearchAssociationModel.SpecialListDTO specialList = list.get(position);
            BibleSearchHistoryEntity entity = specialList.coverHistoryEntity();

            TrackHelper.track(SearchActivity.this, "EVENT_SEARCH_ASSOCIATION_CLICK", "type", entity.getIsFromIndex() ? "tag" : "chapter");
            clickItem(entity);
        }
    };

    /**
     * Each row is drawn in one of two ways: an index entry becomes a formatted sentence with its
     * title highlighted, and any other entry shows its text with a space after the book part and
     * the typed input highlighted.
     */
    private void initAssociationView() {
        mRecyclerAssociationSearch.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAssociationAdapter = new BaseQuickAdapter<SearchAssociationModel.SpecialListDTO, BaseViewHolder>(R.layout.item_search_association) {
            @Override
            protected void convert(BaseViewHolder holder, SearchAssociationModel.SpecialListDTO item) {
                TextView tvTitle = holder.getView(R.id.tv_title);
                String text = item.getSearchText();
                String input = inputSearchEdit.getText().toString();
                String titleText = item.getTitle();
                // Index entries with a title skip the spacing and input highlight and return here.
                if (item.isFromIndex() && !TextUtils.isEmpty(titleText)) {
                    String nTitle = String.format("查找关于\"%s\"的所有经文", titleText);
                    Spanny tempSpan = StringUtil.getTargetTextSpan(nTitle, titleText, Color.parseColor("#EE4A4A"));
                    if (tempSpan == null) {
                        return;
                    }
                    tvTitle.setText(tempSpan);
                    return;
                }

                if (TextUtils.isEmpty(text)) {
                    return;

                }
                // Example: text "john3:16" becomes "john 3:16", and typed input "john3" becomes
                // "john 3", which is then highlighted inside it.
                String itemStr = getItemAddPlace(text);
                tvTitle.setText(itemStr);
                // The input must be non-blank after removing spaces; otherwise the row keeps the
                // plain spaced text.
                if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(StringUtil.removeSpace(input))) {
                    String tipStr = getItemAddPlace(StringUtil.removeSpace(input));
                    Spanny tempSpan = StringUtil.getTargetTextSpan(itemStr, tipStr, Color.parseColor("#EE4A4A"));
                    if (tempSpan == null) {
                        return;
                    }
                    tvTitle.setText(tempSpan);
                    return;
                }

            }
        };
        mRecyclerAssociationSearch.setAdapter(mAssociationAdapter);
        mAssociationAdapter.setOnItemClickListener(itemAssociationClickListener);
    }

    /**
     * The entity is saved to history first, so even a tap that leaves the screen for the reader
     * updates its timestamp.
     */
    private void clickItem(BibleSearchHistoryEntity entity) {
        updateHistory(entity);
        // 应跳转哪章
        int realVolId = entity.getRollId() - 1;
        int realChapterId = entity.getSectionId() - 1;
        int realVerseId = entity.getPartId();
        // The reader opens only for non-index entries whose chapter and verse are not negative; a
        // section id of 0 gives chapter -1 and falls through to a text search.
        if (!entity.getIsFromIndex() && realChapterId >= 0 && realVerseId >= 0) {
            ReadActivity.startReadActivity(SearchActivity.this, realVolId, realChapterId, realVerseId, true);
        } else {
            // Index entries show their text in the index bar; others put it back into the edit box
            // without asking for suggestions.
            if (entity.getIsFromIndex()) {
                mTvSearchIndex.setText(entity.getSearchText());
            } else {
                setInputText(entity.getSearchText());
            }
            startSearch(entity.getSearchText(), entity.getIsFromIndex());
        }
    }

    /**
     * 设置是否手动输入监听
     */
    private boolean isSetTextInput;

    /**
     * The flag is set before setText because afterTextChanged runs on that call and uses the flag
     * to skip one suggestion request; for empty text the watcher clears the flag itself.
     */
    private void setInputText(String text) {
        isSetTextInput = true;
        inputSearchEdit.setText(text);
        // Empty text only clears the box; focus and cursor are moved only when there is text.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        inputSearchEdit.requestFocus();
        inputSearchEdit.setSelection(text.length());
    }

    /**
     * 在书名与章节之间加空格
     */
    private String getItemAddPlace(String text) {
        // Only two-part matches get the space; getTextSubs returns null for empty text or no
        // match, and then the text is returned as is.
        String[] subs = getTextSubs(text);
        return (subs != null && subs.length >= 2) ? getAddPlaceText(text, subs[0]) : text;
    }

    /**
     * 拆分ID与章节
     *
     * @param text 输入内容
     * @return [0] 书id名称，[1] 章节 、 章节：节
     */
    private String[] getTextSubs(String text) {
        // Spaces are removed before matching, so "john 3" and "john3" split the same way.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String tempText = StringUtil.removeSpace(text);
        // The lazy first group stops at the shortest prefix after which the rest is digits, or
        // digits with an optional colon and digits; "john3:16" gives "john" and "3:16", while
        // "john" gives "john" and an empty second group.
        String regex = "^(.+?)(([0-9]*$)|([0-9]+[:|：]{0,1}[0-9]*$))";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(tempText);
        if (m.find()) {
            int count = m.groupCount();
            if (count >= 2) {
                // The array length is groupCount(), which is 4 for this pattern, but only indices
                // 0 and 1 are filled.
                String[] subs = new String[count];
                subs[0] = m.group(1);
                subs[1] = m.group(2);
                return subs;
            }
        }
        return null;
    }

    /**
     * Inserts a space right after the first occurrence of subText; if subText runs to the end of
     * text, as with "john" and "john", no space is added.
     */
    private String getAddPlaceText(String text, String subText) {
        if (TextUtils.isEmpty(subText) || TextUtils.isEmpty(text)) {
            return text;
        }
        int targetFirstIndex = text.indexOf(subText);
        int targetLastIndex = targetFirstIndex + subText.length();
        // Requiring the end index to be below the length means something must follow the prefix
        // before a space is inserted.
        if (targetFirstIndex > text.length() || targetLastIndex >= text.length()) {
            return text;
        }
        return text.substring(0, targetLastIndex) + " " + text.substring(targetLastIndex);
    }

    /**
     * The last non-blank keyword searched, used by resetResult to rerun the search after a bible
     * change.
     */
    private String mCurKeyword;

    /**
     * The search action starts a non-index search; returning true marks every editor action as
     * handled, not only search.
     */
    private void initEditView() {
        inputSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch(inputSearchEdit.getText().toString());
            }
            return true;
        });
        inputSearchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box hides the suggestions and the clear button and resets the flag,
                // so the next typed text asks for suggestions again.
                if (TextUtils.isEmpty(s.toString())) {
                    isSetTextInput = false;
                    mRecyclerAssociationSearch.setVisibility(View.GONE);
                    mBtnTextDelete.setVisibility(View.GONE);
                    return;
                } else {
                    mBtnTextDelete.setVisibility(View.VISIBLE);
                }
                // Text that is only spaces keeps the clear button visible but sends no request.
                String temp = StringUtil.removeSpace(s.toString());
                if (TextUtils.isEmpty(temp)) {
                    isSetTextInput = false;
                    return;
                }
                // Text set by setInputText or editIndexText is shown without suggestions; the flag
                // is used once and cleared here.
                if (isSetTextInput) {
                    isSetTextInput = false;
                    return;
                }
                // Typed text switches to the suggestion layout right away; the list is refilled
                // when the network answers, and an error leaves the previous rows in place.
                setAssociationLayout();
                requestAssociationList(temp);
            }
        });
    }

    /**
     * Asks the remote source for suggestions for the current bible id; only the first model of a
     * non-empty reply is used.
     */
    private void requestAssociationList(String text) {
        String bibleId = CacheBibleVersion.getBibleId();
        mBibleRemoteDataSource.getSearchAssociationList(bibleId, text, new NoCacheCallback<List<SearchAssociationModel>>() {
            @Override
            public void onNetSuccess(List<SearchAssociationModel> list) {
                if (list == null || list.size() == 0) {
                    return;
                }
                SearchAssociationModel model = list.get(0);
                if (model == null) {
                    return;
                }
                // Title entries from coverSpecialList come first, then the plain special list; the
                // tracking type is "tag" whenever any title entry exists.
                List<SearchAssociationModel.SpecialListDTO> dataList = new ArrayList<>();
                List<SearchAssociationModel.SpecialListDTO> titleList = model.coverSpecialList();
                dataList.addAll(titleList);
                dataList.addAll(model.getSpecialList());
                mAssociationAdapter.setNewData(dataList);
                String type = titleList.size() == 0 ? "chapter" : "tag";
                TrackHelper.track(SearchActivity.this, "EVENT_SEARCH_ASSOCIATION_DISPLAY", "type", type);
            }

            @Override
            public void onNetError(String errMsg) {

            }
        });
    }

    /**
     * 请求索引
     */
    private void requestIndexData() {
        // The title and fragment lists are replaced before the request, so they start empty until
        // the callback fills them.
        String bibleId = CacheBibleVersion.getBibleId();
        mTabTitles = new ArrayList<>();
        mVpIndexFragments = new ArrayList<>();
        mBibleRemoteDataSource.getSearchIndexList(bibleId, new NoCacheCallback<List<SearchIndexListModel>>() {
            @Override
            public void onNetSuccess(List<SearchIndexListModel> list) {
                if (list == null || list.size() == 0) {
                    return;
                }
                SearchIndexListModel searchIndexListModel = list.get(0);
                if (searchIndexListModel == null) {
                    return;
                }
                // Every model in the reply becomes one tab title and one SearchIndexFragment built
                // from its search list, keeping titles and pages in the same order.
                for (int i = 0; i < list.size(); i++) {
                    SearchIndexListModel model = list.get(i);
                    String title = model.getIndexName();
                    mTabTitles.add(title);
                    SearchIndexFragment indexFragment = SearchIndexFragment.newInstance(model.getSearchPoList());
                    mVpIndexFragments.add(indexFragment);
                }
                String type = mTrackIndexValue[0];
                TrackHelper.track(SearchActivity.this, "SEARCH_PAGE_INDEX_DISPLAY", "type", type);
                // Keeps at most 4 off-screen pages: 6 tabs give 4, and 2 tabs give 2.
                mVpIndex.setOffscreenPageLimit(mTabTitles.size() > 3 ? 4 : mTabTitles.size());
                // Because getItemPosition returns POSITION_NONE, this notify makes the pager drop
                // its old pages and build the new ones, which is needed when the bible changes.
                mVpIndexAdapter.setDatas(mVpIndexFragments);
                mVpIndexAdapter.notifyDataSetChanged();
                // Tabs are bound after the adapter has its data and mTabTitles is filled, since
                // the tab layout reads page titles from the adapter.
                mTabLayoutIndex.setViewPager(mVpIndex);
            }

            @Override
            public void onNetError(String errMsg) {
                Log.d(TAG, "onNetError: " + errMsg);
            }
        });
    }

    /**
     * Shared with MyAdapter.getPageTitle, which returns an empty title while this list is null or
     * empty.
     */
    private List<String> mTabTitles;

    /**
     * 默认布局
     */
    public void setDefaultLayout() {
        // Hides the results, suggestions and index bar and shows the edit box; history and index
        // tabs are not touched.
        setInputText("");
        inputSearchEdit.setVisibility(View.VISIBLE);
        mBtnTextDelete.setVisibility(View.GONE);
        mRecyclerAssociationSearch.setVisibility(View.GONE);
        mLayoutResult.setVisibility(View.GONE);
        mLayoutSearchIndex.setVisibility(View.GONE);
    }

    /**
     * 联想搜索展示布局
     */
    public void setAssociationLayout() {
        mRecyclerAssociationSearch.setVisibility(View.VISIBLE);
        mBtnTextDelete.setVisibility(View.VISIBLE);
        mLayoutSearchIndex.setVisibility(View.GONE);
        mLayoutResult.setVisibility(View.GONE);
    }

    /**
     * 查找显示布局
     */
    public void setResultLayout(boolean isFromIndex) {
        mLayoutResult.setVisibility(View.VISIBLE);
        mRecyclerAssociationSearch.setVisibility(View.GONE);
        inputSearchEdit.setVisibility(isFromIndex ? View.GONE : View.VISIBLE);
        mBtnTextDelete.setVisibility(isFromIndex ? View.GONE : View.VISIBLE);
        mLayoutSearchIndex.setVisibility(isFromIndex ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared handler for the top bar buttons; the index bar and the text box share one layout, and
     * the branches check which one is visible.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    onBackPressed();
                    break;
                case R.id.tv_search:
                    // While the index bar replaces the edit box, the search button does nothing.
                    if (inputSearchEdit.getVisibility() == View.VISIBLE) {
                        startSearch(inputSearchEdit.getText().toString());
                    }
                    break;
                case R.id.change_book_img:
                    TrackHelper.track(SearchActivity.this, "switch_bible_click", new ArrayMap<String, Object>() {
                        {
                            put("from", "search");
                        }
                    });
                    BibleVersionActivity.start(mActivity);
                    break;
                case R.id.btn_text_delete:
                    // setDefaultLayout clears the text again, so the watcher's empty branch runs
                    // and also resets the flag.
                    setInputText("");
                    setDefaultLayout();
                    break;
                case R.id.btn_history_delete:
                    clearHistory();
                    break;
                case R.id.btn_index_delete:
                    setDefaultLayout();
                    break;
                // Tapping the top layout while the index bar shows moves that keyword back into
                // the edit box for editing.
                case R.id.ll_top:
                    if (mLayoutSearchIndex.getVisibility() == View.VISIBLE) {
                        String text = mTvSearchIndex.getText().toString();
                        if (!TextUtils.isEmpty(text)) {
                            editIndexText(text);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void startSearch(String keyWord) {
        startSearch(keyWord, false);
    }

    /**
     * Blank input only shows a toast; the keyboard is still hidden and the click is still tracked.
     */
    public void startSearch(String keyWord, boolean isFromIndex) {
        String key = StringUtil.removeSpace(keyWord);
        if (TextUtils.isEmpty(key)) {
            ToastUtil.toast("搜索内容不能为空");
        } else {
            // History stores the space-stripped key together with the current bible id.
            updateTextHistory(key, isFromIndex);
            mTvSearchIndex.setText(key);
            // The same key goes to the index label, to mCurKeyword and to the event, so
            // resetResult can repeat the search exactly.
            mCurKeyword = key;
            setResultLayout(isFromIndex);
            // Posted as sticky so result fragments that subscribe later still receive the latest
            // keyword.
            EventBus.getDefault().postSticky(new SearchKeyWordEvent(key));
        }
        hideInputWindow();

        // Records the raw edit box text, which can differ from the searched key, for example with
        // spaces or on an index search.
        TrackHelper.track(mActivity, "Search_onClick_number", new ArrayMap<String, Object>() {
            {
                put("search_key", inputSearchEdit.getText().toString());
            }
        });
    }

    /**
     * Builds a fresh entity with no roll, section or part set, so tapping it later from history
     * runs a text search.
     */
    private void updateTextHistory(String key, boolean isFromIndex) {
        BibleSearchHistoryEntity entity = new BibleSearchHistoryEntity();
        entity.setBibleId(CacheBibleVersion.getBibleId());
        entity.setIsFromIndex(isFromIndex);
        entity.setSearchText(key);
        updateHistory(entity);
    }

    /**
     * Entities with no search text are ignored; others get a new timestamp, are persisted, added
     * to the cache and the view is redrawn.
     */
    private void updateHistory(BibleSearchHistoryEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getSearchText())) {
            return;
        }
        entity.setCreateTime(System.currentTimeMillis());
        BibleTextRepository.putSearchHistoryItem(entity);
        addHistoryEntity(entity);
        setHistoryData(mHistoryLruCache.getReverseList());
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Page-to-button mapping, the reverse of mCheckChangedListener; checking the button makes the
     * listener call setCurrentItem on the page already shown.
     */
    @Override
    public void onPageSelected(int i) {
        switch (i) {
            case 0:
                rgOption.check(R.id.rb_all_book);
                TrackHelper.track(this, "event_search_tab_all_book_click");
                break;
            case 1:
                rgOption.check(R.id.rb_new);
                TrackHelper.track(this, "event_search_tab_new_testament_click");
                break;
            case 2:
                rgOption.check(R.id.rb_old);
                TrackHelper.track(this, "event_search_tab_old_testament_click");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Only the three known button ids move the pager; any other id is ignored.
     */
    private RadioGroup.OnCheckedChangeListener mCheckChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.rb_all_book:
                    viewPager.setCurrentItem(0, true);
                    break;
                case R.id.rb_new:
                    viewPager.setCurrentItem(1, true);
                    break;
                case R.id.rb_old:
                    viewPager.setCurrentItem(2, true);
            }
        }
    };

    /**
     * Hides the index bar before filling the edit box, so the text moves back without starting a
     * suggestion request.
     */
    private void editIndexText(String text) {
        isSetTextInput = true;
        mLayoutSearchIndex.setVisibility(View.GONE);
        inputSearchEdit.setVisibility(View.VISIBLE);
        setInputText(text);
    }

    /**
     * Clears both the repository and the cache; the adapter check guards the redraw, and the null
     * list hides the history block.
     */
    private void clearHistory() {
        BibleTextRepository.clearHistoryItem();
        mHistoryLruCache.removeAll();
        if (mHistoryAdapter == null) {
            return;
        }
        setHistoryData(null);
    }


    /**
     * Serves both the result pager and the index pager; page titles always come from mTabTitles.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        /**
         * The adapter's own copy, replaced as a whole by setDatas.
         */
        private List<Fragment> list = new ArrayList<>();

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void setDatas(List<Fragment> datas) {
            list.clear();
            list.addAll(datas);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Returns stored instances, so each page keeps the fragment given to setDatas.
         */
        @Override
        public Fragment getItem(int i) {
            return list.get(i);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (mTabTitles == null || mTabTitles.size() == 0) {
                return "";
            } else {
                return mTabTitles.get(position);
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Uses the fragment's identity hash as the item id, which the pager adapter uses in its
         * fragment tag, so a new index fragment is never mistaken for an old one at the same
         * position.
         */
        @Override
        public long getItemId(int position) {
            return System.identityHashCode(list.get(position));
        }

        /**
         * Reports every page as changed so notifyDataSetChanged rebuilds all pages.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBibleChange(ChangeBibleEvent event) {
        TrackHelper.track(this, "read_page_version_use", new HashMap<String, Object>() {
            {
                put("name", CacheBibleVersion.getBibleName());
            }
        });
        showCurrentBible();
        resetHistory();
        requestIndexData();
        // Runs after the history reload so the repeated search is saved under the new bible id.
        resetResult();
    }

    /**
     * Runs only while results are visible; whether the index bar is showing decides if the
     * repeated search counts as an index search.
     */
    private void resetResult() {
        if (mLayoutResult.getVisibility() == View.VISIBLE) {
            boolean isFromIndex = mLayoutSearchIndex.getVisibility() == View.VISIBLE;
            startSearch(mCurKeyword, isFromIndex);
        }
    }

    /**
     * Drops the cache and reloads it from the repository before redrawing, so the shown tags
     * follow whatever the repository now returns.
     */
    private void resetHistory() {
        mHistoryLruCache.removeAll();
        initHistoryData();
        setHistoryData(mHistoryLruCache.getReverseList());
    }

    /**
     * A null or empty list hides the title, the delete button and the list; the list is still
     * passed to the adapter so old tags are replaced.
     */
    private void setHistoryData(List<BibleSearchHistoryEntity> dataList) {
        boolean isUseData = dataList != null && dataList.size() > 0;
        int visibility = isUseData ? View.VISIBLE : View.GONE;
        mTvHistoryTitle.setVisibility(visibility);
        mBtnHistoryDelete.setVisibility(visibility);
        mRvHistory.setVisibility(visibility);
        mHistoryAdapter.setNewList(dataList);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy while the edit box can still supply its window token.
        hideInputWindow();
        super.onDestroy();
        fragmentList.clear();
        // Matches the register in onCreate, so no bible change event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly showing.
     */
    private void hideInputWindow() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(inputSearchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
