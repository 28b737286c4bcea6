/*
 * Base activity that fixes the setup order for subclasses. onCreate registers the activity with
 * MyActivityManager, inflates contentView(), binds ButterKnife views, then calls initView,
 * initListener and initData in that order. onPostCreate can make the status bar translucent. When
 * isShowPlayBottomBar returns true, it also builds a MusicPlayerBarDelegate over the content frame
 * and registers it as a lifecycle observer. The loading dialog, CompositeDisposable and
 * CallManager are created on first use and released in onDestroy, together with the view binding
 * and the bottom bar observer.
 */
package com.belrivel.bible.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.baseLib.dialog.WaitDialog;
import com.android.baseLib.manager.CallManager;
import com.android.baseLib.manager.MyActivityManager;
import com.android.baseLib.util.ScreenUtil;
import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.player.manager.IMediaBottomBarManager;
import com.belrivel.bible.player.manager.MusicPlayerBarDelegate;

import io.reactivex.disposables.CompositeDisposable;

public abstract class NewBaseActivity extends AppCompatActivity {
    private Unbinder mUnBinder;
    private WaitDialog mLoadingDialog;
    private CompositeDisposable mDisposable;

    protected IMediaBottomBarManager mBottomBarManager;

    @Nullable
    private CallManager mCallManager;

    /**
     * Holds the android.R.id.content frame that wraps the inflated layout, not the layout root
     * itself.
     */
    ViewGroup mRootLayout;//根布局

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getActivity().add(this);
        // Inflating with a null parent drops the layout_* attributes of the layout's root;
        // setContentView(View) then sizes it to fill the content frame.
        setContentView(LayoutInflater.from(this).inflate(contentView(), null, false));
        mRootLayout = (ViewGroup) findViewById(android.R.id.content);
        // Binding must follow setContentView so the bound views exist, and must precede initView
        // so subclasses see the fields filled.
        mUnBinder = ButterKnife.bind(this);
        initView(savedInstanceState);
        initListener();
        initData();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isTransparentStatusBar()) {
            setTranslucentStatusBar();
        }
        // Runs after all init steps of onCreate; until then, or when the subclass keeps the bar
        // off, getBottomBarManager returns null.
        createBottomManager();
        if (mBottomBarManager != null) {
            // Registered after ON_CREATE has passed; the Lifecycle replays missed events to a new
            // observer, so the bar still sees the create event.
            getLifecycle().addObserver(mBottomBarManager);
        }
    }

    /**
     * 是否展示播放栏，这个默认是不展示，有需要的子类重写此方法 并返回true始终底部播放栏
     */
    public boolean isShowPlayBottomBar() {
        return false;
    }

    protected boolean isTransparentStatusBar() {
        return false;
    }


    /**
     * 返回布局id
     */
    protected abstract int contentView();


    /**
     * 初始化View控件
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化点击监听事件
     */
    protected abstract void initListener();


    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivityManager.getActivity().remove(this);
        dismissLoading();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // Clears the view fields bound in onCreate.
        mUnBinder.unbind();

        if (mCallManager != null) {
            mCallManager.cancelAll();
            mCallManager = null;
        }
        if (mBottomBarManager != null) {
            getLifecycle().removeObserver(mBottomBarManager);
            mBottomBarManager = null;
        }
    }

    protected final void showLoading() {
        // Dismissing first and reusing one dialog keeps repeated calls from stacking dialogs.
        dismissLoading();
        if (mLoadingDialog == null) {
            mLoadingDialog = new WaitDialog(this);
        }
        mLoadingDialog.show();
    }

    protected final void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected final void toast(String msg) {
        ToastUtil.toast(msg);
    }

    public CompositeDisposable getDisposable() {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        return mDisposable;
    }

    public AppCompatActivity getActivity() {
        return this;
    }

    public final void setTranslucentStatusBar() {
        ScreenUtil.translucentStatusBar(this);
    }

    public CallManager getCallManager() {
        if (mCallManager == null) {
            mCallManager = new CallManager();
        }
        return mCallManager;
    }

    /**
     * 创建底部管理器
     */
    protected void createBottomManager() {
        if (isShowPlayBottomBar()) {
            // The bar delegate gets the same content frame that mRootLayout refers to.
            FrameLayout contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            mBottomBarManager = new MusicPlayerBarDelegate(this, contentView);
        }
    }

    public IMediaBottomBarManager getBottomBarManager() {
        return mBottomBarManager;
    }

    public static void startActivity(Context fromActivity, Class<?> toActivity) {
        // Null arguments are ignored silently rather than throwing.
        if (fromActivity == null || toActivity == null) {
            return;
        }
        Intent intent = new Intent(fromActivity, toActivity);
        // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an activity, such as the application,
        // start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromActivity.startActivity(intent);
    }
}
