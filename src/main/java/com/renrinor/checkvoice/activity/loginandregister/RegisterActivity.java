/*
 * Runs the user-registration screen, which collects a phone number, a password typed twice, and
 * the baby's sex, province and city, birthday and relationship. The radio group keeps the sex
 * field set to "M" or "F". Province and city are chosen in CityChooseActivity and read back from
 * the CitySetTools singleton in onResume. The register button checks the inputs in a fixed order
 * and sends a RegisterParam through MyHttpClient. A response with a "result" saves the credentials
 * and profile to MySharedPreferences, and only a non-empty openid leads to the home screen.
 */
package com.renrinor.checkvoice.activity.loginandregister;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.activity.cityset.CityChooseActivity;
import com.renrinor.checkvoice.common.AppManager;
import com.renrinor.checkvoice.http.myhttp.MyHttpClient;
import com.renrinor.checkvoice.http.myhttp.MyHttpErrCode;
import com.renrinor.checkvoice.http.myhttp.MyHttpResponseHandler;
import com.renrinor.checkvoice.model.RegisterParam;
import com.renrinor.checkvoice.ui.UIHelper;
import com.renrinor.checkvoice.ui.WaitView;
import com.renrinor.checkvoice.ui.headview.TitleView;
import com.renrinor.checkvoice.ui.headview.TitleViewListener;
import com.renrinor.checkvoice.ui.swipebacklayout.SwipeBackActivity;
import com.renrinor.checkvoice.utils.MySharedPreferences;
import com.renrinor.checkvoice.utils.SPTools;
import com.renrinor.checkvoice.utils.cityset.CitySetTools;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;
import com.larksmart.sdk.commen.ActivitySetting;
import com.larksmart.sdk.commen.PreventViolence;
import com.larksmart.sdk.commen.ToastTools;
import com.larksmart.sdk.tools.LogUtil;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 用户注册
 */
