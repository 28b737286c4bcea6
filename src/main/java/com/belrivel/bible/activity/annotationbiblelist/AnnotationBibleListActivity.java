/*
 * Shows a list of bibles fetched from the remote data source and marks the ones already stored in
 * the local database as checked. Users can toggle the entries that are editable. initData starts
 * the fetch, and on success showAnnotationBibleList matches the fetched beans to the stored
 * entities by id before handing them to the adapter. Item clicks and the default-selection path
 * both write through putAnnotationBible, which maps a bean to an entity and stores it with
 * DBManager. The adapter's bean list is the shared state: clicks index into it by position and
 * flip its checked flag.
 */
package com.belrivel.bible.activity.annotationbiblelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.baseLib.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.database.table.AnnotationBibleEntity;
import com.belrivel.bible.model.AnnotationBibleBean;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;

import java.util.List;

import retrofit2.Call;

public class AnnotationBibleListActivity extends NewBaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_bible)
    RecyclerView mRecyclerBible;

    /**
     * Created in initRecyclerView, and it must exist before showAnnotationBibleList runs, because
     * that method calls setNewData on it.
     */
    private AnnotationBibleAdapter mAdapter;
    private BibleRemoteDataSource mBibleRemoteDataSource;


    public AnnotationBibleListActivity() {
        mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
            initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new AnnotationBibleAdapter();
        mRecyclerBible.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerBible.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter, so it indexes the same list that setNewData
                // installed. Beans with canEdit false, such as the locked default, ignore clicks.
                AnnotationBibleBean dataBean = mAdapter.getData().get(position);
                if(dataBean.isCanEdit()) {
                    dataBean.setChecked(!dataBean.isChecked());
                    // The bean is stored on every toggle, whether it is now checked or unchecked.
                    // putAnnotationBible copies only id, name, desc and type, not the checked
                    // flag.
                    putAnnotationBible(dataBean);
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // onStart registers the call with the call manager and shows loading, and onFinish hides
        // it again. Only onSuccess changes the list.
        mBibleRemoteDataSource.getAnnotationBibleList(new ResponseCallback<List<AnnotationBibleBean>>() {
            @Override
            public void onSuccess(List<AnnotationBibleBean> beans) {
                showAnnotationBibleList(beans);
            }

            @Override
            public void onNetError(String errorMessage) {

            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
                showLoading();
            }
        });

    }

    /**
     * Marks each bean whose id, parsed as a long, equals a stored entity id; an id that is not
     * numeric makes Long.parseLong throw. For example, with stored ids {3} and beans with ids "1"
     * and "3", only the second bean is checked and isAnnotationed becomes true, so no default is
     * applied.
     */
    private void showAnnotationBibleList(List<AnnotationBibleBean> beans) {
        List<AnnotationBibleEntity> annotationBibleList = DBManager.getInstance().getAnnotationBibleList();
        boolean isAnnotationed = false;
        for(int i = 0; i < beans.size(); i++) {
            AnnotationBibleBean dataBean = beans.get(i);
            for(int j = 0; j < annotationBibleList.size(); j++) {
                AnnotationBibleEntity annotationBibleEntity = annotationBibleList.get(j);
                if(Long.parseLong(dataBean.getId()) == annotationBibleEntity.getId()){
                    dataBean.setChecked(true);
                    isAnnotationed = true;
                }
            }
        }

        // With nothing stored yet, the first bible is selected and locked as the default
        if(!isAnnotationed && !beans.isEmpty()) {
            AnnotationBibleBean dataBean = beans.get(0);
            dataBean.setCanEdit(false);
            dataBean.setChecked(true);
            putAnnotationBible(dataBean);
        }
        // An empty fetch result skips the default and still reaches this line, which leaves the
        // adapter with an empty list.
        mAdapter.setNewData(beans);
    }

    private void putAnnotationBible(AnnotationBibleBean dataBean) {
        AnnotationBibleEntity entity = new AnnotationBibleEntity();
        // Uses the same string-to-long parse as the matching loop, so stored ids line up with the
        // ids compared in showAnnotationBibleList.
        entity.setId(Long.valueOf(dataBean.getId()));
        entity.setName(dataBean.getName());
        entity.setDesc(dataBean.getDesc());
        entity.setType(dataBean.getType());
        DBManager.getInstance().putAnnotationBible(entity);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_annotation_bible_list;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AnnotationBibleListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Binds each bean's name and picks the selected or unselected radio icon from its checked
     * flag. notifyItemChanged after a click runs convert again for that row.
     */
    private static class AnnotationBibleAdapter extends BaseQuickAdapter<AnnotationBibleBean, BaseViewHolder> {

        public AnnotationBibleAdapter() {
            super(R.layout.item_annotation_bible);
        }

        @Override
        protected void convert(BaseViewHolder helper, AnnotationBibleBean item) {
            helper.setText(R.id.tv_bible_name, item.getName());
            ((ImageView) helper.getView(R.id.img_check))
                    .setImageResource(item.isChecked() ? R.mipmap.ic_radiobutton_selected : R.mipmap.ic_radiobutton_unselected);
        }
    }
}
