/*
 * Loads the audio square home data and reshapes it for the list adapter, and fetches the signed-in
 * user's most recent plays. getAudioSquareHomeData wraps each album category of the response in a
 * BibleAudioWrapperBean whose type comes from the category's English title. It also attaches the
 * response-level daily spiritual content to the spiritual practice category and splits bible story
 * album names into a title and a volume subtitle. Both request methods pass start, finish and
 * result callbacks on to the caller's callback, which may be null.
 */
package com.belrivel.bible.activity.audiosquare;

import android.text.TextUtils;

import com.belrivel.bible.activity.audiosquare.bean.AudioAlbumCategory;
import com.belrivel.bible.activity.audiosquare.bean.AudioHomeBean;
import com.belrivel.bible.activity.recent_play.bean.RecentAudioPlayMsg;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;
import com.belrivel.bible.newlands.model.other.BibleAudioWrapperBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

/**
 * 描述：查询听书页的数据
 **/
@Deprecated
public class TabAudioController {

    public void getAudioSquareHomeData(final NoCacheCallback<List<BibleAudioWrapperBean>> callback) {
        BibleRemoteDataSourceImp.getInstance().getAudioSquareHomeData(new NoCacheCallback<AudioHomeBean>() {
            @Override
            public void onNetSuccess(AudioHomeBean bean) {
                // A missing body or category list goes through this callback's own onNetError, so
                // the caller sees it as an ordinary error with that message.
                if (bean == null || bean.getAlbumCategoryList() == null) {
                    onNetError("数据为空");
                    return;
                }
                List<AudioAlbumCategory> albumCategoryList = bean.getAlbumCategoryList();
                List<BibleAudioWrapperBean> wrapperList = new ArrayList<>();
                for (AudioAlbumCategory category : albumCategoryList) {
                    //获取封装的类型
                    String englishTitle = category.getEnglishTitle();
                    // The wrapper's view type comes only from the English title, and the adapter's
                    // convert switch uses it to pick the row layout and binder.
                    BibleAudioWrapperBean wrapperBean = new BibleAudioWrapperBean(category, BibleAudioWrapperBean.getTypeByTitle(englishTitle));
                    wrapperList.add(wrapperBean);

                    //灵修练习数据需要借助外层数据
                    if (TextUtils.equals(englishTitle, "spiritual_practice")) {
                        category.setSpiritualityDailyContent(bean.getSpiritualityDailyContent());
                    } else if (TextUtils.equals(englishTitle, "bible_story")) {
                        // Bible story album names are rewritten in place before the list reaches
                        // the caller.
                        prepareTreatBibleStory(category);
                    }
                }

                if (callback != null) {
                    callback.onNetSuccess(wrapperList);
                }
            }

            @Override
            public void onNetError(String message) {
                if (callback != null) {
                    callback.onNetError(message);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onStart(Call call) {
                if (callback != null) {
                    callback.onStart(call);
                }
            }
        });
    }

    /**
     * Splits each album name of the form title（volume）, with full-width parentheses at the end,
     * into name and subtitle. For example 创世记（一） becomes name 创世记 and subtitle 第一卷. Names that do
     * not match the pattern are left as they are.
     */
    private void prepareTreatBibleStory(AudioAlbumCategory category) {
        List<AudioAlbumBean> album = category.getAlbum();
        String regex = "([^（）]*)（(.*)）$";
        Pattern pattern = Pattern.compile(regex);
        for (AudioAlbumBean bean : album) {
            Matcher matcher = pattern.matcher(bean.getName());
            if (matcher.find()) {
                String title = matcher.group(1);
                String subTitle = matcher.group(2);
                bean.setName(title);
                bean.setSubtitle(String.format("第%s卷", subTitle));
            }
        }
    }

    public void getNewestAudioPlayMsg(final NoCacheCallback<List<RecentAudioPlayMsg>> callback) {
        // Without a logged-in user the method returns at once, and the callback gets no calls at
        // all, not even onStart or onFinish.
        if (!UserCache.isLogin()) {
            return;
        }
        BibleRemoteDataSourceImp.getInstance().getNewestAudioPlayMsg(new NoCacheCallback<List<RecentAudioPlayMsg>>() {

            @Override
            public void onNetSuccess(List<RecentAudioPlayMsg> recentAudioPlayMsg) {
                // A null list is routed to this callback's onNetError, which passes nothing on, so
                // the caller receives neither a success nor an error for it.
                if (recentAudioPlayMsg == null) {
                    onNetError("数据为空");
                    return;
                }

                if (callback != null) {
                    callback.onNetSuccess(recentAudioPlayMsg);
                }
            }

            @Override
            public void onNetError(String message) {

            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onStart(Call call) {
                if (callback != null) {
                    callback.onStart(call);
                }
            }
        });
    }

    private void getNewestAudioPlayMsgAtLocal(NoCacheCallback<RecentAudioPlayMsg> callback) {
    }

}
