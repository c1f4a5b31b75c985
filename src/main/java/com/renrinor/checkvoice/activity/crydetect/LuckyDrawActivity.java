/*
 * Runs a prize-wheel screen. A tap on the start image picks a target sector and spins BitWheelView
 * toward it, and a second tap asks the wheel to stop. When the spin ends, the listener posts that
 * sector's score to the server through addScore. A successful share from the ShareSDK dialog
 * reaches onShareSucess, which calls addScore with the share bonus. In this file the static
 * CryCollectTools.canLuckyDraw flag is cleared after each finished spin and on back, and set again
 * only when the score request fails at the network level. The goodid field carries the chosen
 * sector from the click handler to the finish listener.
 */
package com.renrinor.checkvoice.activity.crydetect;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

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
import com.renrinor.checkvoice.ui.headview.TitleView;
import com.renrinor.checkvoice.ui.headview.TitleViewListener;
import com.renrinor.checkvoice.ui.luckdraw.BitWheelView;
import com.renrinor.checkvoice.ui.swipebacklayout.SwipeBackActivity;
import com.renrinor.checkvoice.utils.CryCollectTools;
import com.renrinor.checkvoice.utils.MySharedPreferences;
import com.renrinor.checkvoice.utils.SPTools;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;
import com.larksmart.sdk.commen.PreventViolence;
import com.larksmart.sdk.commen.TextViewTools;
import com.larksmart.sdk.commen.ToastTools;
import com.larksmart.sdk.tools.LogUtil;

