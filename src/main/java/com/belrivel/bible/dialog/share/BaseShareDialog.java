/*
 * Shows a full-screen bottom dialog with a grid of share targets (one column per item) and a
 * cancel text. The item list comes from setCustomItemList if it was set before the view is built;
 * otherwise it comes from provideShareList, which subclasses override. Tapping an item records a
 * tracking event. Only when a ShareItemClickListener is registered and the platform check passes
 * does it forward the item's platform type to that listener and dismiss. Cancel notifies the
 * listener and dismisses. The listener is read at tap time, so it may be set after onViewCreated.
 */
package com.belrivel.bible.dialog.share;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.BaseBottomDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.ShareUtils;
import com.belrivel.bible.utils.TrackUtil;
import com.belrivel.foundation.library.platform.PlatformType;

import java.util.ArrayList;
import java.util.List;

public class BaseShareDialog extends BaseBottomDialogFragment implements View.OnClickListener {

    private ShareItemClickListener mShareItemClickListener;
    protected ShareAdapter mShareAdapter;
    @BindView(R.id.recycler_share)
    RecyclerView recyclerShare;
    @BindView(R.id.tv_dismiss_dialog)
    TextView tvDismissDialog;
    @BindView(R.id.poster_container)
    protected ViewGroup layoutPosterContainer;
    private List<ShareItem> mItemList;
    /**
     * Static, so one value is shared by every instance and outlives any single dialog; this class
     * only stores and returns it.
     */
    protected static String sBgUrl;

    public static String getBgUrl() {
        return sBgUrl;
    }

    public static void setBgUrl(String bgUrl) {
        BaseShareDialog.sBgUrl = bgUrl;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_simple_share;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvDismissDialog.setOnClickListener(this);
        mShareAdapter = new ShareAdapter();
        // A list kept from an earlier view creation, or set through setCustomItemList, is reused;
        // the provider is called only while the field is null.
        if (mItemList == null) {
            mItemList = provideShareList();
        }
        mShareAdapter.setNewData(mItemList);
        // The span count equals the item count so all items sit in one row, e.g. four items give
        // four columns. An empty list would give a span count of zero, which GridLayoutManager
        // rejects, so the list must hold at least one item.
        recyclerShare.setLayoutManager(new GridLayoutManager(getContext(), mItemList.size()));
        recyclerShare.setAdapter(mShareAdapter);
        mShareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShareItem data = mShareAdapter.getData().get(position);
                TrackUtil.trackPlatformShareClick(data.platformType);
                // With no listener nothing is shared and the dialog stays open, though the click
                // was already tracked above; a failed platform check also keeps it open.
                if (mShareItemClickListener != null) {
                    if (ShareUtils.isPlatformInstall(getContext(), data.platformType)) {
                        mShareItemClickListener.onClickShare(data.platformType);
                        BaseShareDialog.this.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Four default targets with platform types 1 to 4 in display order; subclasses may call this
     * and append, or replace it entirely.
     */
    protected List<ShareItem> provideShareList() {
        List<ShareItem> items = new ArrayList<>();
        items.add(new ShareItem(R.mipmap.pop_share_wechat, StringUtil.getString(R.string.wx_friend), 1));
        items.add(new ShareItem(R.mipmap.pop_share_pyq, StringUtil.getString(R.string.circle), 2));
        items.add(new ShareItem(R.mipmap.pop_share_qq, StringUtil.getString(R.string.qq_friend), 3));
        items.add(new ShareItem(R.mipmap.pop_share_qzone, StringUtil.getString(R.string.qq_zone), 4));
        return items;
    }

    /**
     * Takes effect only if called before onViewCreated, since the list is read once there; the
     * reference is stored as given.
     */
    public void setCustomItemList(List<ShareItem> mItemList) {
        this.mItemList = mItemList;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dismiss_dialog) {
            if (mShareItemClickListener != null) {
                mShareItemClickListener.onClickCancel();
            }
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setShareItemClickListener(ShareItemClickListener mShareItemClickListener) {
        this.mShareItemClickListener = mShareItemClickListener;
    }

    @Override
    protected int dialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int dialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * One grid cell: an icon resource, a display label and the platform type handed to the
     * listener when tapped.
     */
    public static class ShareItem {

        @DrawableRes
        private int iconRes;
        private String platformName;
        private @PlatformType int platformType;

        public ShareItem(int iconRes, String platformName, @PlatformType int platformType) {
            this.iconRes = iconRes;
            this.platformName = platformName;
            this.platformType = platformType;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public int getPlatformType() {
            return platformType;
        }

        public void setPlatformType(int platformType) {
            this.platformType = platformType;
        }
    }

    public interface ShareItemClickListener {
        void onClickShare(@PlatformType int platformType);
        void onClickCancel();
    }

    /**
     * Binds each ShareItem into the item_share layout, setting icon and label; it reads the outer
     * class's private fields directly, which Java allows for nested classes.
     */
    private static class ShareAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {

        public ShareAdapter() {
            super(R.layout.item_share);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareItem item) {
            helper.setImageResource(R.id.img_share, item.iconRes)
                    .setText(R.id.tv_platform_name, item.platformName);
        }
    }
}
