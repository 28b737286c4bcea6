/*
 * Multi-type RecyclerView adapter for the audio square home list, where each row is a
 * BibleAudioWrapperBean and its item type selects one of five binders. Type 0 shows recent plays.
 * Types 1 to 4 share one row layout that holds a nested horizontal or grid RecyclerView of albums,
 * and type 3 adds a daily spiritual practice header. Each binder creates its nested adapter on a
 * row's first binding and afterwards reuses it from the recycled view, replacing only the data and
 * click listener. Clicks end in OnItemClickCallback, either as direct playback or as an album
 * selection.
 */
package com.belrivel.bible.activity.audiosquare;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.util.DisplayUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.audio_collect.bean.AudioBean;
import com.belrivel.bible.activity.audiosquare.bean.AudioAlbumCategory;
import com.belrivel.bible.activity.audiosquare.bean.AudioHomeBean;
import com.belrivel.bible.activity.recent_play.bean.RecentAudioPlayMsg;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;
import com.belrivel.bible.newlands.model.other.BibleAudioWrapperBean;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.view.ItemDecorationGridColorSize;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 描述：听书广场主页
 **/
public class TabAudioSquareAdapter extends BaseMultiItemQuickAdapter<BibleAudioWrapperBean, BaseViewHolder> {
    /**
     * Corner radius for the spiritual practice cover: 12 dp converted to pixels once per adapter,
     * using the application context.
     */
    private int dp12 = DisplayUtil.dp2px(BaseApplication.getContext(), 12);
    private OnItemClickCallback mOnItemClickCallback;

    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        mOnItemClickCallback = onItemClickCallback;
    }

    public TabAudioSquareAdapter() {
        super(new ArrayList<>());
        // These type values must match the ones BibleAudioWrapperBean produces; types 1 to 4 reuse
        // adapter_audio_item and differ only in how convert fills it.
        addItemType(0, R.layout.adapter_audio_recent_play_v2);
        addItemType(1, R.layout.adapter_audio_item);
        addItemType(4, R.layout.adapter_audio_item);
        addItemType(2, R.layout.adapter_audio_item);
        addItemType(3, R.layout.adapter_audio_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BibleAudioWrapperBean item) {
        // A type without a case here leaves its view holder unbound.
        switch (helper.getItemViewType()) {
            case 0:
                bindRecentPlayDataV2(helper, item.getRecentAudioPlayMsg());
                break;
            case 1:
                bindBibleAudioData(helper, item.getAudioAlbumCategory());
                break;
            case 4:
                bindAudioTypeData(helper, item.getAudioAlbumCategory());
                break;
            case 2:
                bindBibleStoryAudioData(helper, item.getAudioAlbumCategory());
                break;
            case 3:
                bindSpiritualPracticeData(helper, item.getAudioAlbumCategory());
                break;
            default:

        }
    }

    boolean isLeft = true;

    /**
     * 绑定灵修练习数据
     */
    private void bindSpiritualPracticeData(BaseViewHolder helper, AudioAlbumCategory albumCategory) {
        final AudioHomeBean.SpiritualityDailyContentBean spiritualityDailyContent = albumCategory.getContent();
        // The second argument of setGone is visibility, so true shows the daily-content group for
        // this row.
        helper.setGone(R.id.group_attach_widget, true)
                .setText(R.id.tv_title, albumCategory.getTitle())
                .setText(R.id.tv_attach_title, spiritualityDailyContent.getTitle())
                .setText(R.id.tv_attach_sub_title, spiritualityDailyContent.getName())
                .setText(R.id.tv_attach_play_count, StringUtil.getFloatNumWithThs(spiritualityDailyContent.getPlay_counts_begin()));
        ImageView imageView = helper.getView(R.id.tv_attach_cover);
        // The cover is loaded with a blur, then center-cropped with rounded corners, and falls
        // back to the default audio cover while loading or on error.
        Glide.with(mContext).load(FormatUtils.formatImage(spiritualityDailyContent.getImageId()))
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(mContext, 5)))
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(dp12)).placeholder(R.drawable.default_audio_cover).error(R.drawable.default_audio_cover)).into(imageView);

        RecyclerView listRv = helper.getView(R.id.rv_audio_list);
        // The layout manager is set only once per recycled view, because a RecyclerView keeps it
        // between bindings.
        if (listRv.getLayoutManager() == null) {
            listRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        }
        // The category's album list below the header is bound through the same path as type 4
        // rows.
        bindAudioTypeData(helper, albumCategory);
        // Tapping the header plays the daily content directly instead of opening an album.
        helper.getView(R.id.iv_top_layout_bg).setOnClickListener(v -> {
            if (mOnItemClickCallback != null) {
                mOnItemClickCallback.onAudioPlay(new AudioBean(spiritualityDailyContent));
            }
        });
    }

    /**
     * 经文故事
     */
    private void bindBibleStoryAudioData(BaseViewHolder helper, AudioAlbumCategory albumCategory) {
        helper.setText(R.id.tv_title, albumCategory.getTitle())
                .setGone(R.id.tv_look_all, true)
                .addOnClickListener(R.id.tv_look_all);
        RecyclerView listRv = helper.getView(R.id.rv_audio_list);

        BaseQuickAdapter adapter = null;
        // A fresh nested RecyclerView gets a new adapter and a three-row horizontal grid; a
        // recycled one reuses its existing adapter, so only the data changes.
        if (listRv.getAdapter() == null) {
            adapter = new BibleStoryPlayAudioAdapter();
            listRv.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.HORIZONTAL, false));
        } else if (listRv.getAdapter() instanceof BaseQuickAdapter) {
            adapter = (BaseQuickAdapter) listRv.getAdapter();
        }

        if (adapter == null) {
            return;
        }

        List<AudioAlbumBean> albumList = albumCategory.getAlbum();
        adapter.setNewData(albumList);
        // The listener is set again on every bind, so it reads from this bind's album list and
        // category id rather than those of an earlier row.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            AudioAlbumBean audioAlbumBean = albumList.get(position);
            // The category id is written onto the album before it is handed out, so the receiver
            // knows which category it came from.
            audioAlbumBean.setCategoryId(albumCategory.getId());
            if (mOnItemClickCallback != null) {
                mOnItemClickCallback.onAlbumClick(audioAlbumBean);
            }
        });
        listRv.setAdapter(adapter);
        // LinearSnapHelper.attachToRecyclerView throws if the view already has an OnFlingListener,
        // and a recycled row keeps one from its previous snap helper, so it is cleared first.
        listRv.setOnFlingListener(null);
        new LinearSnapHelper().attachToRecyclerView(listRv);
    }

    /**
     * 绑定圣经听书数据
     */
    private void bindBibleAudioData(BaseViewHolder helper, AudioAlbumCategory albumCategory) {
        helper.setText(R.id.tv_title, albumCategory.getTitle());
        RecyclerView listRv = helper.getView(R.id.rv_audio_list);

        BaseQuickAdapter adapter = null;
        if (listRv.getAdapter() == null) {
            adapter = new BiblePlayAudioAdapter();
            listRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        } else if (listRv.getAdapter() instanceof BaseQuickAdapter) {
            adapter = (BaseQuickAdapter) listRv.getAdapter();
        }
        if (adapter == null) {
            return;
        }
        final List<AudioAlbumBean> albumList = albumCategory.getAlbum();
        // With a null album list the nested list keeps whatever data it already had, and no new
        // click listener is set.
        if (albumList == null) {
            return;
        }

        adapter.setNewData(albumList);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            AudioAlbumBean audioAlbumBean = albumList.get(position);
            if (mOnItemClickCallback != null) {
                mOnItemClickCallback.onAlbumClick(audioAlbumBean);
            }
        });
        listRv.setAdapter(adapter);
    }

    /**
     * 绑定最近播放数据 v2
     */
    private void bindRecentPlayDataV2(BaseViewHolder helper, final List<RecentAudioPlayMsg> recentAudioPlayMsgList) {
        helper.addOnClickListener(R.id.tv_recent_look_all);
        RecyclerView listRv = helper.getView(R.id.mRvRecent);
        BaseQuickAdapter adapter = null;
        // The layout manager and RecentPlayAudioAdapter are created only on the first bind of this
        // view.
        if (listRv.getAdapter() == null) {
            listRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            adapter = new RecentPlayAudioAdapter();
        } else if (listRv.getAdapter() instanceof BaseQuickAdapter) {
            adapter = (BaseQuickAdapter) listRv.getAdapter();
        }
        if (adapter == null) {
            return;
        }

        adapter.setNewData(recentAudioPlayMsgList);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The item is read through the adapter, whose getItem returns null for a position
            // outside its data, so a stale position is ignored.
            RecentAudioPlayMsg audioPlayMsg = (RecentAudioPlayMsg) adapter1.getItem(position);
            if (audioPlayMsg == null) {
                return;
            }

            if (mOnItemClickCallback != null) {
                mOnItemClickCallback.onAudioPlay(new AudioBean(audioPlayMsg));
            }
        });
        listRv.setAdapter(adapter);
    }

    /**
     * 绑定音频类型数据
     */
    private void bindAudioTypeData(BaseViewHolder helper, AudioAlbumCategory albumCategory) {
        // This method is also reached from bindSpiritualPracticeData, so a null category is
        // tolerated here.
        if (albumCategory == null) {
            return;
        }
        helper.setText(R.id.tv_title, albumCategory.getTitle())
                .addOnClickListener(R.id.iv_more);
        RecyclerView listRv = helper.getView(R.id.rv_audio_list);
        AudioSquareAdapter adapter = null;
        // The item decoration is added only when the adapter is first created; adding it on every
        // bind would stack one more decoration per rebind and widen the spacing each time.
        if (listRv.getAdapter() == null) {
            listRv.setLayoutManager(new GridLayoutManager(mContext, 3));
            listRv.addItemDecoration(new ItemDecorationGridColorSize(10));
            adapter = new AudioSquareAdapter(true);
            listRv.setAdapter(adapter);
            adapter.setNewData(albumCategory.getAlbum());
        } else if (listRv.getAdapter() instanceof AudioSquareAdapter) {
            adapter = (AudioSquareAdapter) listRv.getAdapter();
            adapter.setNewData(albumCategory.getAlbum());
        }

        if (adapter == null) {
            return;
        }

        // Effectively final copy for the lambda, which reads items from the adapter so that clicks
        // match the data last set on it.
        AudioSquareAdapter finalAdapter = adapter;
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            AudioAlbumBean audioAlbumBean = finalAdapter.getItem(position);
            if (mOnItemClickCallback != null) {
                mOnItemClickCallback.onAlbumClick(audioAlbumBean);
            }
        });
    }

    /**
     * Receives the user's choices from all rows: onAudioPlay for items played straight away
     * (recent plays and the daily content), and onAlbumClick for album entries.
     */
    public interface OnItemClickCallback {

        void onAudioPlay(AudioBean audioBean);

        void onAlbumClick(AudioAlbumBean audioAlbumBean);
    }
}
