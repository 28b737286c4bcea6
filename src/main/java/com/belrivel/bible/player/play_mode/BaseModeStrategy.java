/*
 * Shared logic for picking the next or previous playlist index. The public lookups pass the -1
 * sentinel back unchanged and handle user-pressed skips themselves. They call the subclass hooks
 * only for automatic moves, so each mode defines just what happens when a track advances on its
 * own.
 */
package com.belrivel.bible.player.play_mode;

public abstract class BaseModeStrategy {
    public static final int MODE_PLAY_IN_ORDER = 0;
    public static final int MODE_PLAY_SHUFFLE = 1;
    public static final int MODE_PLAY_LIST_LOOP = 2;
    public static final int MODE_PLAY_SINGLE_LOOP = 3;

    protected int current = 0;

    private int INVALID_POSITION = -1;

    public int getNextPosition(boolean isCustomNext,final int position,int playListLastPosition){
        if(position == INVALID_POSITION){
            return position;
        }else{
            if(isCustomNext){
                //用户点击下一首
                return Math.min(position+1,playListLastPosition);
            }else{
                return onNextPosition(position,playListLastPosition);
            }
        }
    }

    public int getPrePosition(boolean isCustomPre,final int position,int playListLastPosition){
        if(position == INVALID_POSITION){
            return position;
        }else{
            if(isCustomPre){
                //用户点击上一首
                return Math.max(position -1,0);
            }else{
                return onPrePosition(position,playListLastPosition);
            }
        }

    }

    protected abstract String getName();

    protected abstract int onNextPosition(final int position,int playListLastPosition);

    protected abstract int onPrePosition(final int position,int playListLastPosition);

}
