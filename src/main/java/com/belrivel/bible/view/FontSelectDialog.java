/*
 * Bottom dialog that lists selectable fonts. For each font it shows either a selection radio, if
 * the font file is present locally, or a download status text. The rows are built once in
 * onViewCreated from FontManager's local-file check and the stored typeface preference. Tapping a
 * local font saves it through CacheReadSet, posts a FontFaceTypeSelectEvent carrying the resulting
 * typeface and redraws the list. Tapping a missing font starts a download, whose callbacks change
 * the same row's message or downloaded flag and refresh the list.
 */
package com.belrivel.bible.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.BaseBottomDialogFragment;
import com.android.baseLib.util.DisplayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.cache.CacheReadSet;
import com.belrivel.bible.cache.SPUtil;
import com.belrivel.bible.event.FontFaceTypeSelectEvent;
import com.belrivel.bible.manager.FontManager;
import com.belrivel.bible.model.FontBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 字体选择列表 FontFaceTypeSelectEvent
 */
public class FontSelectDialog extends BaseBottomDialogFragment {


    /**
     * onViewCreated dereferences both bound views, so binding must be complete before it runs.
     */
    @BindView(R.id.mRvFont)
    RecyclerView mRvFont;

    @BindView(R.id.tools_line_back)
    ImageButton mBack;

    private BaseQuickAdapter<FontBean, BaseViewHolder> mFontAdapter;
    private List<FontBean> mFontLists;
    private FontManager mFontManager;
    /**
     * The back button handler calls this listener without a null check, so it must be set before
     * the button can be tapped.
     */
    private OnBackClickListener mListener;

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.font_select_dialog;
    }

    @Override
    protected int dialogWidth() {
        // The dialog spans the full screen width, and its height follows its content.
        return DisplayUtil.getScreenWidth(BaseApplication.getContext());
    }

    @Override
    protected int dialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFontManager = FontManager.getInstance();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBack();
            }
        });
        initFontRv();
    }

    private void initFontRv() {
        mFontLists = new ArrayList<>();
        // The system entry is always marked downloaded, and it is selected when the stored value
        // is TYPE_SYSTEM or nothing is stored, since TYPE_SYSTEM is the default.
        mFontLists.add(new FontBean(FontType.TYPE_SYSTEM, "系统",
                true, SPUtil.getString("key_font_typeface", FontType.TYPE_SYSTEM).equals(FontType.TYPE_SYSTEM)));
        // The other entries compare the stored value with FontManager.mTypefaceMap's value for
        // their type, not with the type string itself.
        mFontLists.add(new FontBean(FontType.TYPE_FANGZHENGKAITI, "方正楷体",
                mFontManager.hasFontAtLocal(FontType.TYPE_FANGZHENGKAITI),
                SPUtil.getString("key_font_typeface", FontType.TYPE_SYSTEM).
                        equals(FontManager.mTypefaceMap.get(FontType.TYPE_FANGZHENGKAITI))));
        mFontLists.add(new FontBean(FontType.TYPE_YOUYUAN, "幼圆",
                mFontManager.hasFontAtLocal(FontType.TYPE_YOUYUAN),
                SPUtil.getString("key_font_typeface", FontType.TYPE_SYSTEM).
                        equals(FontManager.mTypefaceMap.get(FontType.TYPE_YOUYUAN))));
        mFontLists.add(new FontBean(FontType.TYPE_WEIRUAN_JIANLISHU, "隶书",
                mFontManager.hasFontAtLocal(FontType.TYPE_WEIRUAN_JIANLISHU),
                SPUtil.getString("key_font_typeface", FontType.TYPE_SYSTEM).
                        equals(FontManager.mTypefaceMap.get(FontType.TYPE_WEIRUAN_JIANLISHU))));
        mRvFont.setLayoutManager(new LinearLayoutManager(getContext()));
        mFontAdapter = new BaseQuickAdapter<FontBean, BaseViewHolder>(R.layout.item_font_select_layout, mFontLists) {
            @Override
            protected void convert(BaseViewHolder holder, FontBean item) {
                holder.setText(R.id.tv_font_name, item.getFontName());
                TextView tvState = holder.getView(R.id.iv_use_state);
                ImageView mSelectImage = holder.getView(R.id.img_select);
                // Downloaded rows show only the radio image and the others show only the status
                // text.
                if (item.isDownLoad()){
                    mSelectImage.setVisibility(View.VISIBLE);
                    tvState.setVisibility(View.GONE);
                }else {
                    mSelectImage.setVisibility(View.GONE);
                    tvState.setVisibility(View.VISIBLE);
                }
                if (item.isSelect()) {
                    mSelectImage.setBackground(getResources().getDrawable(R.mipmap.ic_radiobutton_selected));
                } else {
                    mSelectImage.setBackground(getResources().getDrawable(R.mipmap.ic_radiobutton_unselected));
                }
                // An empty or null message falls back to "下载".
                CharSequence downMessage = TextUtils.isEmpty(item.getDownLoadMessage()) ? "下载" : item.getDownLoadMessage();
                // Downloaded rows keep their current text; it is hidden anyway.
                tvState.setText(item.isDownLoad() ? tvState.getText() : downMessage);
            }
        };
        mRvFont.setAdapter(mFontAdapter);
        mFontAdapter.setOnItemClickListener((adapter, view, position) -> {
            FontBean fontBean = mFontAdapter.getItem(position);
            if (fontBean == null) return;
            // The check asks FontManager directly, not the bean's flag, so a font already on disk
            // is selectable even if its row still shows as not downloaded.
            if (!mFontManager.hasFontAtLocal(fontBean.getType())) {
                downloadFont(fontBean);
                return;
            }
            // Only the tapped row, matched by reference, becomes selected, and the save and the
            // event happen once for it. The event carries the typeface read back after saving.
            for (FontBean bean : mFontLists) {
                if (mFontLists.get(position) == bean) {
                    bean.setSelect(true);
                    CacheReadSet.saveCurrentFontType(fontBean.getType());
                    EventBus.getDefault().post(new FontFaceTypeSelectEvent(CacheReadSet.getFontTypeFace()));
                } else
                    bean.setSelect(false);
            }
            // A full refresh is needed because the previously selected row's radio must also be
            // redrawn.
            mFontAdapter.notifyDataSetChanged();
        });
    }

    private void downloadFont(FontBean fontBean){
        mFontManager.downloadFont(fontBean.getType(), new FontManager.DownLoadCallback() {
            @Override
            public void onStart() {
                fontBean.setDownLoadMessage("下载中");
                mFontAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess() {
                // After success the row switches to the radio image but is not selected; a second
                // tap is needed to apply the font.
                fontBean.setDownLoad(true);
                mFontAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed() {
                // Resetting the message to "下载" lets the user tap the row again to retry.
                fontBean.setDownLoadMessage("下载");
                mFontAdapter.notifyDataSetChanged();
            }
        });
    }

    public interface OnBackClickListener {
        void onBack();
    }


    /**
     * String keys that identify fonts; they are passed to FontManager and saved through
     * CacheReadSet.
     */
    public interface FontType {

        String TYPE_SYSTEM = "type_system";
        //方正楷体
        String TYPE_FANGZHENGKAITI = "type_fangzhengkaiti";
        //幼圆简体
        String TYPE_YOUYUAN = "type_youyuan";
        //微软简隶书
        String TYPE_WEIRUAN_JIANLISHU = "type_weiruan_jianlishu";
        //思源宋体
        String TYPE_SIYUANSONGTI = "type_siyuansongti";
    }
}
