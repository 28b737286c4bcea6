/*
 * Lazily loads a paged list of year pictures, 20 per request, with pull-to-refresh, load-more and
 * a button that scrolls one item down. initData creates the adapter, setInitData attaches the
 * listener, layout manager and adapter, and lazyInit sends the first request. requestData builds
 * its parameters from pageNo, and every success goes through loadData. loadData sorts each page by
 * its sort value, replaces the rows on page 1 or appends them otherwise, and advances pageNo. Each
 * row's picture is scaled to the screen width.
 */
package com.belrivel.bible.activity.biblewiki;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.BaseLazyFragment;
import com.android.baseLib.util.DisplayUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.biblewiki.bean.WikiYearsBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.view.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WikiYearsFragment extends BaseLazyFragment implements OnRefreshLoadMoreListener {

  @BindView(R.id.refresh_layout)
  MySmartRefreshLayout mRefreshLayout;

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;


  /**
   * One-based page number. onRefresh resets it to 1, and loadData raises it after each non-empty
   * page.
   */
  private int pageNo = 1;
  private boolean mIsCacheSuccess;
  private MyRecyclerAdapter mAdapter;
  private BibleRemoteDataSource mDataSource = BibleRemoteDataSourceImp.getInstance();
  private LinearLayoutManager mLayoutManager;
  /**
   * A refresh replaces this with a new copy of the page, while the adapter receives the page list
   * itself.
   */
  private List<WikiYearsBean.DataBean> mDataLit;

  public static WikiYearsFragment newInstance() {
    Bundle args = new Bundle();
    WikiYearsFragment fragment = new WikiYearsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initData() {
    mDataLit = new ArrayList<>();
    mAdapter = new MyRecyclerAdapter(R.layout.adapter_wiki_years,mDataLit);
  }

  @Override
  protected void setInitData() {
    mRefreshLayout.setOnRefreshLoadMoreListener(this);
    mLayoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(mLayoutManager);
    //设置适配器
    mRecyclerView.setAdapter(mAdapter);
  }

  @Override
  protected void lazyInit() {
    requestData();
  }

  private void requestData() {
      // Cache and network results both go through loadData. A network error only stops the refresh
      // and load-more indicators.
      mDataSource.getWikiYears(getListParams(), new NoCacheCallback<WikiYearsBean>() {
      @Override
      public void onCacheSuccess(WikiYearsBean model) {
        super.onCacheSuccess(model);
        mIsCacheSuccess = true;
        loadData(model);
      }

      @Override
      public void onNetSuccess(WikiYearsBean model) {
        loadData(model);
      }

      @Override
      public void onNetError(String errMsg) {
        loadFinish();
      }
    });
  }

  private void loadData(WikiYearsBean model) {

    //没有数据
    if (model == null) {
      loadFinish();
      return;
    }
    List<WikiYearsBean.DataBean> results = model.getBibleYearPicBoList();
    //没有数据
    if (results == null || results.size() <= 0) {
      loadFinish();
      return;
    }
    //排序
    Collections.sort(results,(o1, o2) -> o1.getSort() - o2.getSort());

    // Page 1 replaces all adapter data, so a refresh drops rows from earlier pages. Later pages
    // are appended after the existing rows.
    if (pageNo == 1) {
      mDataLit = new ArrayList<>(results);
      mAdapter.setNewData(results);
    } else {
      mDataLit.addAll(results);
      mAdapter.addData(results);
    }
    pageNo++;
    loadFinish();
  }

  /**
   * 加载完成
   */
  private void loadFinish() {
    // The binding sets mRefreshLayout to null on unbind, so a response that arrives after the view
    // is gone skips the indicator calls.
    if (mRefreshLayout != null) {
      mRefreshLayout.finishRefresh();
      mRefreshLayout.finishLoadMore();
    }
  }

  /**
   * 查询参数
   *
   * @return Map<String, Object>
   */
  private Map<String, Object> getListParams() {
    // Only the page number changes between calls; the page size stays 20.
    Map<String, Object> params = new HashMap<>();
    params.put("page", pageNo);
    params.put("size", 20);
    return params;
  }

  @OnClick(R.id.btn_to_bottom)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_to_bottom:
        // The target is the item just below the first visible one. If the last item is already
        // visible, nothing happens.
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        int topPosition = firstVisibleItem + 1;
        boolean isLast = lastVisibleItem == (mAdapter.getItemCount() - 1);
        if (isLast) {
          return;
        }
        smoothMoveToPosition(mRecyclerView, topPosition);

        break;
      default:
        break;
    }
  }

  /**
   * Scrolls so that the given position lands at the top, picking one of three cases by where it
   * sits relative to the attached children.
   */
  private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {

    int firstItem = mRecyclerView.getChildLayoutPosition(
        mRecyclerView.getChildAt(0));
    int lastItem = mRecyclerView.getChildLayoutPosition(
        mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
    if (position < firstItem) {
      //第一种可能:跳转位置在第一个可见位置之前
      mRecyclerView.smoothScrollToPosition(position);
    } else if (position <= lastItem) {
      //第二种可能:跳转位置在第一个可见位置之后
      int movePosition = position - firstItem;
      // Guards getChildAt against an index outside the attached children.
      if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
        int top = mRecyclerView.getChildAt(movePosition).getTop();
        //这里这个top实际就是移动的位移
        mRecyclerView.smoothScrollBy(0, top);
      }
    } else {
      //第三种可能:跳转位置在最后可见项之后
      mRecyclerView.smoothScrollToPosition(position);
    }
  }


  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // Uses the current pageNo, which already points past the last loaded page.
    requestData();
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Reset before the request so getListParams asks for the first page and loadData replaces the
    // rows.
    pageNo = 1;
    requestData();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_wiki_years;
  }

  /**
   * For each row, loads the picture as a bitmap and replaces the ImageView content with a copy
   * scaled to the screen width.
   */
  private static class MyRecyclerAdapter extends BaseQuickAdapter<WikiYearsBean.DataBean, BaseViewHolder> {

    public MyRecyclerAdapter(int layoutResId, @Nullable List<WikiYearsBean.DataBean> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,  WikiYearsBean.DataBean item) {
      ImageView iv = helper.getView(R.id.iv);
      //用glide加载图片。
      Glide.with(iv.getContext())
          .asBitmap()
          .load(item.getPicUrl())
          .into(new BitmapImageViewTarget(iv) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
              //跟屏幕宽度一致
              int width = DisplayUtil.getScreenWidth(iv.getContext());
              Bitmap bitmap = getBitmap(resource,width);
              iv.setImageBitmap(bitmap);
            }
          });
    }

    //按比例缩放图片
    private Bitmap getBitmap(Bitmap bitmap, int screenWidth) {
      int w = bitmap.getWidth();
      int h = bitmap.getHeight();
      float scale = (float)screenWidth/w;
      Matrix mx = new Matrix();
      mx.postScale(scale, scale);
      return Bitmap.createBitmap(bitmap, 0, 0, w, h, mx, true);
    }
  }
}
