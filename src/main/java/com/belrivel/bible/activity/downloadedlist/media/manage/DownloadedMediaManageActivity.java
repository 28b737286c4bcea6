/*
 * Hosts the management screen for one bible's downloaded media and chooses which list to show.
 * start puts the bible id, name and an integer media type into the intent. initView reads them
 * back and places one fragment in the layout container: the media list for type 1, or the album
 * list otherwise.
 */
package com.belrivel.bible.activity.downloadedlist.media.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.base.NewBaseFragment;

public class DownloadedMediaManageActivity extends NewBaseActivity {

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String MEDIA_TYPE = "media_type";

    public static void start(Context context,String bibleId,String bibleName,int mediaType){
        Intent starter=new Intent(context,DownloadedMediaManageActivity.class);
        starter.putExtra(ID,bibleId);
        starter.putExtra(NAME,bibleName);
        // The media type travels as an int and decides the fragment in initView.
        starter.putExtra(MEDIA_TYPE,mediaType);

        context.startActivity(starter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra defaults to 1, which selects the media list; any other value selects the
        // album list.
        int mediaType=intent.getIntExtra(MEDIA_TYPE,1);
        String bibleName=intent.getStringExtra(NAME);
        String bibleId=intent.getStringExtra(ID);

        NewBaseFragment fragment=mediaType==1?DownloadedMediaListFragment.newInstance(bibleId,bibleName):DownloadedAlbumListFragment.newInstance(bibleId,bibleName);

        // replace swaps out any fragment already in the container rather than adding another one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_container,fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The chosen fragment handles its own listeners and data, so these hooks are left empty.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int contentView() {
        return R.layout.activity_downloaded_media_manage;
    }
}
