/*
 * Runs an activity sign-up screen that collects a contact phone, the relation to the baby, gender,
 * birthday, province and city, then posts them to the server. The SwipeBackActivity hooks supply
 * the layout, build the title and wait view, seed defaults from MySharedPreferences, and register
 * the gender listener. Button text serves as form state: pickers write into the buttons, and
 * submit reads the values back from them. Only gender is kept in a field. onResume refreshes
 * province and city from CitySetTools, so choices made in CityChooseActivity appear when the user
 * returns. On a success code the activity alert is turned off and the lucky-draw screen opens.
 */
package com.renrinor.checkvoice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.activity.cityset.CityChooseActivity;
import com.renrinor.checkvoice.common.AppManager;
import com.renrinor.checkvoice.common.MyApplication;
import com.renrinor.checkvoice.http.myhttp.MyHttpClient;
import com.renrinor.checkvoice.http.myhttp.MyHttpErrCode;
import com.renrinor.checkvoice.http.myhttp.MyHttpResponseHandler;
import com.renrinor.checkvoice.model.SignUpParam;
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

public class SigUpActivity extends SwipeBackActivity implements TitleViewListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Used as the log tag when the raw response is logged.
     */
    public static final String TAG = SigUpActivity.class.getSimpleName();
    /**
     * Shown while the sign-up request is pending and hidden in both response callbacks.
     */
    public WaitView waitView;
    public static final String TITLE = "活动报名";

    TitleView titleView;

    @Bind(R.id.et_register_userphone)
    EditText etRegisterUserphone;
    @Bind(R.id.bt_activity_babyinfo_relatives)
    Button btActivityBabyinfoRelatives;
    @Bind(R.id.rb_babyInfo_M)
    RadioButton rbBabyInfoM;
    @Bind(R.id.rb_babyInfo_F)
    RadioButton rbBabyInfoF;
    @Bind(R.id.rg_babygender)
    RadioGroup rg_sex;
    /**
     * Holds "M" or "F". It is changed only by onCheckedChanged and reset to "M" by initData, and
     * it is sent as the gender in SignUpParam.
     */
    String sex = "M";
    @Bind(R.id.bt_register_birthday)
    Button btRegisterBirthday;
    @Bind(R.id.bt_activity_babyinfo_pro)
    Button btActivityBabyinfoPro;
    @Bind(R.id.bt_activity_babyinfo_city)
    Button btActivityBabyinfoCity;
    @Bind(R.id.bt_commit)
    Button btCommit;

    /**
     * Choices offered by the relation dialog; its first entry matches the default relation text
     * used in initView.
     */
    String[] ALL_RELATIVES = {"母亲", "父亲", "爷爷", "奶奶", "保姆", "其他"};

    @Override
    public int getViewLayoutID() {
        return R.layout.activity_signup;
    }



    @Override
    public void initView() {
        // Passing this as the listener routes title bar clicks to the two empty callbacks at the
        // end of the class.
        titleView = new TitleView(this, this);
        titleView.setCenterTitle(TITLE);
        waitView = new WaitView(SigUpActivity.this);
        // These fall back to fixed default strings when the preferences hold no saved birthday or
        // relation.
        btRegisterBirthday.setText(MySharedPreferences.getInstance().getString(SPTools.KEY_BIRTHDAY, "2015-01-01"));
        btActivityBabyinfoRelatives.setText(MySharedPreferences.getInstance().getString(SPTools.KEY_RELATIVE, "母亲"));
    }

    @Override
    public void initEvent() {
        // Without this registration, sex would stay at its "M" default whatever the user checks.
        rg_sex.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The switch below runs whatever preventClick does, since nothing here checks a result
        // from it.
        PreventViolence.preventClick(this, group, 500);
        // Any other checked id, such as the -1 a cleared group reports, leaves sex unchanged.
        switch (checkedId) {
            case R.id.rb_babyInfo_M:
                sex = "M";
                break;
            case R.id.rb_babyInfo_F:
                sex = "F";
                break;
        }
    }

    @Override
    public void initData() {
        sex = "M";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so text set by the city chooser replaces the
        // earlier button text.
        btActivityBabyinfoPro.setText(CitySetTools.getInstance().getPROVICE());
        btActivityBabyinfoCity.setText(CitySetTools.getInstance().getCITY());
    }

    @OnClick({R.id.bt_register_birthday, R.id.bt_activity_babyinfo_pro, R.id.bt_activity_babyinfo_city,
            R.id.bt_commit})
    public void onClick(View view) {
        // It is called before the switch for all four bound ids, with 1000 as its argument.
        PreventViolence.preventClick(this, view, 1000);
        switch (view.getId()) {
            case R.id.bt_activity_babyinfo_pro:
                Bundle bundle = new Bundle();
                // The two city buttons open the same CityChooseActivity and differ only in the
                // "citytype" extra (PRO_TAG or CITY_TAG).
                bundle.putInt("citytype", CitySetTools.PRO_TAG);
                ActivitySetting.startUnfinishedActivity(this, CityChooseActivity.class, bundle, false);
                break;
            case R.id.bt_activity_babyinfo_city:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("citytype", CitySetTools.CITY_TAG);
                ActivitySetting.startUnfinishedActivity(this, CityChooseActivity.class, bundle2, false);
                break;
            case R.id.bt_register_birthday:
                // The dialog receives the button itself and its current text; submit later reads
                // the birthday from this button's text.
                NotifyDialog.ChooseTIMEDialog(this, 16, false, true, btRegisterBirthday.getText().toString(), false,
                        btRegisterBirthday, 0, 23);
                break;
            case R.id.bt_commit:
                // Only a zero-length entry is rejected, so a phone field containing just spaces
                // passes this check.
                if (etRegisterUserphone.getText().toString().length() == 0) {
                    NotifyDialog.SimpleAlertDialog(SigUpActivity.this, "联系方式不能为空");
                    return;
                }
                // With no network the wait view is not shown, but the request is still sent, and
                // both callbacks call setWaitViewGone.
                if (MyHttpClient.isNetworkAvailable()) {
                    waitView.setWaitViewVisable();
                }
                // Province and city are joined with no separator, e.g. "A" + "B" gives "AB". The
                // username falls back to "" when it is unsaved, and the activity id comes from the
                // shared queryActivityAlartinfo.
                SignUpParam signUp_param = new SignUpParam(MySharedPreferences.getInstance().getString(SPTools.KEY_USERNAME, ""),
                        etRegisterUserphone.getText().toString(), btActivityBabyinfoRelatives.getText().toString(), sex, btRegisterBirthday
                        .getText().toString(), 2, btActivityBabyinfoPro.getText().toString()
                        + btActivityBabyinfoCity.getText().toString(), MyApplication.getInstance().queryActivityAlartinfo.getActivityID());
                MyHttpClient.signUpActivityRequest(this, signUp_param, new MyHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            LogUtil.d(TAG, content);
                            // The wait view is hidden before parsing, so it disappears even if the
                            // JSON parse throws.
                            waitView.setWaitViewGone();
                            // The server reports both success and failure inside an "error"
                            // object; a reply without that object counts as a server error.
                            JSONObject main = new JSONObject(content);
                            if (main.has("error")) {
                                JSONObject error = main.getJSONObject("error");
                                if (main.has("error")) {
                                    int errcode = error.getInt("code");
                                    error.getString("message");
                                    // Only a code equal to ERRCODE_SUCESS counts as success; any
                                    // other code is shown to the user in the failure toast.
                                    if (errcode == MyHttpErrCode.ERRCODE_SUCESS) {
                                        // Toasts and navigation target AppManager's current
                                        // activity instead of this instance.
                                        ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "恭喜您，报名成功...");
                                        // 这段时间不在闹钟提示报名
                                        MyApplication.getInstance().queryActivityAlartinfo.setNeedAlart(false);
                                        // After a success the alarm no longer prompts for sign-up,
                                        // and the lucky-draw screen is opened.
                                        UIHelper.showLuckDrawActivity(AppManager.getAppManager().currentActivity(),true);
                                    } else {
                                        ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "报名失败,错误码为"+errcode);
                                    }
                                }
                            } else {
                                ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "报名失败,服务器内部错误");
                            }
                        } catch (JSONException e) {
                            // This is reached when the body is not valid JSON or the error object
                            // lacks an integer "code".
                            ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "报名失败,服务器内部错误");
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        // A transport failure only hides the wait view and asks the user to retry,
                        // and nothing else is changed.
                        waitView.setWaitViewGone();
                        ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "报名失败,请重试");
                    }
                });
                break;
        }
    }

    @OnClick(R.id.bt_activity_babyinfo_relatives)
    public void onClick() {
        // The chosen relation is written into the relatives button, and submit reads it from that
        // button's text.
        NotifyDialog.ChooseListStringBTDialog(SigUpActivity.this, "请选择与婴儿的关系", btActivityBabyinfoRelatives, ALL_RELATIVES);
    }

    /**
     * Both title bar callbacks are left empty, so title clicks here have no effect.
     */
    @Override
    public void onClickRightViewOption() {
    }

    @Override
    public void onClickLeftMenuViewOption() {
    }

}
