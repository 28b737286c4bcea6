/*
 * Holds one album media list in a single eagerly created instance; the getter returns whatever
 * list reference was last set, or null before any set.
 */
package com.belrivel.bible.utils;

import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;

import java.util.List;

public class AlbumListCache {

    private static final AlbumListCache sAlbumListCache = new AlbumListCache();
    private List<AlbumMediaBean> mCacheLists;

    public static AlbumListCache getInstance(){
        return sAlbumListCache;
    }

    public void setCacheLists(List<AlbumMediaBean> cacheLists){
        mCacheLists = cacheLists;
    }

    public List<AlbumMediaBean> getCacheLists(){
        return mCacheLists;
    }
}
