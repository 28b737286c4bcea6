/*
 * Drives the reading-settings panel for font face, line spacing, text source and text size. It
 * reads saved settings from CacheReadSet at setup, and each user change is saved, posted on the
 * default EventBus for the reading view to apply, or both. It also listens on the bus for source
 * switches and background changes, and restyles its own panels and font grid to match. The font
 * grid's entries come from FontManager and SPUtil. Tapping a font that is not downloaded starts a
 * download whose callbacks update that entry; tapping a downloaded one makes it the only selected
 * entry.
 */
package com.belrivel.bible.activity.read;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.util.DisplayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.cache.CacheReadSet;
import com.belrivel.bible.cache.SPUtil;
import com.belrivel.bible.event.ChangeBibleSourceEvent;
import com.belrivel.bible.event.FontFaceTypeSelectEvent;
import com.belrivel.bible.event.ReadFontEvent;
import com.belrivel.bible.event.ReadViewBgEvent;
import com.belrivel.bible.event.SettingLineSpaceEvent;
import com.belrivel.bible.event.SwitchPaperVersionEvent;
import com.belrivel.bible.manager.FontManager;
import com.belrivel.bible.model.FontBean;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.NewSwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the shared listener for the three line-spacing radio buttons through onCheckedChanged.
 */
public class ReadToolsFontFragment extends NewBaseFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.mRvFont)
    RecyclerView mRvFont;
    @BindView(R.id.tool_font_setting)
    LinearLayout mFontSettingLayout;
    @BindView(R.id.tool_light_bg)
    LinearLayout mLightBg;
    @BindView(R.id.font_size_bar)
    LinearLayout mFontSizeBar;
    @BindView(R.id.switch_version)
    NewSwitchButton mSwitchVersion;
    @BindView(R.id.radio_lv1)
    RadioButton radioV1;
    @BindView(R.id.radio_lv2)
    RadioButton radioV2;
    @BindView(R.id.radio_lv3)
    RadioButton radioV3;
    @BindView(R.id.read_font_minu)
    ImageView fontMinus;
    @BindView(R.id.read_font_plus)
    ImageView fontPlus;
    @BindView(R.id.read_sb_font_size_progress)
    SeekBar fontSeekBar;

    /**
     * Backs the font grid adapter and is also walked by the item-click handler; it stays null if
     * initFontRv returns early.
     */
    private List<FontBean> mFontLists;
    private FontManager mFontManager;
    /**
     * Affects only the first click on the version switch; see the click listener in initView.
     */
    private boolean isFirst = true;
    private BaseQuickAdapter<FontBean, BaseViewHolder> mFontAdapter;
    /**
     * Overwritten from CacheReadSet in initView and on each seek-bar release, and only ever sent
     * out inside ReadFontEvent.
     */
    private float fontSize = 18;//阅读字体大小
    //默认行距
    public static float LINE_MARGIN_LV1 = DisplayUtil.dp2px(MyApplication.getInstance(), -5);
    public static float LINE_MARGIN_LV2 = DisplayUtil.dp2px(MyApplication.getInstance(), 0);
    public static float LINE_MARGIN_LV3 = DisplayUtil.dp2px(MyApplication.getInstance(), 5);
    public static float LINE_MARGIN_LV4 = DisplayUtil.dp2px(MyApplication.getInstance(), 10);
    public static float LINE_MARGIN_LV5 = DisplayUtil.dp2px(MyApplication.getInstance(), 15);
    /**
     * Holds the current reading background type; types 5 and 6 switch the size icons and the font
     * names to their white variants.
     */
    private int fontColorType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered first so the subscribers below receive background and version events;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mFontManager = FontManager.getInstance();
        // Seeded from the cached background so the font grid's dark-background text rule applies
        // before any ReadViewBgEvent arrives.
        fontColorType = CacheReadSet.getReadViewBgType();
        initFontRv();
        //设置行距
        radioV1.setOnCheckedChangeListener(this);
        radioV2.setOnCheckedChangeListener(this);
        radioV3.setOnCheckedChangeListener(this);
        //设置圣经版本
        mSwitchVersion.setChecked(CacheReadSet.getIsPaperSource());
        // On the first click, ChangeBibleSourceEvent is posted only if the cached paper-source
        // flag is false at click time; every later click posts it unconditionally, because isFirst
        // is cleared after either case.
        mSwitchVersion.setOnClickCheckedListener(new NewSwitchButton.onClickCheckedListener() {
            @Override
            public void onClick() {
                if (!isFirst || !CacheReadSet.getIsPaperSource()) {
                    EventBus.getDefault().post(new ChangeBibleSourceEvent());
                }
                isFirst = false;
            }
        });

        // Size and slider level are cached separately and restored separately here.
        fontSize = CacheReadSet.getReadFontSize();
        fontSeekBar.setProgress(CacheReadSet.getReadFontLevel());

        fontSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Size is the level plus 15, so progress 3 gives 18. Only the level is saved, and
                // the size goes out in ReadFontEvent; nothing happens while dragging, only on
                // release.
                fontSize = seekBar.getProgress() + 15;
                TrackHelper.track(getActivity(), "read_change_textsize");
                CacheReadSet.saveReadFontLevel(seekBar.getProgress());
                EventBus.getDefault().post(new ReadFontEvent(fontSize));
            }
        });
    }

    /**
     * Keeps the switch in step with the cached flag when the source is changed elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchPageVersion(SwitchPaperVersionEvent switchPaperVersionEvent) {
        mSwitchVersion.setChecked(CacheReadSet.getIsPaperSource());
    }


    /**
     * Restyles the three tool panels for background types 1 to 6; any other type leaves the panels
     * as they are but is still stored in fontColorType. The size icons and, through the adapter
     * refresh, the font grid's text colours then follow that stored type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBookMarksData(ReadViewBgEvent event) {
        switch (event.getBgColorType()) {
            case 1:
                setToolBg(R.drawable.shape_bottom_tools_whrite_item_bg);
                break;
            case 2:
                setToolBg(R.drawable.shape_bottom_tools_yellow_item_bg);
                break;
            case 3:
                setToolBg(R.drawable.shape_bottom_tools_green_item_bg);
                break;
            case 4:
                setToolBg(R.drawable.shape_bottom_tools_blue_bg);
                break;
            case 5:
                setToolBg(R.drawable.shape_bottom_tools_dark_bg);
                break;
            case 6:
                setToolBg(R.drawable.shape_bottom_tools_new_dark);
                break;
        }
        this.fontColorType = event.getBgColorType();
        if (fontColorType == 5 || fontColorType == 6) {
            fontMinus.setBackground(getActivity().getResources().getDrawable(R.mipmap.read_font_minu_w));
            fontPlus.setBackground(getActivity().getResources().getDrawable(R.mipmap.read_font_plus_w));
        } else {
            fontMinus.setBackground(getActivity().getResources().getDrawable(R.mipmap.read_font_minu));
            fontPlus.setBackground(getActivity().getResources().getDrawable(R.mipmap.read_font_plus));
        }
        // The adapter is null when initFontRv returned early because there was no typeface map.
        if (mFontAdapter != null) {
            mFontAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs the fragment to be attached, since it goes through getActivity().
     */
    private void setToolBg(int res) {
        mFontSettingLayout.setBackground(getActivity().getResources().getDrawable(res));
        mLightBg.setBackground(getActivity().getResources().getDrawable(res));
        mFontSizeBar.setBackground(getActivity().getResources().getDrawable(res));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus delivery once the fragment is destroyed, pairing with the register call in
        // initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_font_tools_layout;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 初始化字体
     */
    private void initFontRv() {
        // Without the typeface map neither list nor adapter is built, so the grid stays empty.
        if (FontManager.mTypefaceMap == null) {
            return;
        }
        // Each entry's selected flag compares the saved key_font_typeface value, which defaults to
        // type_siyuansongti. The system entry matches its own key, the second entry matches its
        // key or its mapped value, and the last two match only their mapped value. The first two
        // are always marked available; the others depend on hasFontAtLocal.
        mFontLists = new ArrayList<>();
        //添加系统字体
        mFontLists.add(new FontBean("type_system", "系统", true, SPUtil.getString("key_font_typeface", "type_siyuansongti").equals("type_system")));
        //添加宋体
        mFontLists.add(new FontBean("type_siyuansongti", "思源宋体", true, SPUtil.getString("key_font_typeface", "type_siyuansongti").equals(FontManager.mTypefaceMap.get("type_siyuansongti")) || SPUtil.getString("key_font_typeface", "type_siyuansongti").equals("type_siyuansongti")));
        //判断本地是否有该种字体 和当前使用的字体
        mFontLists.add(new FontBean("type_fangzhengkaiti", "方正楷体", mFontManager.hasFontAtLocal("type_fangzhengkaiti"), SPUtil.getString("key_font_typeface", "type_siyuansongti").equals(FontManager.mTypefaceMap.get("type_fangzhengkaiti"))));
        mFontLists.add(new FontBean("type_youyuan", "幼圆", mFontManager.hasFontAtLocal("type_youyuan"), SPUtil.getString("key_font_typeface", "type_siyuansongti").equals(FontManager.mTypefaceMap.get("type_youyuan"))));

        // Two columns. The adapter holds the same list instance that the click handler and
        // download callbacks mutate, so notifyDataSetChanged shows those changes.
        mRvFont.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mFontAdapter = new BaseQuickAdapter<FontBean, BaseViewHolder>(R.layout.new_item_font_select_layout, mFontLists) {
            // Text colour is set in three passes, each overriding the last: selection state, then
            // an in-progress download, then dark backgrounds 5 and 6. For example, a selected font
            // that is downloading on background 5 ends up white.
            @Override
            protected void convert(BaseViewHolder baseViewHolder, FontBean bean) {
                TextView tvFontName = baseViewHolder.getView(R.id.tv_font_name);
                tvFontName.setText(bean.getFontName());
                ImageView imageView = baseViewHolder.getView(R.id.img_select);
                RelativeLayout relativeLayout = baseViewHolder.getView(R.id.root_view);
                // The icon shows only for fonts not yet downloaded, and it also serves as the
                // spinner during a download.
                if (bean.isDownLoad()) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
                // Rows are recycled, so any spinner left over from another item is stopped before
                // this item's state is applied.
                imageView.clearAnimation();
                if (bean.isSelect()) {
                    relativeLayout.setBackground(getResources().getDrawable(R.drawable.shape_font_select_bg));
                    tvFontName.setTextColor(getResources().getColor(R.color.fontWhitefff));
                } else {
                    relativeLayout.setBackground(getResources().getDrawable(R.drawable.shape_font_unselect_bg));
                    tvFontName.setTextColor(getResources().getColor(R.color.fontr7BB3));
                }
                if (bean.isStartDownload()) {
                    tvFontName.setTextColor(Color.parseColor("#80080B0F"));
                    imageView.setBackground(getResources().getDrawable(R.mipmap.list_loading_slt));
                    imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_download));
                } else {
                    imageView.clearAnimation();
                }

                if (fontColorType == 5 || fontColorType == 6) {
                    tvFontName.setTextColor(getResources().getColor(R.color.fontWhitefff));
                }
            }
        };
        mRvFont.setAdapter(mFontAdapter);
        mFontAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against getItem returning null for a position outside the list.
                FontBean bean = mFontAdapter.getItem(position);
                if (bean == null) {
                    return;
                }
                // A tap here only starts the download; the font is not selected when the download
                // finishes.
                if (!bean.isDownLoad()) {
                    //去下载
                    downloadFont(bean);
                } else {
                    // Selects only the entry whose type matches the tapped one. For that entry the
                    // type is saved before the event is posted, so getFontTypeFace already
                    // reflects the new choice.
                    for (FontBean b : mFontLists) {
                        if (mFontLists.get(position).getType().equals(b.getType())) {
                            b.setSelect(true);
                            //切换字体
                            CacheReadSet.saveCurrentFontType(bean.getType());
                            EventBus.getDefault().post(new FontFaceTypeSelectEvent(CacheReadSet.getFontTypeFace()));
                        } else {
                            b.setSelect(false);
                        }
                    }
                    mFontAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 去下载字体
     */
    private void downloadFont(FontBean fontBean) {
        // Callbacks change the bean passed in and refresh the whole grid; a failure returns the
        // entry to its not-downloaded state so it can be tapped again.
        mFontManager.downloadFont(fontBean.getType(), new FontManager.DownLoadCallback() {
            @Override
            public void onStart() {
                fontBean.setStartDownload(true);
                fontBean.setDownLoadMessage("下载中");
                mFontAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess() {
                fontBean.setDownLoad(true);
                fontBean.setStartDownload(false);
                mFontAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed() {
                fontBean.setDownLoad(false);
                fontBean.setStartDownload(false);
                fontBean.setDownLoadMessage("下载");
                mFontAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // A radio button being unchecked also fires this listener, so only the newly checked
        // button posts.
        if (!b) {
            return;
        }
        SettingLineSpaceEvent event = new SettingLineSpaceEvent();
        // The three buttons post the LV2, LV3 and LV4 spacing values in that order; any other
        // button posts nothing.
        if (compoundButton == radioV1) {
            event.setLineSpaceMult(LINE_MARGIN_LV2);
            EventBus.getDefault().post(event);
        } else if (compoundButton == radioV2) {
            event.setLineSpaceMult(LINE_MARGIN_LV3);
            EventBus.getDefault().post(event);
        } else if (compoundButton == radioV3) {
            event.setLineSpaceMult(LINE_MARGIN_LV4);
            EventBus.getDefault().post(event);
        }
    }


}
