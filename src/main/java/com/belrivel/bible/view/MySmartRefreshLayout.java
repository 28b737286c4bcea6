/*
 * SmartRefreshLayout preset with the classic header and footer, half-rate overscroll dragging with
 * bounce, a 300 ms rebound, and content that stays usable while refreshing or loading; finish ends
 * whichever operation the type names.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MySmartRefreshLayout extends SmartRefreshLayout {
    public static final int TYPE_FRESH = 0;//刷新
    public static final int TYPE_LOAD_MORE = 1;//加载更多

    public MySmartRefreshLayout(Context context) {
        this(context, null);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setDragRate(0.5f);
        setEnableOverScrollBounce(true);
        setReboundDuration(300);
        setEnableOverScrollDrag(true);

        setRefreshHeader(new ClassicsHeader(getContext()));
        setRefreshFooter(new ClassicsFooter(getContext()));

        setDisableContentWhenRefresh(false);
        setDisableContentWhenLoading(false);

    }

    /**
     * type：类型
     * isSuccess 刷新和加载更多成功与否
     * noMoreData 没有更多数据了
     **/
    public void finish(int type, boolean isSuccess, boolean noMoreData) {
        // Any type other than the two constants does nothing.
        if (type == TYPE_FRESH) {
            finishRefresh(isSuccess);
        } else if (TYPE_LOAD_MORE == type) {
            // Finishes with zero delay; noMoreData is passed on only here, and a refresh ignores
            // it.
            finishLoadMore(0, isSuccess, noMoreData);
        }
    }

}
