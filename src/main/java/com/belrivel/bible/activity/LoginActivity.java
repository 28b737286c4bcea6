/*
 * Screen for logging in with a phone number and SMS code, or through the WX login SDK. When
 * started with isLogin false, it instead binds a phone number to the account identified by wid.
 * Sending a code is throttled by isFastClick and a 45-second countdown, and the login button
 * enables once the code has at least four characters. Requests go through ProfileRemoteDataSource
 * with NoCacheCallback. A successful login stores the User in UserCache and runs loginSuccess,
 * which starts sync jobs, posts LoginEvent and closes the screen. WX results arrive as a
 * WechatCodeEvent on EventBus, which the activity listens to between onCreate and onDestroy.
 */
package com.belrivel.bible.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baseLib.util.InstallApkUtils;
import com.android.baseLib.util.PrintToastUtil;
import com.android.baseLib.util.ToastUtil;
import com.android.baseLib.view.FindViewId;
import com.belrivel.bible.MyActivity;
import com.belrivel.bible.R;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.event.LoginEvent;
import com.belrivel.bible.event.RecentAudioChangeEvent;
import com.belrivel.bible.event.WechatCodeEvent;
import com.belrivel.bible.manager.LoginManager;
import com.belrivel.bible.model.User;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.profile.ProfileRemoteDataSource;
import com.belrivel.bible.newlands.model.profile.ProfileRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.system.SystemDataSource;
import com.belrivel.bible.utils.MyCountDownTimer;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.XCSUTrackHelper;
import com.belrivel.bible.view.CheckBoxSample;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class LoginActivity extends MyActivity {
  /**
   * Static, so the throttle is shared by every LoginActivity instance and outlives any single one.
   */
  private static long lastClickTime;
  /**
   * Minimum gap in milliseconds between accepted taps on the send-code button.
   */
  private static final int MIN_CLICK_DELAY_TIME = 5000;
  @FindViewId(id = R.id.title_tv)
  private TextView titleTv;
  @FindViewId(id = R.id.login_view)
  private LinearLayout loginView;
  @FindViewId(id = R.id.input_mobile)
  private EditText inputMobileEd;
  @FindViewId(id = R.id.input_code)
  private EditText inputCodeEd;
  @FindViewId(id = R.id.login_tv)
  private TextView loginTv;
  @FindViewId(id = R.id.sendCode_tv)
  private TextView sendCodeTv;
  @FindViewId(id = R.id.wechat_login)
  private ImageView wechatLoginImg;
  @FindViewId(id = R.id.check_link_view)
  private CheckBoxSample mCheckLinkView;
  private MyCountDownTimer myCountDownTimer;
  private BibleRemoteDataSource mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();
  private SystemDataSource mSystemRemoteDataSource = RepositoryFactory.getRemoteSystemDataSource();
  private ProfileRemoteDataSource mProfileRemoteDataSource = ProfileRemoteDataSourceImp.getInstance();
  private IWXAPI wxApi;
  /**
   * Overwritten in onCreate from the ISLOGIN extra, which defaults to false there, so an intent
   * without the extra opens bind mode.
   */
  private boolean isLogin = true;
  /**
   * Replaced in onCreate by the WID extra, which is null when the extra is absent; only bindMobile
   * sends it.
   */
  private String wid = "";

  /**
   * isLogin picks login or phone-binding mode; wid matters only in binding mode.
   */
  public static void startLoginActivity(Context hostActivity, boolean isLogin, String wid) {
    Intent mIntent = new Intent(hostActivity, LoginActivity.class);
    mIntent.putExtra("ISLOGIN", isLogin);
    mIntent.putExtra("WID", wid);
    hostActivity.startActivity(mIntent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    // Registered here and unregistered in onDestroy, so LoginEvent and WechatCodeEvent reach this
    // screen only while it exists.
    EventBus.getDefault().register(this);
    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    isLogin = getIntent().getBooleanExtra("ISLOGIN", false);
    wid = getIntent().getStringExtra("WID");
    initView();
    TrackHelper.track(this, "open_login");
  }

  private void initView() {
    // Title and button text follow the mode, and the layout_link row is shown only in login mode.
    titleTv.setText(getString(isLogin ? R.string.fast_login : R.string.mobile_bind));
    loginTv.setText(getString(isLogin ? R.string.login : R.string.bind));
    findViewById(R.id.layout_link).setVisibility(isLogin ? View.VISIBLE : View.GONE);
    inputCodeEd.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        String code = inputCodeEd.getText().toString().trim();
        // The length is counted after trimming: for example, 1234 enables the button and 123
        // disables it.
        if (code.length() >= 4) {
          loginTv.setEnabled(true);
        } else {
          loginTv.setEnabled(false);
        }
      }
    });
    //后台打点
    inputCodeEd.setOnClickListener(v -> {
      TrackHelper.track(getApplicationContext(), "event_login_code_input_click");
    });

    inputMobileEd.setOnClickListener(v -> {
      TrackHelper.track(getApplicationContext(), "event_login_phone_input_click");
    });

    sendCodeTv.setOnClickListener(v -> {
      // isFastClick is true only when at least 5000 ms passed since the previous tap. The button
      // is disabled before the request so it cannot be tapped again meanwhile. sendMobileCode
      // re-enables it on a bad number or a network error.
      if (isFastClick()) {
        sendCodeTv.setEnabled(false);
        sendMobileCode();
        TrackHelper.track(mActivity, "login_click_get_verifycode");
      } else {
        sendCodeTv.setEnabled(true);
        PrintToastUtil.showToast(getString(R.string.no_fast_click));
      }

    });
    loginTv.setOnClickListener(v -> {
      TrackHelper.track(mActivity, "login_click_login");
      String mobile = inputMobileEd.getText().toString().trim();
      String code = inputCodeEd.getText().toString().trim();
      // Checks run in this order and stop at the first failure: empty number, empty code, number
      // shorter than 11 characters, then, in login mode only, the unchecked terms box. A
      // 12-character number passes this check.
      if (TextUtils.isEmpty(mobile)) {
        PrintToastUtil.showToast(getString(R.string.no_mobile_empty));
        return;
      }
      if (TextUtils.isEmpty(code)) {
        PrintToastUtil.showToast(getString(R.string.no_verification_empty));
        return;
      }
      if (mobile.length() < 11) {
        PrintToastUtil.showToast(getString(R.string.please_input_correct_mobile));
        return;
      }
      if (isLogin) {
        if (!mCheckLinkView.isChecked()) {
          ToastUtil.toast("请先同意用户条款后登录");
          return;
        }
      }
      if (isLogin) {
        loginMethod(mobile, code);
      } else {
        bindMobile(mobile, code);
      }

    });
    //后台打点
    wechatLoginImg.setOnClickListener(v -> {
      TrackHelper.track(mActivity, "login_click_wechat");
      //判断手机是否安装微信,再发送登录请求
      if (InstallApkUtils.isWeixinAvilible(mActivity)) {
        if (isLogin) {
          if (!mCheckLinkView.isChecked()) {
            ToastUtil.toast("请先同意用户条款后登录");
            return;
          }
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
      } else {
        PrintToastUtil.showToast(getString(R.string.please_install_wx));
      }
    });
    mCheckLinkView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Toggles the box by hand on each tap. onCheck does nothing, and the state is read only
        // when a login is attempted.
        mCheckLinkView.setChecked(!mCheckLinkView.isChecked());
      }
    });
    mCheckLinkView.setOnCheckChangeListener(new CheckBoxSample.OnCheckChangeListener() {
      @Override
      public void onCheck(boolean checked) {

      }
    });
  }

  private void sendMobileCode() {
    // The timer is created before the number is checked but started only in onNetSuccess, so a
    // rejected number or a failed request leaves it idle. onDestroy cancels the timer held in this
    // field.
    myCountDownTimer = new MyCountDownTimer(45000L, 1000L, sendCodeTv);
    String mobile = inputMobileEd.getText().toString().trim();
    // Here the number must be exactly 11 characters, which is stricter than the login check, where
    // only shorter numbers are rejected.
    if (mobile.length() != 11) {
      PrintToastUtil.showToast(getString(R.string.please_input_correct_mobile));
      sendCodeTv.setEnabled(true);
      return;
    }
    mProfileRemoteDataSource.getVerificationCode(mobile, new NoCacheCallback<Object>() {
      @Override
      public void onStart(Call call) {
        getCallManager().add(call);
      }

      @Override
      public void onFinish() {


      }

      @Override
      public void onNetSuccess(Object result) {
        PrintToastUtil.showToast(getString(R.string.verification_send_success));
        inputCodeEd.requestFocus();
        myCountDownTimer.start();
      }

      @Override
      public void onNetError(String message) {
        sendCodeTv.setEnabled(true);
      }
    });
  }

  private void loginMethod(String mobile, String code) {
    // On success the User is cached before loginSuccess runs, so it is already in UserCache when
    // the sync calls start. An error only shows the server message and keeps the screen open.
    mProfileRemoteDataSource.login(mobile, code, new NoCacheCallback<User>() {
      @Override
      public void onStart(Call call) {
        getCallManager().add(call);
      }

      @Override
      public void onFinish() {
      }

      @Override
      public void onNetSuccess(User user) {
        UserCache.putUser(user);
        LoginActivity.this.loginSuccess();
      }

      @Override
      public void onNetError(String message) {
        ToastUtil.toast(message);
      }
    });
  }


  private void bindMobile(String mobile, String code) {
    // Sends the wid from the intent along with the number and code. A null User on success is not
    // cached, but the screen closes either way.
    mProfileRemoteDataSource.bindMobile(mobile, code, wid, new NoCacheCallback<User>() {
      @Override
      public void onStart(Call call) {
      }

      @Override
      public void onFinish() {
      }

      @Override
      public void onNetSuccess(User user) {
        if (user != null) {
          UserCache.putUser(user);
        }
        finish();
      }

      @Override
      public void onNetError(String message) {
        ToastUtil.toast(message);
      }
    });
  }

  /**
   * Both callers store the user in UserCache before calling this. Posting LoginEvent also reaches
   * onLoginEvent on every registered LoginActivity, this one included, so all open login screens
   * close, and finish is then called again here.
   */
  public void loginSuccess() {

    XCSUTrackHelper.track("Login_OnClick");
    XCSUTrackHelper.track("Register_OnClick");

    mBibleRemoteDataSource.syncLocalInspiration();
    mBibleRemoteDataSource.syncLocalLine();
    mSystemRemoteDataSource.uploadDeviceToken();

    // 同步音频的收藏清单
    mBibleRemoteDataSource.syncAllAudioCollect();
    mBibleRemoteDataSource.syncAllPlayRecord();
    EventBus.getDefault().post(new LoginEvent());


    // 登录成功后刷新列表
    EventBus.getDefault().post(new RecentAudioChangeEvent());
    finish();

  }

  /**
   * Closes this screen whenever any login succeeds, including one completed in another
   * LoginActivity instance.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginEvent(LoginEvent event) {
    finish();
  }


  /**
   * Returns true when the tap is allowed, that is when the gap since the previous call is at least
   * MIN_CLICK_DELAY_TIME. lastClickTime is updated on every call, even refused ones. The first
   * call ever sees lastClickTime 0 and returns true. Taps at T, T+3000 and T+6000 then give true,
   * false, false, since each gap is only 3000 ms.
   */
  public static boolean isFastClick() {
    long time = System.currentTimeMillis();
    long timeD = time - lastClickTime;
    boolean fast = false;
    if (timeD >= MIN_CLICK_DELAY_TIME) {
      fast = true;
    }
    lastClickTime = time;
    return fast;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    TrackHelper.track(this, "event_close_login");
    EventBus.getDefault().unregister(this);
    // Null when no code was ever requested.
    if (myCountDownTimer != null) {
      myCountDownTimer.cancel();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getKeyWord(WechatCodeEvent event) {
    // A null or empty code is ignored; otherwise it is exchanged for a User through weChatLogin.
    String code = event.getWechatCode();
    if (!TextUtils.isEmpty(code)) {
      mProfileRemoteDataSource.weChatLogin(code, new NoCacheCallback<User>() {
        @Override
        public void onStart(Call call) {
          getCallManager().add(call);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onNetSuccess(User o) {
          UserCache.putUser(o);
          // loginSuccess has already called finish, but the lines below still run in this
          // callback. An account without a mobile number is sent to LoginManager to bind one, and
          // the wid on the cached user is then cleared.
          LoginActivity.this.loginSuccess();
          String mobile = o.getMobile();
          if (TextUtils.isEmpty(mobile)) {
            LoginManager.getInstance().bindMobile(LoginActivity.this);
          }
          UserCache.getUser().setWid("");
        }

        @Override
        public void onNetError(String message) {
          PrintToastUtil.showToast(getString(R.string.login_failed));
        }
      });
    }
  }

  @Override
  public boolean isShowBottomBar() {
    return false;
  }
}
