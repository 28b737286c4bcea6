/*
 * Verse share dialog that offers four share items and sends the stored title, description and
 * music URL to the share platform. No result callback is passed, so the dialog shows no outcome.
 * setShareData must be called before a click, since onClickShare reads the fields directly and
 * otherwise sends nulls.
 */
package com.belrivel.bible.dialog.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.belrivel.bible.R;
import com.belrivel.bible.manager.commentguide.CommentGuideManager;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.foundation.library.platform.BelrivelShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 经文的 分享
 * </pre>
 */
public class ShareMediaDialog extends BaseShareDialog implements BaseShareDialog.ShareItemClickListener {
    private String mTitle;
    private String mDesc;
    private String mMusicUrl;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setShareItemClickListener(this);
    }

    @Override
    protected List<ShareItem> provideShareList() {
        // The third argument of each item is the platform id that onClickShare receives; ids 1 to
        // 4 follow the order of the list.
        List<ShareItem> itemList = new ArrayList<>();
        itemList.add(new ShareItem( R.mipmap.pop_share_wechat, StringUtil.getString(R.string.wx_friend), 1));
        itemList.add(new ShareItem( R.mipmap.pop_share_pyq, StringUtil.getString(R.string.circle), 2));
        itemList.add(new ShareItem( R.mipmap.pop_share_qq, StringUtil.getString(R.string.qq_friend), 3));
        itemList.add(new ShareItem( R.mipmap.pop_share_qzone, StringUtil.getString(R.string.qq_zone), 4));
        return itemList;
    }

    public void setShareData(String title, String desc, String musicPath) {
        mTitle = title;
        mDesc = desc;
        mMusicUrl = musicPath;
    }

    @Override
    public void onClickShare(int platform) {
        track(platform);
        CommentGuideManager.getInstance().countShareCount();

        // Platform 2 shares as music, with the bundled icon as thumbnail and the music URL passed
        // for both URL slots; every other id shares a web page whose link is the music URL.
        if (platform == 2) {
            Bitmap bitmapCls = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bible);
            BelrivelShare.getInstance().shareMusic(platform, mTitle, mDesc, bitmapCls, mMusicUrl, mMusicUrl, null);
        } else {
            // A null callback means this dialog gets no success, failure or cancel report, so it
            // stays open after sharing.
            BelrivelShare.getInstance().shareWeb(platform, mTitle, mDesc, "", mMusicUrl, null);
        }
    }

    private void track(int platform) {
        Map<String, String> values = new HashMap<>();
        values.put("shareData", mTitle);
    }

    @Override
    public void onClickCancel() {

    }


}
