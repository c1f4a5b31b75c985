/*
 * Hosts three tab fragments switched by a radio group and asks the server for an activity notice
 * at start. Checking the first radio button fires onCheckedChanged, which adds each fragment on
 * first use under its class's simple name as tag, then hides or shows it by that tag, so a
 * fragment is created once and kept while hidden. The notice reply is parsed from JSON into
 * MyApplication's shared public field. Back press opens NotifyDialog's exit dialog instead of the
 * default behavior.
 */
package com.renrinor.checkvoice.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.common.MyApplication;
import com.renrinor.checkvoice.fragment.MemberFragment;
import com.renrinor.checkvoice.fragment.RecordFragment;
import com.renrinor.checkvoice.fragment.WavLogsFragment;
import com.renrinor.checkvoice.http.myhttp.MyHttpClient;
import com.renrinor.checkvoice.http.myhttp.MyHttpResponseHandler;
import com.renrinor.checkvoice.model.QueryActivityAlartinfo;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;

/**
 * 主界面：录音、哭声记录、我的 三个页签
 */
public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * TAB_IDS and TABS are parallel arrays: the button at index i shows the fragment class at the
     * same index, so both must keep the same order and length.
     */
    private static final int[] TAB_IDS = {R.id.rb_main_record, R.id.rb_main_wavlogs, R.id.rb_main_member};
    private static final Class<?>[] TABS = {RecordFragment.class, WavLogsFragment.class, MemberFragment.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg_main_tab);
        // The listener is set before the first button is checked, so the first tab is shown
        // through the same onCheckedChanged path as later taps.
        rg.setOnCheckedChangeListener(this);
        // RadioGroup.check would call the listener twice and add the first tab twice
        ((RadioButton) findViewById(R.id.rb_main_record)).setChecked(true);
        queryActivity();
    }

    /**
     * Shows the checked tab's fragment (added on first use) and hides the others.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            // The simple class name is the fragment tag; two tab classes sharing a simple name
            // would find each other's fragment.
            String tag = TABS[i].getSimpleName();
            Fragment fragment = fm.findFragmentByTag(tag);
            if (TAB_IDS[i] != checkedId) {
                if (fragment != null) {
                    ft.hide(fragment);
                }
            } else if (fragment == null) {
                // Fragment.instantiate builds the fragment from its class name through the
                // no-argument constructor.
                ft.add(R.id.fl_main_content, Fragment.instantiate(this, TABS[i].getName()), tag);
            } else {
                ft.show(fragment);
            }
        }
        // One transaction covers all three tabs, so the hides and the show or add are applied
        // together.
        ft.commit();
    }

    // 查询活动预告
    private void queryActivity() {
        MyHttpClient.queryActivityRequest(new MyHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // A reply without a result object leaves the earlier notice in place.
                JSONObject result = JSON.parseObject(content).getJSONObject("result");
                if (result != null) {
                    // The whole object is replaced rather than edited; getBooleanValue gives false
                    // when needAlart is missing.
                    MyApplication.getInstance().queryActivityAlartinfo = new QueryActivityAlartinfo(
                            result.getString("alartContent"), result.getString("alartTitle"),
                            result.getString("alartUrl"), result.getString("activityID"),
                            result.getBooleanValue("needAlart"));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // No call to super, so back never finishes this activity directly; leaving goes through
        // the dialog.
        NotifyDialog.ExitAppDialog(this);
    }
}
