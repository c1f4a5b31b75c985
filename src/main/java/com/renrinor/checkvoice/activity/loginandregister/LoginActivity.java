/*
 * Shows a login form, prefills it from saved credentials and sends the entered phone number and
 * password to the server. onCreate binds the annotated views through ButterKnife, and
 * SwipeBackActivity's hooks (getViewLayoutID, initView, initEvent, initData) build the title bar,
 * the upgrade check, the text watcher and the prefill. On a reply with "result", the handler
 * stores the credentials and any profile fields in MySharedPreferences and opens the home screen
 * only when a non-empty openid arrives. Error codes map to specific alerts. The userName and psw
 * fields keep the saved credentials so that editing the phone number can clear a saved password
 * that no longer belongs to it.
 */
package com.renrinor.checkvoice.activity.loginandregister;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.common.AppManager;
import com.renrinor.checkvoice.http.myhttp.MyHttpClient;
import com.renrinor.checkvoice.http.myhttp.MyHttpErrCode;
import com.renrinor.checkvoice.http.myhttp.MyHttpResponseHandler;
import com.renrinor.checkvoice.ui.UIHelper;
import com.renrinor.checkvoice.ui.WaitView;
import com.renrinor.checkvoice.ui.headview.TitleView;
import com.renrinor.checkvoice.ui.headview.TitleViewListener;
import com.renrinor.checkvoice.ui.swipebacklayout.SwipeBackActivity;
import com.renrinor.checkvoice.utils.MySharedPreferences;
import com.renrinor.checkvoice.utils.SPTools;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;
import com.renrinor.checkvoice.utils.update.UpdateTools;
import com.renrinor.checkvoice.utils.update.UpgradeListener;
import com.larksmart.sdk.commen.ActivitySetting;
import com.larksmart.sdk.commen.PreventViolence;
import com.larksmart.sdk.commen.ToastTools;
import com.larksmart.sdk.tools.LogUtil;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends SwipeBackActivity implements
        TitleViewListener, TextWatcher,UpgradeListener {

    /**
     * Text placed in the center of the title bar in initView.
     */
    public final static String TITLE = "用户登录";

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    public final static String TAG = LoginActivity.class.getSimpleName();

    /**
     * Each field is filled when ButterKnife.bind runs in onCreate; bt_register is bound to the
     * btn_loginSure id and handled as the login button in onClick.
     */
    @Bind(R.id.imgPhone)
    ImageView imgPhone;
    @Bind(R.id.et_userphone)
    EditText et_userphone;
    @Bind(R.id.iv_Cancel_userphone)
    ImageView iv_userphone_cancle;
    @Bind(R.id.layoutPhone)
    RelativeLayout layoutPhone;
    @Bind(R.id.imgCode)
    ImageView imgCode;
    @Bind(R.id.et_userpsw)
    EditText et_userpsw;
    @Bind(R.id.iv_Cancel_userpsw)
    ImageView iv_userpsw_cancle;
    @Bind(R.id.rl_1)
    RelativeLayout rl1;
    @Bind(R.id.btn_loginSure)
    Button bt_register;
    @Bind(R.id.btn_loginClose)
    Button bt_close;

    /**
     * Loading overlay created in initView; it is shown before the login request only when the
     * network is available and hidden in both response callbacks.
     */
    public WaitView waitView;

    /**
     * Filled from preferences in initData and compared against in onTextChanged; the empty default
     * means nothing was saved.
     */
    String userName = "";
    String psw = "";

    TitleView titleView;

    /**
     * Layout used for this activity; it must contain every id bound above or the required-view
     * lookups fail.
     */
    @Override
    public int getViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the views are looked up once the base activity has done its
        // own setup.
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {
        // Passes this both as context and as the TitleViewListener whose callbacks are implemented
        // below.
        titleView = new TitleView(this, this);
        titleView.setBackImgViewInVisable();
        titleView.setLeftTitleVisibility(View.INVISIBLE);
        titleView.setCenterTitle(TITLE);
        titleView.setSaveText("注册");
        waitView = new WaitView(this);

        // A cached upgrade entity means the info was already fetched, so the dialog is shown at
        // once; otherwise the listener is set before the request is sent so the reply reaches
        // didRecevieUpgradeSucess.
        if (UpdateTools.getInstance().getEntity_Upgrade() != null) {
            UpdateTools.getInstance().checkUpdateDialog(LoginActivity.this,false);
        } else {
            UpdateTools.getInstance().setListener(this);
            UpdateTools.getInstance().sendHttpGetUpgradeInfo(LoginActivity.this);
        }

    }

    @Override
    public void initEvent() {
        // Only the phone field is watched, so editing the password never triggers onTextChanged.
        et_userphone.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        // An empty string from preferences counts as nothing saved, and the length checks below
        // then leave the field untouched.
        userName = MySharedPreferences.getInstance().getString(
                SPTools.KEY_USERNAME, "");
        psw = MySharedPreferences.getInstance().getString(
                SPTools.KEY_USERPASSWORD, "");
        if (userName.length() > 0) {
            et_userphone.setText(userName);
        }
        if (psw.length() > 0) {
            et_userpsw.setText(psw);
        }
    }

    /**
     * Opens RegisterActivity when the title bar's right option is pressed.
     */
    @Override
    public void onClickRightViewOption() {
        ActivitySetting.startUnfinishedActivity(LoginActivity.this,
                RegisterActivity.class, null, false);
    }

    /**
     * Left action is ignored; the back image is hidden in initView.
     */
    @Override
    public void onClickLeftMenuViewOption() {

    }




    @OnClick({R.id.btn_loginSure, R.id.btn_loginClose})
    public void onClick(View v) {

        PreventViolence.preventClick(this, v, 1000);
        switch (v.getId()) {
            // 登录
            case R.id.btn_loginSure:
                // 如果用户名或者密码为空
                if (et_userphone.getText().toString().length() == 0
                        || et_userpsw.getText().toString().length() == 0) {
                    // Either field being empty blocks the request and shows an alert instead.
                    NotifyDialog
                            .SimpleAlertDialog(
                                    LoginActivity.this,
                                    "用户名或密码不能为空,请输入正确的用户名和密码");
                } else {
                    // The request is sent even when this check fails; only the overlay is skipped
                    // then, and onFailure hiding it is harmless.
                    if (MyHttpClient.isNetworkAvailable()) {
                        waitView.setWaitViewVisable();
                    }
                    // Sends the current field text, not the userName and psw values loaded from
                    // preferences.
                    MyHttpClient.loginRequest(this, et_userphone.getText()
                                    .toString(), et_userpsw.getText().toString(),
                            new MyHttpResponseHandler() {
                                @Override
                                public void onSuccess(String response) {
                                    // The catch covers malformed JSON and keys of the wrong type,
                                    // for example "result" not being an object or "code" not an
                                    // int.
                                    try {
                                        LogUtil.d(TAG, response);
                                        // The overlay is hidden before parsing, so every branch,
                                        // including the JSONException path, leaves it gone.
                                        waitView.setWaitViewGone();
                                        waitView.setLoadingText("登录中，请稍后...");
                                        JSONObject dataJson = new JSONObject(response);

                                        // The reply is classified by top-level key: "result" means
                                        // success, "error" carries a code, and neither gives a
                                        // server-error toast; if both keys are present, "result"
                                        // wins.
                                        if (dataJson.has("result")) {//登录成功

                                            JSONObject result = dataJson
                                                    .getJSONObject("result");
                                            // This local psw shadows the field, so the field keeps
                                            // the value loaded in initData.
                                            String psw = et_userpsw.getText()
                                                    .toString();
                                            LogUtil.d(TAG, "psw length is " + psw.length());
                                            String openId = "";
                                            String level = "";
                                            int score = 0;
                                            String sex = "";
                                            String birthday = "";
                                            String relatives = "";
                                            // 保存用户名和密码
                                            MySharedPreferences
                                                    .getInstance()
                                                    .putString(
                                                            SPTools.KEY_USERNAME,
                                                            et_userphone
                                                                    .getText()
                                                                    .toString());
                                            // The username saved just above and this password are
                                            // stored before the profile fields and the openid
                                            // check, so initData prefills them next time even if
                                            // the home screen is not opened.
                                            MySharedPreferences
                                                    .getInstance()
                                                    .putString(
                                                            SPTools.KEY_USERPASSWORD,
                                                            psw);
                                            // 保存用户信息
                                            if (result.has("score")) {
                                                // getInt throws when "score" is not numeric, which
                                                // skips the remaining profile fields and the openid
                                                // check; the credentials are already saved by then.
                                                score = result.getInt("score");
                                                MySharedPreferences
                                                        .getInstance()
                                                        .putInt(SPTools.KEY_SCORE,
                                                                score);
                                            }
                                            // Each profile field is written only when its key is
                                            // present, so a missing key leaves the earlier stored
                                            // value in place.
                                            if (result.has("level")) {
                                                level = result
                                                        .getString("level");
                                                MySharedPreferences.getInstance()
                                                        .putString(
                                                                SPTools.KEY_LEVEL,
                                                                level);
                                            }
                                            if (result.has("babysex")) {
                                                sex = result
                                                        .getString("babysex");
                                                MySharedPreferences.getInstance()
                                                        .putString(SPTools.KEY_SEX,
                                                                sex);
                                            }
                                            if (result.has("birthday")) {
                                                birthday = result
                                                        .getString("birthday");
                                                MySharedPreferences.getInstance()
                                                        .putString(
                                                                SPTools.KEY_BIRTHDAY,
                                                                birthday);
                                            }
                                            if (result.has("relatives")) {
                                                relatives = result
                                                        .getString("relatives");
                                                MySharedPreferences.getInstance()
                                                        .putString(
                                                                SPTools.KEY_RELATIVE,
                                                                relatives);
                                            }
                                            // Home opens only for a non-empty openid; a missing or
                                            // empty openid ends the success path with no
                                            // navigation and no message.
                                            if (result.has("openid")) {
                                                openId = result
                                                        .getString("openid");
                                                if (openId.length() > 0) {

                                                    MySharedPreferences
                                                            .getInstance()
                                                            .putString(SPTools.KEY_OPENID,
                                                                    openId);
                                                    LogUtil.d(TAG, "showHome pre... ");
                                                    // The home screen is started from AppManager's
                                                    // current activity rather than from this instance.
                                                    UIHelper.showHome(AppManager.getAppManager().currentActivity());
                                                    LogUtil.d(TAG, "showHome after... ");
                                                }
                                            }
                                        } else if (dataJson.has("error")) {
                                            // getJSONObject throws when "error" is not an object,
                                            // which ends in the catch and its toast.
                                            JSONObject errorMessage = dataJson
                                                    .getJSONObject("error");
                                            if (dataJson.has("error")) {
                                                int errcode = errorMessage
                                                        .getInt("code");
                                                errorMessage
                                                        .getString("message");
                                                // The two known codes get fixed alerts; any other
                                                // code shows the server's message after the failure
                                                // prefix.
                                                if (errcode == MyHttpErrCode.ERRCODE_USERNAME_NOTEXIT) {
                                                    NotifyDialog
                                                            .SimpleAlertDialog(
                                                                    AppManager.getAppManager().currentActivity(),
                                                                    "登录失败，帐号不存在");                                                    }
                                                else if (errcode == MyHttpErrCode.ERRCODE_PSW_ERR) {
                                                    NotifyDialog
                                                            .SimpleAlertDialog(
                                                                    AppManager.getAppManager().currentActivity(),
                                                                    "登录失败，密码有误");
                                                } else {
                                                    NotifyDialog
                                                            .SimpleAlertDialog(
                                                                    AppManager.getAppManager().currentActivity(),
                                                                    "登录失败，" + errorMessage.getString("message"));
                                                }
                                            }
                                        } else {
                                            // A reply with neither "result" nor "error" is treated
                                            // as a server-side failure.
                                            ToastTools
                                                    .short_Toast(
                                                            AppManager.getAppManager().currentActivity(),
                                                            "登录失败,服务器内部错误");
                                        }
                                    } catch (JSONException e) {
                                        // A parse failure is logged and shown as a toast.
                                        LogUtil.d(TAG, "JSONException is " + e.getMessage());
                                        ToastTools
                                                .short_Toast(
                                                        AppManager.getAppManager().currentActivity(), "登录失败,服务器内部错误");
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void onFailure(Request request,IOException e) {
                                    // Network or I/O failure: hide the overlay and ask the user to
                                    // retry.
                                    LogUtil.d(TAG, "IOException is " + e.getMessage());
                                    waitView.setWaitViewGone();
                                    ToastTools.short_Toast(
                                            AppManager.getAppManager().currentActivity(), "登录失败,请重试");
                                }
                            });
                }
                break;
            // 关闭
            case R.id.btn_loginClose:
                // The close button behaves exactly like the back key.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clears the password only while it still equals the saved one and the phone no longer
        // matches the saved username. Example: saved "13800000000" with "abc"; deleting one digit
        // makes the phone "1380000000", the password "abc" still matches the saved one, so it is
        // cleared, and typing the digit back does not restore it. A password the user typed stays.
        if (et_userpsw.getText().toString().equals(psw)) {
            if (!et_userphone.getText().toString().equals(userName)) {
                et_userpsw.setText("");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void didRecevieUpgradeSucess() {
        // Called once the upgrade info arrives; it shows the same dialog, with the same false
        // flag, as the cached path in initView.
        UpdateTools.getInstance().checkUpdateDialog(LoginActivity.this,false);
    }

    /**
     * A failed upgrade fetch is ignored, and login continues without an upgrade prompt.
     */
    @Override
    public void didRecevieUpgradeFailed() {

    }
}
