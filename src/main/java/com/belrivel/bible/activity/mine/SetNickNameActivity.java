/*
 * Shows the cached nickname in an edit box and, when the title bar's upload action is tapped,
 * trims it, rejects an empty value with a toast, and sends it to the profile service. On error the
 * screen stays open with a failure toast. On success it rewrites the cached user and closes.
 */
package com.belrivel.bible.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.baseLib.util.PrintToastUtil;
import com.android.baseLib.view.FindViewId;
import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.MyActivity;
import com.belrivel.bible.R;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.model.User;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.profile.ProfileRemoteDataSourceImp;

import retrofit2.Call;

/**
 * Edits the nickname. The new name is stored in UserCache only after the server accepts it, and
 * UserSettingActivity shows it on return.
 */
public class SetNickNameActivity extends MyActivity {

    @FindViewId(id = R.id.title_bar)
    private TitleBar titleBar;
    @FindViewId(id = R.id.edit_nick_name)
    private EditText nickNameEd;

    public static void startSetNickNameActivity(Context context) {
        context.startActivity(new Intent(context, SetNickNameActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nick_name);
        // Pre-fills the box from the cache. The bound views are used here, after setContentView,
        // and UserCache.getUser() must return a user or this line throws.
        nickNameEd.setText(UserCache.getUser().getNickname());
        // The red upload action is the only trigger of saveNickName.
        titleBar.addAction(new TitleBar.TextAction(getString(R.string.upload), Color.parseColor("#EE4A4A")) {
            @Override
            public void performAction(View view) {
                saveNickName();
            }
        });
    }

    private void saveNickName() {
        // Trimming first turns input of only spaces, such as "   ", into "", which is rejected
        // below instead of being sent.
        String nickName = nickNameEd.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            PrintToastUtil.showToast("昵称不能为空");
            return;
        }
        // Only the nickname is sent; the avatar stays as it is.
        ProfileRemoteDataSourceImp.getInstance().updateUserInfo(null, nickName, new NoCacheCallback<Object>() {
            @Override
            public void onNetSuccess(Object result) {
                PrintToastUtil.showToast(getString(R.string.modify_success));
                // The cache is written only here, after the server has accepted the name, so a
                // failed request leaves the old nickname in place.
                User user = UserCache.getUser();
                user.setNickname(nickName);
                UserCache.putUser(user);
                finish();
            }

            @Override
            public void onNetError(String errorMessage) {
                PrintToastUtil.showToast(getString(R.string.modify_failed));
            }

            @Override
            public void onStart(Call call) {
                // Each request is handed to the activity's call manager as it starts.
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
