/*
 * Starts playback of a saved audio record by fetching the full list the record belongs to and then
 * finding the record inside that list. playAudioList picks a branch from the record's type. Each
 * branch sends one asynchronous request through BibleRemoteDataSourceImp and registers the pending
 * call with the host activity's call manager in onStart. On success it either opens a player
 * screen or hands the list straight to MediaPlayManager. A record missing from the fetched list,
 * or a failed request, starts nothing, because the error handlers here are empty.
 */
package com.belrivel.bible.manager.audio;

import android.app.Activity;
import android.text.TextUtils;

import com.belrivel.bible.MyActivity;
import com.belrivel.bible.activity.audio_collect.bean.AudioBean;
import com.belrivel.bible.activity.playalbum.PlayAlbumActivity;
import com.belrivel.bible.activity.playmedia.PlayMediaActivity;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;
import com.belrivel.bible.player.manager.MediaPlayManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PlayAudioListDelegate {
    /**
     * May be null. Every use is null-checked, and when there is no host the album branch plays
     * directly instead of opening a screen.
     */
    private Activity mHostActivity;

    public PlayAudioListDelegate(Activity activity) {
        mHostActivity = activity;
    }

    /**
     * 播放音频列表
     */
    public void playAudioList(AudioBean record) {

        // Type 1 selects the chapter path and type 0 the album path; any other value sends no
        // request and does nothing.
        if (record.getType() == 1) {
            //加载圣经和段落
            playBibleAudioList(record);
        } else if (record.getType() == 0) {
            //加载专辑和音频
            playAlbumList(record);
        }
    }

    /**
     * 播放专辑音频列表
     */
    private void playAlbumList(AudioBean record) {
        BibleRemoteDataSourceImp.getInstance().getAllAlbumMediaList(record.getAlbumid(), new NoCacheCallback<List<AlbumMediaBean>>() {
            @Override
            public void onStart(Call call) {
                // Only NewBaseActivity and MyActivity hosts expose a call manager; for any other
                // Activity type the call is not registered.
                if (mHostActivity != null) {
                    if (mHostActivity instanceof NewBaseActivity) {
                        ((NewBaseActivity) mHostActivity).getCallManager().add(call);
                    } else if (mHostActivity instanceof MyActivity) {
                        ((MyActivity) mHostActivity).getCallManager().add(call);
                    }
                }
            }

            @Override
            public void onNetSuccess(List<AlbumMediaBean> bean) {
                // A null list is routed to onNetError, whose body here is empty, so nothing plays.
                if (bean == null) {
                    onNetError("");
                    return;
                }

                int position = -1;
                for (int i = 0; i < bean.size(); i++) {
                    AlbumMediaBean mediaBean = bean.get(i);
                    // There is no break, so if several items share the record's audio id, position
                    // ends on the last match. For ids [a, b, c] and uaudioid b, position is 1. The
                    // loop always runs to the end so that every item gets the record's album id
                    // and name.
                    if (TextUtils.equals(mediaBean.getId(), record.getUaudioid())) {
                        position = i;
                    }
                    mediaBean.setAlbumId(record.getAlbumid());
                    mediaBean.setAlbumName(record.getTitle());
                }

                if (position == -1) return;

                if (mHostActivity != null) {
                    // Both branches pass a new ArrayList built from the list rather than the
                    // callback's own list object.
                    PlayAlbumActivity.start(mHostActivity, record.getAlbumid(), record.getSubtitle(), new ArrayList<>(bean), position);
                } else {
                    MediaPlayManager.getInstance().playAlbumAudio(new ArrayList<>(bean), position);
                }
            }

            @Override
            public void onNetError(String error) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 播放圣经音频列表
     */
    private void playBibleAudioList(AudioBean record) {
        BibleRemoteDataSourceImp.getInstance().getVolumeChapterList(record.getVolumeid(), new NoCacheCallback<List<BibleSectionModel>>() {
            @Override
            public void onStart(Call call) {
                if (mHostActivity != null) {
                    if (mHostActivity instanceof NewBaseActivity) {
                        ((NewBaseActivity) mHostActivity).getCallManager().add(call);
                    } else if (mHostActivity instanceof MyActivity) {
                        ((MyActivity) mHostActivity).getCallManager().add(call);
                    }
                }
            }

            @Override
            public void onNetSuccess(List<BibleSectionModel> bean) {
                if (bean == null) {
                    onNetError("");
                    return;
                }
                //找到当前的下标
                int position = -1;
                for (int i = 0; i < bean.size(); i++) {
                    BibleSectionModel partModel = bean.get(i);
                    // Stops at the first chapter whose id equals the record's chapter id, unlike
                    // the album loop, which keeps the last match.
                    if (TextUtils.equals(partModel.getId(), record.getChapterid())) {
                        position = i;
                        break;
                    }
                }
                if (position == -1) return;

                // The chapter list goes to MediaPlayManager whether or not a host exists. With a
                // host, PlayMediaActivity is started first, with the bible, volume and chapter
                // ids.
                if (mHostActivity != null) {
                    PlayMediaActivity.start(mHostActivity, record.getBibleId(), record.getSubtitle(), record.getVolumeid(), record.getChapterid());
                }
                MediaPlayManager.getInstance().playChapterMedia(bean, record.getChapterid());

            }

            @Override
            public void onNetError(String error) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