public class RegisterActivity extends SwipeBackActivity implements
        TitleViewListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Shown as the title bar's centre text.
     */
    public static final String TITLE = "用户注册";
    /**
     * Log tag for the raw registration response.
     */
    public static final String TAG = RegisterActivity.class.getSimpleName();

    /**
     * These eleven fields are filled by RegisterActivity$$ViewBinder when onCreate calls
     * ButterKnife.bind, so they are null before that call.
     */
    @Bind(R.id.et_register_userphone)
    EditText et_userphone;
    @Bind(R.id.et_register_userpsw)
    EditText et_userpsw;
    @Bind(R.id.et_register_makesureuserpsw)
    EditText et_makesureuserpsw;
    @Bind(R.id.rb_babyInfo_M)
    RadioButton rb_Male;
    @Bind(R.id.rb_babyInfo_F)
    RadioButton rb_Femal;
    @Bind(R.id.rg_babygender)
    RadioGroup rg_sex;
    @Bind(R.id.bt_activity_babyinfo_pro)
    Button bt_province;
    @Bind(R.id.bt_activity_babyinfo_city)
    Button bt_city;
    @Bind(R.id.bt_register_birthday)
    Button bt_birthday;
    @Bind(R.id.bt_register)
    Button bt_register;
    @Bind(R.id.bt_activity_babyinfo_relatives)
    Button btActivityBabyinfoRelatives;

    /**
     * Built in initView with this activity as its listener, so the title's right and left taps
     * reach onClickRightViewOption and onClickLeftMenuViewOption.
     */
    TitleView titleView;
    /**
     * Shown before a registration request only when the network is up, and hidden again in both
     * onSuccess and onFailure.
     */
    public WaitView waitView;
    /**
     * Always "M" or "F", set by onCheckedChanged. It is sent in RegisterParam and stored under
     * SPTools.KEY_SEX.
     */
    String sex = "M";


    /**
     * Choices for the relationship dialog, and index 0 is the button's initial text.
     */
    String[] ALL_RELATIVES = new String[]{"母亲", "父亲", "爷爷", "奶奶",
            "保姆", "其他"};

    @Override
    public int getViewLayoutID() {
        // This screen's layout, handed to the SwipeBackActivity base.
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        // The title's right text becomes the login label, and tapping it opens LoginActivity.
        titleView = new TitleView(this, this);
        titleView.setBackImgViewInVisable();
        titleView.setLeftTitleVisibility(View.INVISIBLE);
        titleView.setCenterTitle(TITLE);
        titleView.setSaveText("登录");
        waitView = new WaitView(this);

        // Registration appends " 00:00:00" to whatever this button shows, so the default
        // "2015-01-01" is sent as "2015-01-01 00:00:00".
        bt_birthday.setText("2015-01-01");

        btActivityBabyinfoRelatives.setText(ALL_RELATIVES[0]);

    }

    @Override
    public void initEvent() {
        // Without this listener, sex would stay at "M" whichever radio button is checked.
        rg_sex.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新省市信息
        bt_province.setText(CitySetTools.getInstance().getPROVICE());
        bt_city.setText(CitySetTools.getInstance().getCITY());

    }

    @Override
    public void initData() {
        // Resets sex to "M", the same value as the field's initial value.
        sex = "M";
    }

    @Override
    public void onClickRightViewOption() {
        // Opens the login screen from the title's right action.
        ActivitySetting.startUnfinishedActivity(this, LoginActivity.class, null, false);
    }

    /**
     * Left title action is ignored; initView already hides the left title.
     */
    @Override
    public void onClickLeftMenuViewOption() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the layout views to exist, so it runs after super.onCreate.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.bt_activity_babyinfo_relatives)
    public void onClick() {
        // Gets the relationship button itself, and registration later reads the relationship from
        // that button's text.
        NotifyDialog.ChooseListStringBTDialog(this,"请选择与婴儿的关系",btActivityBabyinfoRelatives,ALL_RELATIVES);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Selecting any other id leaves sex unchanged.
        PreventViolence.preventClick(this, group, 500);
        switch (checkedId) {
            case R.id.rb_babyInfo_M:
                sex = "M";
                break;
            case R.id.rb_babyInfo_F:
                sex = "F";
                break;
        }
    }

    @OnClick({R.id.bt_activity_babyinfo_pro, R.id.bt_activity_babyinfo_city,
            R.id.bt_register_birthday, R.id.bt_register})
    public void onClick(View view) {
        // Every button handled here passes through this one-second PreventViolence guard before
        // the switch.
        PreventViolence.preventClick(this, view, 1000);
        switch (view.getId()) {
            case R.id.bt_activity_babyinfo_pro:
                Bundle bundle = new Bundle();
                // The "citytype" extra tells CityChooseActivity to list provinces, and the city
                // branch below sends CITY_TAG instead.
                bundle.putInt("citytype", CitySetTools.PRO_TAG);
                ActivitySetting.startUnfinishedActivity(this, CityChooseActivity.class,
                        bundle, false);
                break;
            case R.id.bt_activity_babyinfo_city:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("citytype", CitySetTools.CITY_TAG);
                ActivitySetting.startUnfinishedActivity(this, CityChooseActivity.class,
                        bundle1, false);
                break;
            case R.id.bt_register_birthday:
                // The birthday button's current text is passed in as the dialog's starting value,
                // and the button itself is passed too.
                NotifyDialog.ChooseTIMEDialog(this, 16, false, true, bt_birthday.getText().toString(), false, bt_birthday, 0, 23);
                break;
            case R.id.bt_register:
                // Checks run in order, and the first failure shows an alert and stops. The phone
                // number must be exactly 11 characters, so "1380013800" (10 characters) is
                // rejected. The password must be at least 6 characters, and the confirmation must
                // match it exactly.
                if (et_userphone.getText().toString().length() != 11) {
                    NotifyDialog.SimpleAlertDialog(this, "请输入11位的手机号");
                } else if (et_userpsw.getText().toString().length() < 6) {
                    NotifyDialog.SimpleAlertDialog(this, "密码长度不能少于6位");
                } else if (!et_userpsw.getText().toString().equals(et_makesureuserpsw.getText().toString())) {
                    NotifyDialog.SimpleAlertDialog(this, "两次输入的密码不一致，请确认后输入的密码是否有误");
                } else {
                    // If there is no network the request is still sent without the wait view, and
                    // any failure is reported through onFailure.
                    if (MyHttpClient.isNetworkAvailable()) {
                        waitView.setWaitViewVisable();
                    }
                    // The phone number fills two parameters, and "myBaby" and 2 are fixed values.
                    // The address joins province and city with no separator, so "A" and "B" become
                    // "AB".
                    RegisterParam registerParam = new RegisterParam(et_userphone.getText().toString(),
                            et_userpsw.getText().toString(), "myBaby",
                            et_userphone.getText().toString(),btActivityBabyinfoRelatives.getText().toString(), sex,
                            bt_birthday.getText().toString() + " 00:00:00",
                            2,
                            bt_province.getText().toString() + bt_city.getText().toString());
                    // Each callback uses AppManager's current activity for dialogs and toasts
                    // rather than this activity.
                    MyHttpClient.registerRequest(this, registerParam, new MyHttpResponseHandler() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                LogUtil.d(TAG, s);
                                // Hidden before parsing, so the wait view is also gone when a
                                // JSONException is caught.
                                waitView.setWaitViewGone();
                                // The response is handled in one of three ways: a "result" object,
                                // an "error" object, or neither, which counts as a server error.
                                JSONObject registerjson = new JSONObject(s);
                                if (registerjson.has("result")) {
                                    JSONObject regitsterResultJson = registerjson.getJSONObject("result");
                                    // The profile is saved before the openid is checked. It is
                                    // kept even when no openid comes back and the screen stays
                                    // open without a message.
                                    MySharedPreferences.getInstance().putString(SPTools.KEY_USERNAME, et_userphone.getText().toString());
                                    MySharedPreferences.getInstance().putString(SPTools.KEY_USERPASSWORD, et_userpsw.getText().toString());
                                    // Default score of 100, replaced below if the server sends a
                                    // "score".
                                    MySharedPreferences.getInstance().putInt(SPTools.KEY_SCORE, 100);
                                    MySharedPreferences.getInstance().putString(SPTools.KEY_ADDR, (bt_province.getText()
                                            .toString() + bt_city.getText().toString()));
                                    MySharedPreferences.getInstance().putString(SPTools.KEY_SEX, sex);
                                    MySharedPreferences.getInstance().putString(SPTools.KEY_BIRTHDAY, bt_birthday.getText().toString());
                                    MySharedPreferences.getInstance().putString(SPTools.KEY_RELATIVE, btActivityBabyinfoRelatives.getText().toString());
                                    if (regitsterResultJson.has("score")) {
                                        int score = regitsterResultJson.getInt("score");
                                        MySharedPreferences.getInstance().putInt(SPTools.KEY_SCORE, score);
                                    }
                                    if (regitsterResultJson.has("level")) {
                                        String level = regitsterResultJson.getString("level");
                                        MySharedPreferences.getInstance().putString(SPTools.KEY_LEVEL, level);
                                    }
                                    if (regitsterResultJson.has("openid")) {
                                        String openid = regitsterResultJson.getString("openid");
                                        // An empty or missing openid stores nothing more and does
                                        // not go to the home screen.
                                        if (openid.length() > 0) {
                                            MySharedPreferences.getInstance().putString(SPTools.KEY_OPENID, openid);
                                            UIHelper.showHome(AppManager.getAppManager().currentActivity());
                                        }
                                    }

                                } else if (registerjson.has("error")) {
                                    JSONObject registerErrorJson = registerjson.getJSONObject("error");
                                    if (registerjson.has("error")) {
                                        int errCode = registerErrorJson.getInt("code");
                                        String message = registerErrorJson.getString("message");
                                        // An existing account gets a fixed message, and any other
                                        // code shows the server's message after the failure
                                        // prefix.
                                        if (errCode == MyHttpErrCode.ERRCODE_USERNAME_EXIT) {
                                            NotifyDialog.SimpleAlertDialog(AppManager.getAppManager().currentActivity(), "注册失败，帐号已经存在");
                                        } else {
                                            NotifyDialog.SimpleAlertDialog(AppManager.getAppManager().currentActivity(), "注册失败，" + message);
                                        }
                                    }
                                } else {
                                    // A response with neither "result" nor "error".
                                    ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "注册失败,服务器内部错误");
                                }
                            } catch (JSONException e) {
                                // Also covers a "result" or "error" object whose expected keys are
                                // missing or of the wrong type.
                                ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "注册失败,服务器内部错误");
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Request request, IOException e) {
                            // Network or I/O failure: the wait view is hidden and the user is
                            // asked to retry.
                            waitView.setWaitViewGone();
                            ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "注册失败,请重试");
                        }
                    });
                }
                break;
        }
    }


}
