/*
 * Lists Bible story albums for one category as a three-column grid. The grid is split into an Old
 * Testament section and a New Testament section, each led by a full-width title row. initView
 * reads the category id and builds the multi-type adapter, and initData requests the albums. The
 * success callback flattens both lists into title and album items, and tapping an album opens
 * MediaAlbumV2Activity.
 */
package com.belrivel.bible.activity.audiosquare;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.baseLib.bitmap.BaseBitmap;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.mediaalbum.MediaAlbumV2Activity;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.model.BibleStoryAlbumBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BibleStoryAlbumListFragment extends NewBaseFragment {

    private static final String KEY_CATEGORY_ID = "key_category_id";
    public static final String TAG = "BibleStoryAlbumListFragment";
    @BindView(R.id.mRv)
    RecyclerView mRv;

    private BaseMultiItemQuickAdapter<Item, BaseViewHolder> mAdapter;
    private List<Item> mLists;
    /**
     * Category id taken from the arguments, read in initView and sent with the request in
     * initData.
     */
    private String cid;

    @Override
    protected int contentView() {
        return R.layout.frg_bible_story_album_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        cid = getArguments().getString(KEY_CATEGORY_ID);
        initRecyclerView();
    }

    /**
     * One grid row, either a section title or an album, told apart by type. The adapter uses that
     * type to choose both the layout and the span size.
     */
    static class Item implements MultiItemEntity {
        public static final int TYPE_TITLE = 0;
        public static final int TYPE_ALBUM = 1;
        int type;
        String title;
        BibleStoryAlbumBean.ListBean album;

        public Item(BibleStoryAlbumBean.ListBean album) {
            this.album = album;
            this.type = TYPE_ALBUM;
        }

        public Item(String title) {
            this.title = title;
            this.type = TYPE_TITLE;
        }

        /**
         * Sets only the type, leaving title and album null.
         */
        public Item(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    private void initRecyclerView() {
        mLists = new ArrayList<>();
        mRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // mLists is only the starting backing list; setNewData later swaps in a new one.
        mAdapter = new BaseMultiItemQuickAdapter<Item, BaseViewHolder>(mLists) {
            {
                addItemType(Item.TYPE_TITLE, R.layout.adapter_bible_story_title);
                addItemType(Item.TYPE_ALBUM, R.layout.adapter_bible_cate);
            }

            @Override
            protected void convert(BaseViewHolder helper, Item item) {
                // Both layouts bind text into a view with id tv_title. A title row uses the item's
                // title, while an album row shows the bean's name, subname and cover.
                switch (helper.getItemViewType()) {
                    case Item.TYPE_TITLE:
                        helper.setText(R.id.tv_title, item.title);
                        break;
                    case Item.TYPE_ALBUM:
                        BibleStoryAlbumBean.ListBean listBean = item.album;
                        ImageView view = helper.getView(R.id.iv_cover);
                        BaseBitmap.display(mContext, view, FormatUtils.formatImage(listBean.getImageid()));
                        helper.setText(R.id.tv_title, listBean.getName())
                                .setText(R.id.tv_sub_title, listBean.getSubname());
                        break;
                }
            }
        };
        // Title rows take all 3 columns so each section header sits on its own line. Albums take 1
        // column, and a null item also falls back to 1.
        mAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            Item item = mAdapter.getItem(position);
            return item != null && item.type == Item.TYPE_TITLE ? 3 : 1;
        });
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Item item = mAdapter.getData().get(position);
            // Title rows carry no album, so taps on them are ignored.
            if (item == null || item.album == null) {
                return;
            }
            // Name and subname are joined back with a space to form the album screen's title. The
            // image id and subname are passed on unchanged.
            MediaAlbumV2Activity.start(getActivity(), item.album.getId(),
                    String.format("%s %s", item.album.getName(), item.album.getSubname()),
                    item.album.getImageid(), item.album.getSubname());

        });
    }

    @Override
    protected void initData() {
        getBibleStoryAlbumList();
    }

    /**
     * 获取圣经故事专栏列表
     */
    private void getBibleStoryAlbumList() {
        BibleRemoteDataSourceImp.getInstance().getBibleStoryAlbumList(cid, new NoCacheCallback<BibleStoryAlbumBean>() {
            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetSuccess(BibleStoryAlbumBean data) {
                List<BibleStoryAlbumBean.ListBean> newList = data.getNewList();
                List<BibleStoryAlbumBean.ListBean> oldList = data.getOldList();
                List<Item> lists = new ArrayList<>();
                // Old-list items are added before new-list ones, and each group is preceded by its
                // header. A null list adds neither header nor items, while an empty list still
                // adds its header.
                if (oldList != null) {
                    lists.add(new Item("旧约故事"));
                    for (BibleStoryAlbumBean.ListBean bean : oldList) {
                        // Each raw name is split on spaces into a name and a subname. For example,
                        // "Genesis Creation" becomes name "Genesis" and subname "Creation", and
                        // any words after the second are dropped. The bean is changed in place.
                        String[] arr = bean.getName().split(" ");
                        String name = arr[0];
                        String subname = arr[1];
                        bean.setName(name);
                        bean.setSubname(subname);
                        lists.add(new Item(bean));
                    }
                }
                if (newList != null) {
                    lists.add(new Item("新约故事"));
                    for (BibleStoryAlbumBean.ListBean bean : newList) {
                        String[] arr = bean.getName().split(" ");
                        String name = arr[0];
                        String subname = arr[1];
                        bean.setName(name);
                        bean.setSubname(subname);
                        lists.add(new Item(bean));
                    }

                }
                // Replaces all rows at once with the freshly built list.
                mAdapter.setNewData(lists);
            }

            // Errors are ignored, leaving the grid as it was.
            @Override
            public void onNetError(String errMsg) {

            }
        });
    }

    public static BibleStoryAlbumListFragment newInstance(String cateId) {
        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY_ID, cateId);
        BibleStoryAlbumListFragment fragment = new BibleStoryAlbumListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initListener() {

    }
}