import java.io.IOException;
import java.util.Random;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyDrawActivity extends SwipeBackActivity implements TitleViewListener,ShareSDKListener {
    TitleView titleView;

    public static final String TAG = LuckyDrawActivity.class
            .getSimpleName();
    public static final String TITLE = "幸运大转盘";
    @Bind(R.id.id_luckypan)
    BitWheelView mWheelView;
    @Bind(R.id.bt_luckydraw_share)
    Button btLuckydrawShare;
    @Bind(R.id.id_start_btn)
    ImageView mStartBtn;
    /**
     * Built once in initEvent and passed to luckyStart on every spin.
     */
    BitWheelView.LucyDrawListener listener;
    WaitView waitView;
    @Bind(R.id.tv_scoreintroduce)
    TextView tvScoreintroduce;

    @Override
    public int getViewLayoutID() {
        return R.layout.activity_luckydraw;
    }

    @Override
    public void initView() {
        // The activity serves as both the context and the TitleViewListener; the left title is
        // hidden and TITLE is centred.
        titleView = new TitleView(this, this);
        titleView.setLeftTitleVisibility(View.GONE);
        titleView.setCenterTitle(TITLE);
        waitView = new WaitView(this);
        // Underlined so it reads as a link; tapping it opens the Baby coin introduction through
        // onClick().
        TextViewTools.setTextUnderLine(tvScoreintroduce);
    }

    @Override
    public void initEvent() {
        // The wheel calls this when a spin ends. It clears canLuckyDraw first, so no new spin can
        // start until the flag is set again.
        listener = new BitWheelView.LucyDrawListener() {
            @Override
            public void didFinishLuckyDraw(String award) {
                CryCollectTools.canLuckyDraw=false;
                // An award equal to the literal 谢谢参与 only shows a dialog and sends no score
                // request. Any other award requests Scores[goodid].
                if(award.equals("谢谢参与")){
                    NotifyDialog.SimpleAlertDialog(LuckyDrawActivity.this, "如此低的概率都被您碰到了，下次再来碰碰运气吧！分享可以得30Baby币哦~");
                }else{
                    // Reads goodid as it was set when this spin started. The start branch runs
                    // only while the wheel is not started, so the value cannot change mid-spin.
                    addScore(mWheelView.Scores[goodid],false);
                }
            }
        };

        mStartBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // 如果不在滚动的话才可以开始，滚动中点击则停止
                if (!mWheelView.isStart()) {
                    // Three checks run in order: the session flag, then ScoreTools' daily draw
                    // check, and only then a sector is picked. Each refusal shows its own dialog.
                    if(CryCollectTools.canLuckyDraw) {
                        if (ScoreTools.canLuckDraw()) {
                            // nextInt(6) yields 0 to 5, and 1 is bumped to 2. Index 1 is therefore
                            // never chosen, and index 2 comes up for two of the six draws (2/6),
                            // while 0, 3, 4 and 5 get 1/6 each.
                            goodid = new Random().nextInt(6);
                            if (goodid == 1) {
                                goodid++;
                            }
                                // The button now shows the stop icon, so the next tap on it takes
                                // the stop branch below.
                                mStartBtn.setImageResource(R.drawable.stop);
                                mWheelView.luckyStart(goodid, listener);
                        } else {
                            NotifyDialog.SimpleAlertDialog(LuckyDrawActivity.this, "您的摇奖机会已经用完了，每天享有3的摇奖的机会哦~");
                        }
                    }else{
                            NotifyDialog.SimpleAlertDialog(LuckyDrawActivity.this, "太贪心了，下次再来点吧~");
                    }
                } else {
                    // luckyEnd is called only while isShouldEnd reports false, and only then is
                    // the start icon restored.
                    if (!mWheelView.isShouldEnd()) {
                        mStartBtn.setImageResource(R.drawable.start);
                        mWheelView.luckyEnd();
                    }
                }
            }
        });

    }

    // 这个位置是奖品对应的位置
    int goodid;

    @Override
    public void initData() {

    }
    @Override
    public void onBackPressed(){
        CryCollectTools.canLuckyDraw = false;
        UIHelper.showHome(this);
        this.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the generated binder, which fills the @Bind fields and attaches the click
        // listeners.
        ButterKnife.bind(this);
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
    }

    @Override
    public void onClickRightViewOption() {

    }

    @Override
    public void onClickLeftMenuViewOption() {

    }

    @OnClick({R.id.model_title_iv_menu, R.id.bt_luckydraw_share})
    public void onClick(View view) {
        PreventViolence.preventClick(this, view, 1000);
        switch (view.getId()) {
            case R.id.model_title_iv_menu:
                onBackPressed();
                break;
            case R.id.bt_luckydraw_share:
                // The ShareSDKDialogListener gets this activity as its ShareSDKListener, so share
                // outcomes come back to onShareSucess and its siblings.
                NotifyDialog.ChooseGirdListDialog(this, "分享", MyShareSDKTools.ICONS_SHARESOFT, MyShareSDKTools.NAMES_SHARESOFT,new ShareSDKDialogListener(this,this));
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_scoreintroduce)
    public void onClick() {
        PreventViolence.preventClick(this, tvScoreintroduce, 1000);
        UIHelper.showBabyCoinIntroduce(this);
    }
    /**
     * Sends an asynchronous add-score request. The JSON reply updates the stored level and score;
     * on success a dialog shows the amount, and a share-sourced call also uses up one share.
     */
    public void addScore(int score,boolean isFromShare) {
        // This copy keeps the requested amount, because the inner score locals shadow the
        // parameter. The dialogs show this requested amount, not the server's total.
        int addscore= score;
     String reason = "摇奖所得";
        if(isFromShare){
            reason = "分享所得";
        }
        MyHttpClient.addScoreRequest(score, reason, new MyHttpResponseHandler() {
            @Override
            public void onSuccess(String string) {
                try {
                    LogUtil.d(TAG,string);
                waitView.setWaitViewGone();
                JSONObject main = new JSONObject(string);
                // Expects the reply shape {error:{code,message}, result:{level,score}}. A reply
                // without an error object is treated as a server failure.
                if (main.has("error")) {
                    JSONObject error = main.getJSONObject("error");
                    int errcode = error.getInt("code");
                    String msg = error.getString("message");
                    if (errcode == MyHttpErrCode.ERRCODE_SUCESS) {

                        if (main.has("result")) {
                            JSONObject result = main.getJSONObject("result");
                            if(result.has("level")) {
                                String level_temp = result.getString("level");
                                MySharedPreferences.getInstance().putString(SPTools.KEY_LEVEL, level_temp);
                            }
                            if(result.has("score")) {
                                int score = result.getInt("score");
                                MySharedPreferences.getInstance().putInt(SPTools.KEY_SCORE, score);
                            }

                            if(result.has("level")) {
                                String level_temp = result.getString("level");
                                MySharedPreferences.getInstance().putString(SPTools.KEY_LEVEL, level_temp);
                            }

                        }
                        // Decrements KEY_SHARETIMES, counting from 3 when the key is unset, so the
                        // first successful share stores 2.
                        if(isFromShare){
                            MySharedPreferences.getInstance().putInt(SPTools.KEY_SHARETIMES, MySharedPreferences.getInstance().getInt(SPTools.KEY_SHARETIMES, 3) - 1);
                            NotifyDialog.SimpleAlertDialog(LuckyDrawActivity.this,"天哪，您获得了【"+addscore +"】Baby币，去说明里看看能干嘛吧！");
                        }else{
                            NotifyDialog.SimpleAlertDialog(LuckyDrawActivity.this,"天哪，您摇到了【"+addscore +"】Baby币，去说明里看看能干嘛吧！");
                        }
                        // 积分增加失败
                    } else if (errcode == MyHttpErrCode.ERRCODE_UPPERLIMIT) {
                        if (main.has("result")) {
                            JSONObject result = main.getJSONObject("result");
                            if(result.has("level")) {
                                String level_temp = result.getString("level");
                                MySharedPreferences.getInstance().putString(SPTools.KEY_LEVEL, level_temp);
                            }
                            if(result.has("score")) {
                                int score = result.getInt("score");
                                MySharedPreferences.getInstance().putInt(SPTools.KEY_SCORE, score);
                            }


                        }
                        // This dialog and the toasts below are shown on whichever activity
                        // AppManager reports as current, not necessarily this one.
                        NotifyDialog.SimpleAlertDialog(AppManager.getAppManager().currentActivity(), msg);

                    } else {
                        ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "增加积分失败,服务器内部错误");
                    }
                } else {
                    ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "获取积分失败,服务器内部错误");
                }
                } catch (JSONException e) {
                    ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "获取积分失败,服务器内部错误");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                waitView.setWaitViewGone();
                // Re-enables drawing after a network failure, since the finished spin had already
                // cleared the flag without its score arriving.
                CryCollectTools.canLuckyDraw = true;
                ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "获取积分失败,请重试");
            }
        });
    }

    @Override
    public void onShareSucess() {
        // The share bonus ScoreTools.SCORE_SHARE is requested only while ScoreTools.canShare
        // allows it; otherwise a dialog is shown.
        if(ScoreTools.canShare()){
            addScore(ScoreTools.SCORE_SHARE,true);
        }else{
            NotifyDialog.SimpleAlertDialog(this,"您的摇奖机会已经用完了，每天享有3的分享抽奖的机会哦~");
        }
    }

    @Override
    public void onShareFailed() {

    }

    @Override
    public void onShareCancelled() {

    }
}
