/*
 * A lazily loaded page that lays out a list of index entries as tappable items in a FlexLayout.
 * newInstance stores the list in the arguments, initData reads it back, and setInitData builds an
 * adapter that puts each entry's titleIndex into a text view. Tapping an item logs the tap and
 * asks the hosting SearchActivity to search for that text.
 */
package com.belrivel.bible.activity.search;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.BaseLazyFragment;
import com.belrivel.bible.R;
import com.belrivel.bible.model.SearchIndexListModel;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.FlexLayout;

import java.io.Serializable;
import java.util.List;

public class SearchIndexFragment extends BaseLazyFragment {

    /**
     * The same key is used to write the list in newInstance and to read it in initData.
     */
    private static final String KEY_DATA = "key_data";
    @BindView(R.id.flex_layout)
    FlexLayout mFlexLayout;
    private List<SearchIndexListModel.SearchPoListDTO> mDataList;

    public static SearchIndexFragment newInstance(List<SearchIndexListModel.SearchPoListDTO> dataList) {
        Bundle bundle = new Bundle();
        SearchIndexFragment fragment = new SearchIndexFragment();
        if (dataList != null) {
            // The cast requires the concrete list to be Serializable, or it throws
            // ClassCastException; a null list leaves the key absent, so initData later gets null.
            bundle.putSerializable(KEY_DATA, (Serializable) dataList);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_index_vp_item;
    }

    @Override
    protected void initData() {
        // The value is read back as Object and cast unchecked; it is null when newInstance
        // received a null list.
        Object o = getArguments().get(KEY_DATA);
        mDataList = (List<SearchIndexListModel.SearchPoListDTO>) o;
    }

    @Override
    protected void setInitData() {

        FlexLayout.BaseFlexAdapter<SearchIndexListModel.SearchPoListDTO> adapter = new FlexLayout.BaseFlexAdapter<SearchIndexListModel.SearchPoListDTO>() {
            @Override
            protected int getLayoutId() {
                return R.layout.item_search_index;
            }

            @Override
            protected void bindViewData(SearchIndexListModel.SearchPoListDTO itemData, View itemView) {
                TextView tvText = itemView.findViewById(R.id.tv_text);
                String titleIndex = itemData.getTitleIndex();
                // An empty or null titleIndex leaves the text view with whatever text the item
                // layout gives it.
                if (!TextUtils.isEmpty(titleIndex)) {
                    tvText.setText(titleIndex);
                }
            }
        };

        adapter.setNewList(mDataList);

        mFlexLayout.setAdapter(adapter);

        SearchIndexFragment fragment = SearchIndexFragment.this;
        // Taps only act when the host is a SearchActivity; under any other host, the click does
        // nothing.
        adapter.setOnItemClickListener((view, itemData) -> {

            FragmentActivity activity = fragment.getActivity();
            if (activity != null && activity instanceof SearchActivity) {
                TrackHelper.track(fragment.getActivity(), "search_page_content_index_click", "searchkey", itemData.getTitleIndex());
                ((SearchActivity) activity).startSearch(itemData.getTitleIndex(), true);
            }
        });
    }

    @Override
    protected void lazyInit() {

    }
}
