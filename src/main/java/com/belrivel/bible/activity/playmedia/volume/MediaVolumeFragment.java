/*
 * Fetches a bible's volume list from the remote source, reports the preselected volume to the
 * hosting activity and shows the list in a grid or linear child fragment. initData picks the bible
 * id, and the network callback stores the result. checkDefaultVolumeMedia then notifies the
 * listener with isFromUser false and installs the grid child. changeVolumeShowType later swaps
 * children, each built from the same stored list and given the same listener. That listener exists
 * only while the fragment is attached to an activity implementing OnVolumeChangedListener.
 */
package com.belrivel.bible.activity.playmedia.volume;

import android.content.Context;
import android.os.Bundle;

import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.playmedia.volume.grid.GridVolumeFragment;
import com.belrivel.bible.activity.playmedia.volume.linear.LinearVolumeFragment;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.model.BibleBook.BibleRollModel;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;

import io.reactivex.annotations.Nullable;

import java.util.List;

import retrofit2.Call;

/**
 * 选集Fragment
 */
public class MediaVolumeFragment extends NewBaseFragment {

    private static final String MEDIA_BIBLE_ID = "bible_id";

    private static final String VOLUME_ID = "volume_id";

    /**
     * Set only by a non-null network response; until then both replace methods do nothing.
     */
    private BibleRollModel mVolumeMediaList;

    private GridVolumeFragment gridVolumeFragment;

    private LinearVolumeFragment linearVolumeFragment;

    public static final int TYPE_GRID = 1;

    public static final int TYPE_LINEAR = 2;

    /**
     * Non-null only between onAttach and onDetach, and only when the activity implements the
     * interface; every notify call checks it for null.
     */
    @Nullable
    private OnVolumeChangedListener volumeChangedListener;

    private int mCurrentType = TYPE_GRID;

    private String bibleId;

    //网络请求
    private BibleRemoteDataSource remoteDataSource;

    {
        remoteDataSource = BibleRemoteDataSourceImp.getInstance();
    }

    public MediaVolumeFragment() {
    }

    /**
     * Both ids go into the arguments bundle so they survive fragment recreation; if bibleId is
     * empty, initData uses the stored current media bible id.
     */
    public static MediaVolumeFragment newInstance(String bibleId, String volume_id) {
        Bundle args = new Bundle();
        args.putString(VOLUME_ID, volume_id);
        args.putString(MEDIA_BIBLE_ID, bibleId);
        MediaVolumeFragment fragment = new MediaVolumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnVolumeChangedListener) {
            volumeChangedListener = (OnVolumeChangedListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        volumeChangedListener = null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // The locally stored current media bible id is the default, and a non-empty argument
        // overrides it.
        bibleId = BibleLocalDataSourceImp.getInstance().getCurrentMediaBibleId();
        if (bundle != null && EmptyUtils.assertNotEmpty(bundle.getString(MEDIA_BIBLE_ID))) {
            bibleId = bundle.getString(MEDIA_BIBLE_ID);
        }
        getVoiceVolumeList(bibleId);
    }

    private void getVoiceVolumeList(String bibleId) {
        remoteDataSource.getVoiceVolumeList(bibleId, new ResponseCallback<BibleRollModel>() {
            @Override
            public void onSuccess(BibleRollModel data) {
                // A null response is ignored, leaving the list unset and no child fragment shown.
                if (data != null) {
                    mVolumeMediaList = data;
                    checkDefaultVolumeMedia();
                }
            }

            @Override
            public void onNetError(String msg) {

            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 检测默认的音频卷
     */
    private void checkDefaultVolumeMedia() {
        // Old testaments are searched before new ones for the volume id from the arguments. Each
        // break ends only its own loop, so an id present in both lists notifies twice.
        Bundle bundle = getArguments();
        String id = bundle.getString(VOLUME_ID);
        List<BibleRollModel.TestamentsBean> oldTestaments = mVolumeMediaList.getOldTestaments();
        for (BibleRollModel.TestamentsBean testamentsBean : oldTestaments) {
            if (testamentsBean.getId().equals(id)) {
                if (volumeChangedListener != null) {
                    // isFromUser false marks this as the preselection from the arguments, unlike
                    // taps in the child lists, which pass true.
                    volumeChangedListener.onVolumeChanged(testamentsBean, false);
                }
                break;
            }
        }

        List<BibleRollModel.TestamentsBean> newTestaments = mVolumeMediaList.getNewTestaments();
        for (BibleRollModel.TestamentsBean testamentsBean : newTestaments) {
            if (testamentsBean.getId().equals(id)) {
                if (volumeChangedListener != null) {
                    volumeChangedListener.onVolumeChanged(testamentsBean, false);
                }
                break;
            }
        }
        replaceGridVolumeFragment();
    }

    /**
     * 替换九宫格布局
     */
    private void replaceGridVolumeFragment() {
        if (mVolumeMediaList != null) {
            // A new child is built from the stored list on every call. The listener is handed on
            // so taps in the child reach the activity directly.
            gridVolumeFragment = GridVolumeFragment.newInstance(mVolumeMediaList);
            gridVolumeFragment.setVolumeChangedListener(volumeChangedListener);
            // commitAllowingStateLoss lets the replace run even if the response arrives after
            // state was saved, at the cost of the change possibly not being restored.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, gridVolumeFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 替换线性布局
     */
    private void replaceLinearVolumeFragment() {
        if (mVolumeMediaList != null) {
            linearVolumeFragment = LinearVolumeFragment.newInstance(mVolumeMediaList);
            linearVolumeFragment.setVolumeChangedListener(volumeChangedListener);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, linearVolumeFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * A request for the type already stored does nothing. For example, calling with 2 while the
     * grid is shown stores 2 and installs the linear child, and a second call with 2 is ignored. A
     * value other than TYPE_GRID or TYPE_LINEAR is stored but installs nothing.
     */
    public void changeVolumeShowType(int type) {
        if (mCurrentType != type) {
            mCurrentType = type;
            if (mCurrentType == TYPE_GRID) {
                replaceGridVolumeFragment();
            } else if (mCurrentType == TYPE_LINEAR) {
                replaceLinearVolumeFragment();
            }
        }
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_media_volume;
    }

    @Override
    protected void initListener() {

    }


    /**
     * isFromUser is false for the preselection made after loading and true for taps in the child
     * lists.
     */
    public interface OnVolumeChangedListener {
        void onVolumeChanged(BibleRollModel.TestamentsBean item, boolean isFromUser);
    }
}
