/*
 * Keeps the collected manna list in step locally and on the server. Each method updates DBManager
 * first and then sends the item's grain id to the remote source. A toast appears only on remote
 * success, and remote errors are ignored, so the local change stays even if the server call fails.
 * A null bean does nothing.
 */
package com.belrivel.bible.activity.biblewiki;

import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.activity.biblewiki.bean.MannaDataBean;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;

public class MannaCollectUtils {
    private BibleRemoteDataSource mDataSource = BibleRemoteDataSourceImp.getInstance();

    /**
     * 删除本地数据，同步网络
     */
    public void deleteItem(MannaDataBean collectBean) {
        if (collectBean == null) {
            return;
        }
        // The local row is deleted before the network call, so the app treats the item as removed
        // right away.
        DBManager.getInstance().deleteCollectionManna(collectBean);
        mDataSource.deleteWikiManna(collectBean.getGrainId(), new NoCacheCallback<Object>() {
            @Override
            public void onNetSuccess(Object data) {
                ToastUtil.toast("移除成功");
            }

            @Override
            public void onNetError(String errorMessage) {
            }
        });
    }

    /**
     * 收藏,本地，同步远程
     */
    public void saveItem(MannaDataBean collectBean){
        if(collectBean == null){
            return;
        }
        //本地存储列表数据
        DBManager.getInstance().addCollectionManna(collectBean);

        //上报服务器
        mDataSource.saveWikiManna(collectBean.getGrainId(), new NoCacheCallback<Object>() {
            @Override
            public void onNetSuccess(Object data) {
                ToastUtil.toast("添加到喜欢列表了~");
            }

            @Override
            public void onNetError(String errorMessage) {
            }
        });
    }
}
