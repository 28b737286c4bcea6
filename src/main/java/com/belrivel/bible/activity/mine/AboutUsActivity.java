/*
 * Shows the About screen: a version label, two underlined links that open WebViewActivity, an
 * update-check entry, and an account-cancellation button shown only to logged-in users. Cancelling
 * calls the remote profile source. On success it clears UserCache, posts a LogoutEvent so other
 * screens such as MineFragment refresh, shows a toast and closes the screen. Each Retrofit call is
 * handed to the activity's call manager in onStart. The private checkUpdate path is separate from
 * the click handler and uses the system data source instead of the updater manager.
 */
package com.belrivel.bible.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dalletia.app.updater.utils.AppUpdaterAction;
import com.dalletia.app.updater.utils.AppUpdaterManager;
import com.android.baseLib.util.PrintToastUtil;
import com.android.baseLib.util.ToastUtil;
import com.android.baseLib.view.FindViewId;
import com.belrivel.bible.MyActivity;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.WebViewActivity;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.event.LogoutEvent;
import com.belrivel.bible.model.CheckUpdateBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.profile.ProfileRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.system.SystemDataSource;
import com.belrivel.bible.picSelcted.StringUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AboutUsActivity extends MyActivity {

    @FindViewId(id = R.id.version_tv)
    private TextView versionTv;
    @FindViewId(id = R.id.privacy_tv)
    private TextView privacyTv;
    @FindViewId(id = R.id.user_tv)
    private TextView userTv;
    @FindViewId(id = R.id.tv_check_update)
    private TextView tvCheckUpdate;
    @FindViewId(id = R.id.cancel_user_bt)
    private TextView tvLogout;
    /**
     * Fetched once when the activity is constructed; only checkUpdate uses it.
     */
    private SystemDataSource mSystemDataSource = RepositoryFactory.getRemoteSystemDataSource();


    /**
     * Plain launch intent with no extras; the screen reads no arguments.
     */
    public static void startAboutUsActivity(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        versionTv.setText("v " + "2.2.1");
        // setFlags replaces every paint flag with the underline flag alone, which clears
        // anti-aliasing, so the next line has to turn it back on.
        privacyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyTv.getPaint().setAntiAlias(true);
        // The privacy link starts WebViewActivity with a bare intent, while the user link goes
        // through its helper with false; the two entries rely on these different launch paths.
        privacyTv.setOnClickListener(v -> AboutUsActivity.this.mActivity.startActivity(new Intent(mActivity, WebViewActivity.class)));
        userTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userTv.getPaint().setAntiAlias(true);
        userTv.setOnClickListener(v -> WebViewActivity.startActivity(mActivity, false));
        tvCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null updater bean is treated as "no newer version", so only a toast is shown.
                // Otherwise the updater library runs its own manual check.
                if (AppUpdaterManager.getInstance().getAppUpdaterBean() == null) {
                    ToastUtil.toast(StringUtil.getString(R.string.current_is_last_version));
                } else {
                    AppUpdaterAction.manuallyCheckUpdate();
                }

            }
        });
        // 如果没有登录，不显示注销按钮
        if (UserCache.isLogin()) {
            // Visibility is decided once here; onCreate is the only place that sets it, so a login
            // change while this screen is open does not update it.
            tvLogout.setVisibility(View.VISIBLE);
        } else {
            tvLogout.setVisibility(View.GONE);
        }
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    private void cancel() {
        // Cancellation shows no loading indicator, so onFinish has nothing to dismiss and is left
        // empty.
        ProfileRemoteDataSourceImp.getInstance().cancelUser(new NoCacheCallback<Object>() {
            @Override
            public void onNetSuccess(Object data) {
                // 注销成功，清除缓存，发送登出事件
                UserCache.clean();
                // The cache is cleared before the event is posted, so subscribers that re-read
                // UserCache (MineFragment.isLogin) already see the logged-out state.
                EventBus.getDefault().post(new LogoutEvent());
                PrintToastUtil.showToast(getString(R.string.cancel_user_suc));
                AboutUsActivity.this.finish();
            }

            @Override
            public void onNetError(String failInfo) {
                // On failure the user stays logged in and the screen stays open; only a toast is
                // shown.
                PrintToastUtil.showToast(getString(R.string.cancel_user_failed));
            }

            @Override
            public void onStart(Call mCall) {
                getCallManager().add(mCall);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Loading is shown in onStart and dismissed in onFinish, so the indicator is tied to the
     * call's lifetime rather than to the success or error branch.
     */
    private void checkUpdate() {
        mSystemDataSource.checkUpdate(new NoCacheCallback<CheckUpdateBean>() {
            @Override
            public void onStart(Call mCall) {
                getCallManager().add(mCall);
                showLoading("");
            }

            @Override
            public void onNetSuccess(CheckUpdateBean data) {
                if ("1".equals(data.getNeedUpdate())) {
                    Intent mIntent = new Intent();
                    mIntent.setData(Uri.parse("market://details?id=" + AboutUsActivity.this.getPackageName()));
                    mIntent.setAction("android.intent.action.VIEW");
                    AboutUsActivity.this.startActivity(mIntent);
                } else {
                    ToastUtil.toast(StringUtil.getString(R.string.is_last_version));
                }
            }

            @Override
            public void onNetError(String failInfo) {

            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }


}
