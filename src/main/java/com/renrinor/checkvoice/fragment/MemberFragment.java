/*
 * Builds the member profile page: a pull-to-zoom scroll view whose header shows the score, level
 * and user name read from shared preferences, and whose rows open sharing, about, update-check and
 * logout actions. onActivityCreated builds the views once, and onResume and every score reply call
 * refreshData to re-read the stored values. A successful share arrives through the
 * ShareSDKListener callbacks and, if ScoreTools allows it, posts a score request whose JSON reply
 * rewrites the stored level, score and share count. Update checks either reuse a cached upgrade
 * entity or fetch one, and the UpgradeListener callbacks close the wait view.
 */
package com.renrinor.checkvoice.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.common.AppManager;
import com.renrinor.checkvoice.http.myhttp.MyHttpClient;
import com.renrinor.checkvoice.http.myhttp.MyHttpErrCode;
import com.renrinor.checkvoice.http.myhttp.MyHttpResponseHandler;
import com.renrinor.checkvoice.http.myhttp.ScoreTools;
import com.renrinor.checkvoice.shareSDK.MyShareSDKTools;
import com.renrinor.checkvoice.shareSDK.ShareSDKDialogListener;
import com.renrinor.checkvoice.shareSDK.ShareSDKListener;
import com.renrinor.checkvoice.ui.UIHelper;
import com.renrinor.checkvoice.ui.WaitView;
import com.renrinor.checkvoice.ui.pulltozoomview.PullToZoomScrollViewEx;
import com.renrinor.checkvoice.utils.CryCollectTools;
import com.renrinor.checkvoice.utils.MySharedPreferences;
import com.renrinor.checkvoice.utils.SPTools;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;
import com.renrinor.checkvoice.utils.update.UpdateTools;
import com.renrinor.checkvoice.utils.update.UpgradeListener;
import com.larksmart.sdk.commen.DisplayUtil;
import com.larksmart.sdk.commen.PreventViolence;
import com.larksmart.sdk.commen.TextViewTools;
import com.larksmart.sdk.commen.ToastTools;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberFragment extends Fragment implements ShareSDKListener, OnClickListener, UpgradeListener {
    /**
     * Assigned in onActivityCreated, so it is null while only onCreateView has run; every handler
     * and helper below relies on it.
     */
    private Activity context;
    private View root;
    WaitView waitView;
    private PullToZoomScrollViewEx scrollView;
    private TextView tv_username, tv_record, tv_memlevel, tv_babycoindes;
    private View view_hasnewversion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_member, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = this.getActivity();

        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshData();
    }

    /**
     * Re-reads score, level and user name from shared preferences; the early return covers calls
     * made before initView has looked up the header text views. Score falls back to 0, and level
     * and name fall back to the SPTools defaults.
     */
    void refreshData() {
        if (tv_record == null)
            return;
        tv_record.setText("" + MySharedPreferences.getInstance().getInt(SPTools.KEY_SCORE, 0));
        tv_memlevel.setText("" + MySharedPreferences.getInstance().getString(SPTools.KEY_LEVEL, SPTools.VALUE_LEVEL_DEFAULT));
        tv_username.setText(MySharedPreferences.getInstance().getString(SPTools.KEY_USERNAME, SPTools.VALUE_USERNAME_DEFAULT));
        // The new-version marker is only ever made visible here and in initView, never hidden
        // again.
        if (UpdateTools.getInstance().needUpdate(context, true))
            view_hasnewversion.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates three separate layouts and hands them to the scroll view as header, zoom and
     * scrolling content. The header text views are found in headView, while the menu rows are
     * found through getPullRootView.
     */
    void initView() {

        waitView = new WaitView(context);

        scrollView = (PullToZoomScrollViewEx) root.findViewById(R.id.scrollView);
        View headView = LayoutInflater.from(context).inflate(R.layout.member_head_view, null, false);
        View zoomView = LayoutInflater.from(context).inflate(R.layout.member_zoom_view, null, false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.member_content_view, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);


        tv_record = (TextView) headView.findViewById(R.id.tv_memscord);
        tv_memlevel = (TextView) headView.findViewById(R.id.tv_memlevel);
        tv_username = (TextView) headView.findViewById(R.id.tv_mem_user_name);
        tv_babycoindes = (TextView) headView.findViewById(R.id.tv_babycoindetail);

        TextViewTools.setTextUnderLine(tv_babycoindes);
        tv_babycoindes.setOnClickListener(this);

        // Fills the header once at build time with the same reads refreshData performs later.
        tv_record.setText("" + MySharedPreferences.getInstance().getInt(SPTools.KEY_SCORE, 0));
        tv_memlevel.setText("" + MySharedPreferences.getInstance().getString(SPTools.KEY_LEVEL, SPTools.VALUE_LEVEL_DEFAULT));
        tv_username.setText(MySharedPreferences.getInstance().getString(SPTools.KEY_USERNAME, SPTools.VALUE_USERNAME_DEFAULT));

        Drawable drawable = getResources().getDrawable(R.drawable.babycoin);
        // Bounds must be set before setCompoundDrawables, which draws the drawable at its existing
        // bounds; the coin icon is 20 by 15 dp converted to pixels for the current screen.
        drawable.setBounds(0, 0, DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 15));
        tv_record.setCompoundDrawables(drawable, null, null, null);

        // The level icon gets a square 20 by 20 dp bound in the same way.
        Drawable drawable_vip = getResources().getDrawable(R.drawable.range);
        drawable_vip.setBounds(0, 0, DisplayUtil.dip2px(context, 20), DisplayUtil.dip2px(context, 20));
        tv_memlevel.setCompoundDrawables(drawable_vip, null, null, null);

        view_hasnewversion = scrollView.getPullRootView().findViewById(R.id.view_hasnewversion);
        if (UpdateTools.getInstance().needUpdate(context, true))
            view_hasnewversion.setVisibility(View.VISIBLE);
        scrollView.getPullRootView().findViewById(R.id.text_share).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each menu handler calls PreventViolence.preventClick on the tapped view before
                // acting on the tap.
                PreventViolence.preventClick(context, v, 500);

                // The dialog's listener wraps this fragment, so the share outcome comes back to
                // onShareSucess, onShareFailed or onShareCancelled below.
                NotifyDialog.ChooseGirdListDialog(context, "分享", MyShareSDKTools.ICONS_SHARESOFT,
                        MyShareSDKTools.NAMES_SHARESOFT, new ShareSDKDialogListener(context, MemberFragment.this));
            }
        });
        scrollView.getPullRootView().findViewById(R.id.text_aboutus).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PreventViolence.preventClick(context, v, 500);
                UIHelper.showAboutUs(context);
            }
        });

        scrollView.getPullRootView().findViewById(R.id.text_checkupdate).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PreventViolence.preventClick(context, v, 500);
                checkUpdate();
            }
        });

        scrollView.getPullRootView().findViewById(R.id.text_logout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PreventViolence.preventClick(context, v, 500);
                NotifyDialog.LogOutDialog(context);
            }
        });

        scrollView.getPullRootView().findViewById(R.id.textSetting).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initData() {
    }

    /**
     * Uses the cached upgrade entity when one exists and shows the dialog at once; otherwise it
     * shows the wait view and requests the info.
     */
    void checkUpdate() {
        // 获取Upgrade实体对象
        if (UpdateTools.getInstance().getEntity_Upgrade() != null) {
            UpdateTools.getInstance().checkUpdateDialog(context, true);
        } else {
            waitView.setWaitViewVisable();
            waitView.setLoadingText("版本获取中...");
            // The listener is registered before the request is sent, so the reply reaches
            // didRecevieUpgradeSucess or didRecevieUpgradeFailed on this fragment.
            UpdateTools.getInstance().setListener(this);
            UpdateTools.getInstance().sendHttpGetUpgradeInfo(context);
        }
    }

    @Override
    public void onShareSucess() {
        // A share only earns score while ScoreTools.canShare allows it; otherwise the user gets an
        // alert about the daily limit instead.
        if (ScoreTools.canShare()) {
            addScore(ScoreTools.SCORE_SHARE, true);
        } else {
            NotifyDialog.SimpleAlertDialog(context, "您的摇奖机会已经用完了，每天享有3的分享抽奖的机会哦~");
        }

    }

    @Override
    public void onShareFailed() {

    }

    @Override
    public void onShareCancelled() {

    }

    /**
     * Sends the score and a reason chosen by the flag to the server. The reply must contain an
     * "error" object: the success code stores any returned level and score, lowers the share count
     * and announces the gain, the upper-limit code stores the values but shows the server's
     * message, and any other case shows a toast.
     */
    public void addScore(final int score, boolean isFromShare) {
        final int addscore = score;
        String reason = "摇奖所得";
        if (isFromShare) {
            reason = "分享所得";
        }
        MyHttpClient.addScoreRequest(score, reason, new MyHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // The wait view is hidden first, so it closes on every parse path, including a
                // JSONException.
                try {
                    waitView.setWaitViewGone();

                    JSONObject main = new JSONObject(content);
                    if (main.has("error")) {
                        JSONObject error = main.getJSONObject("error");
                        int errcode = error.getInt("code");
                        String msg = error.getString("message");
                        if (errcode == MyHttpErrCode.ERRCODE_SUCESS) {
                            if (main.has("result")) {
                                JSONObject result = main.getJSONObject("result");
                                if (result.has("level")) {
                                    String level = result.getString("level");
                                    MySharedPreferences.getInstance().putString(SPTools.KEY_LEVEL, level);
                                }
                                if (result.has("score")) {
                                    // This local score is the server's new total, not the amount
                                    // added; the announcement below uses addscore for that.
                                    int score = result.getInt("score");
                                    MySharedPreferences.getInstance().putInt(SPTools.KEY_SCORE, score);
                                }
                            }

                            // Only the success branch lowers the share count; when no count is
                            // stored, the default 3 is used, so the first success stores 2.
                            MySharedPreferences.getInstance().putInt(SPTools.KEY_SHARETIMES, MySharedPreferences.getInstance().getInt(SPTools.KEY_SHARETIMES, 3) - 1);
                            refreshData();

                            // Dialogs and toasts use the activity in front when the reply arrives
                            // rather than this fragment's context.
                            NotifyDialog.SimpleAlertDialog(AppManager.getAppManager().currentActivity(),
                                    "天哪，您获得了【" + addscore + "】Baby币，去说明里看看能干嘛吧！");
                        } else if (errcode == MyHttpErrCode.ERRCODE_UPPERLIMIT) {
                            if (main.has("result")) {
                                JSONObject result = main.getJSONObject("result");
                                if (result.has("level")) {
                                    String level = result.getString("level");
                                    MySharedPreferences.getInstance().putString(SPTools.KEY_LEVEL, level);
                                }
                                if (result.has("score")) {
                                    int score = result.getInt("score");
                                    MySharedPreferences.getInstance().putInt(SPTools.KEY_SCORE, score);
                                }
                            }

                            // The upper-limit reply still refreshes the header, but the share
                            // count is left unchanged.
                            refreshData();

                            NotifyDialog.SimpleAlertDialog(AppManager.getAppManager().currentActivity(),
                                    msg);
                        } else {
                            ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "增加积分失败,服务器内部错误");
                        }
                    } else {
                        ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "增加积分失败,服务器内部错误");
                    }

                } catch (JSONException e) {
                    ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "获取积分失败,服务器内部错误");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                waitView.setWaitViewGone();
                // Sets the shared CryCollectTools.canLuckyDraw flag back to true when the request
                // fails at the network level.
                CryCollectTools.canLuckyDraw = true;//摇奖的粗错误提示
                ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "获取积分失败,请重试");
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Only the coin-detail text uses this listener; the menu rows have their own anonymous
        // listeners, so any other id falls through to default.
        switch (view.getId()) {
            case R.id.tv_babycoindetail:
                UIHelper.showBabyCoinIntroduce(context);
                break;
            default:
                break;
        }
    }

    @Override
    public void didRecevieUpgradeSucess() {
        // Called once the upgrade info has arrived, so the dialog can read the now-cached entity.
        waitView.setWaitViewGone();
        // 发送请求成功
        // 显示对话框
        UpdateTools.getInstance().checkUpdateDialog(context, true);
    }

    @Override
    public void didRecevieUpgradeFailed() {
        // On failure the wait view is hidden and a toast is shown; no upgrade dialog appears.
        waitView.setWaitViewGone();
        ToastTools.short_Toast(context, "获取版本信息失败~");

    }
}
