/*
 * Lets the user correct the cry type of one recording and submit it, then shows a result dialog.
 * initView reads the CryInfoEntity passed as the "entity" extra, finds the matching local WaveLog
 * and checks the radio button for its type. onCheckedChanged writes each new choice back to the
 * entity. onClick saves the choice and then follows the shared flag CryCollectTools.isFromServer:
 * it either sends a label update by wave id or uploads the wav file over FTP, after which
 * onUploadProgress posts the WaveLog record to the server. The submit button is disabled while a
 * request runs and re-enabled on network, parse and transfer failures.
 */
package com.renrinor.checkvoice.activity.crydetect;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crycheck.tools.BabyCryCheckSDKTools;
import com.crycheck.tools.ftptools.FTP;
import com.crycheck.tools.ftptools.FTPUtil;
import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.common.AppManager;
import com.renrinor.checkvoice.db.dao.WaveLogDao;
import com.renrinor.checkvoice.db.entity.WaveLog;
import com.renrinor.checkvoice.http.myhttp.MyHttpClient;
import com.renrinor.checkvoice.http.myhttp.MyHttpErrCode;
import com.renrinor.checkvoice.http.myhttp.MyHttpResponseHandler;
import com.renrinor.checkvoice.model.QueryWaveLog;
import com.renrinor.checkvoice.model.UploadWaveLog;
import com.renrinor.checkvoice.model.cryInfo.CryInfoEntity;
import com.renrinor.checkvoice.ui.WaitView;
import com.renrinor.checkvoice.ui.headview.TitleView;
import com.renrinor.checkvoice.ui.headview.TitleViewListener;
import com.renrinor.checkvoice.ui.swipebacklayout.SwipeBackActivity;
import com.renrinor.checkvoice.utils.CryCollectTools;
import com.renrinor.checkvoice.utils.MySharedPreferences;
import com.renrinor.checkvoice.utils.SPTools;
import com.renrinor.checkvoice.utils.U;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;
import com.larksmart.sdk.commen.MyLogTools;
import com.larksmart.sdk.commen.ToastTools;
import com.larksmart.sdk.tools.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitActivity extends SwipeBackActivity implements TitleViewListener, RadioGroup.OnCheckedChangeListener, FTP.UploadProgressListener {
    /**
     * Shown as the centered title by initView.
     */
    public static final String TITLE = "标错摇奖";
    TitleView titleView;
    @Bind(R.id.rb_huangry)
    RadioButton rbHuangry;
    @Bind(R.id.rb_tied)
    RadioButton rbTied;
    @Bind(R.id.rb_uncomfortable)
    RadioButton rbUncomfortable;
    @Bind(R.id.rb_lonely)
    RadioButton rbLonely;
    @Bind(R.id.rb_scare)
    RadioButton rbScare;
    @Bind(R.id.rg_crytype)
    RadioGroup rgCrytype;
    @Bind(R.id.bt_detect_luckydraw)
    Button btDetectLuckydraw;
    /**
     * Local database row for the recording, or null. onClick copies the chosen types into it, and
     * onUploadProgress builds the server record from it.
     */
    WaveLog log;

    /**
     * The recording being labelled. onCheckedChanged changes its cry type and onClick submits it.
     */
    CryInfoEntity entity;
    WaitView waitView;
    /**
     * Bound to the main looper in initView so onUploadProgress can hand its view updates to the
     * main thread.
     */
    Handler handler;
    WaveLogDao dao;
    /**
     * Tag for LogUtil output of server replies.
     */
    String TAG = CommitActivity.class.getSimpleName();

    @Override
    public int getViewLayoutID() {
        return R.layout.activity_commitandluckydraw;
    }

    /**
     * Builds the screen state: reads the entity, creates the helpers, loads the stored WaveLog and
     * checks the radio button for the current cry type. This is the reverse of the mapping in
     * onCheckedChanged. A type with no button of its own is rewritten on the entity, so the value
     * submitted later matches the checked button.
     */
    @Override
    public void initView() {
        // Every later step reads entity, so the launching screen has to supply this extra.
        entity = (CryInfoEntity) getIntent().getSerializableExtra("entity");

        titleView = new TitleView(this, this);
        titleView.setLeftTitleVisibility(View.GONE);
        titleView.setCenterTitle(TITLE);

        waitView = new WaitView(this);
        dao = new WaveLogDao(this);
        // Uses the first WaveLog stored under this file name. If no row exists (a recording from
        // the server that this phone never held), log stays null.
        List<WaveLog> logs = dao.get(entity.getFilename());
        log = logs.isEmpty() ? null : logs.get(0);
        // Sets the wait text in advance; onUploadProgress replaces it with a percentage during an
        // FTP transfer.
        waitView.setDescribeContent("正在努力跳转，请稍后...");

        handler = new Handler(getMainLooper());
        /**
         * 初始化时，应该设置对应类型的底下为选中状态
         */
        if (entity.getCryType() == CryInfoEntity.CRYTYPE_uncomfortable) {
            //不舒服
            rbUncomfortable.setChecked(true);
        } else if (entity.getCryType() == CryInfoEntity.CRYTYPE_lonely) {
            //寂寞
            rbLonely.setChecked(true);
        } else if (entity.getCryType() == CryInfoEntity.CRYTYPE_scare) {
            //惊吓
            rbScare.setChecked(true);
        } else if (entity.getCryType() == CryInfoEntity.CRYTYPE_tied) {
            //困倦
            rbTied.setChecked(true);
        } else {
            //默认饿，其他所有系统无法识别的都归纳到饿中
            entity.setCryType(CryInfoEntity.CRYTYPE_huangry);
            // Any cry type other than 2 to 5 is stored as 1, the code of the hungry button.
            rbHuangry.setChecked(true);
        }
    }

    @Override
    public void initEvent() {
        // From here on, each change of the checked button updates entity's cry type.
        rgCrytype.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Submits the checked label. With no network it leaves the button enabled and only shows an
     * alert. Otherwise it disables the button first, so a second tap cannot start a parallel
     * request. The local WaveLog, if there is one, gets the entity's act type and cry type before
     * either upload branch runs.
     */
    @OnClick(R.id.bt_detect_luckydraw)
    public void onClick() {
        if (!MyHttpClient.isNetworkAvailable()) {
            setBtDetectLuckydrawAble(true);
            NotifyDialog.SimpleAlertDialog(CommitActivity.this, "网络连接不可用，请检查手机的网络状况再进行加载操作~");
            return;
        }
        setBtDetectLuckydrawAble(false);
        if (log != null) {
            log.setCryacttype(entity.getActType());
            log.setCrytype(entity.getCryType());
            dao.createOrUpdate(log);
        }
        waitView.setWaitViewVisable();


        //如果是从服务器端加载回来的，更新下标签，上传type
        if (CryCollectTools.isFromServer) {
            /**
             * 上传
             */
            QueryWaveLog info = new QueryWaveLog();
            // QueryWaveLog takes the cry type as a string, hence the concatenation with an empty
            // string. The server row is picked by the entity's wave id.
            info.setCryacttype(entity.getActType());
            info.setCrytype(entity.getCryType() + "");
            info.setId(entity.getWaveid());
            /**
             * 根据waveid更新服务器端的标签类型
             */
            MyHttpClient.updateWaveLogs(info, new MyHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    // Every parsed reply shows the same dialog, whether error is absent, the code
                    // is success or the code is something else. The button stays disabled on all
                    // of these paths.
                    try {
                        waitView.setWaitViewGone();
                        LogUtil.d(TAG, content);
                        waitView.setWaitViewGone();
                        JSONObject main = new JSONObject(content);
                        if (!main.has("error")) {
                            NotifyDialog.activityAlartDialog(AppManager.getAppManager().currentActivity());
                            return;
                        }
                        // getJSONObject and getInt throw JSONException when error is not an object
                        // or has no int code, and control then goes to the catch below.
                        JSONObject error = main.getJSONObject("error");
                        if (main.has("error")) {
                            int errcode = error.getInt("code");
                            error.getString("message");
                            if (errcode == MyHttpErrCode.ERRCODE_SUCESS) {
                                NotifyDialog.activityAlartDialog(AppManager.getAppManager().currentActivity());
                            } else {
                                NotifyDialog.activityAlartDialog(AppManager.getAppManager().currentActivity());
                            }
                        }
                    } catch (JSONException e) {
                        setBtDetectLuckydrawAble(true);
                        ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "加载失败,服务器内部错误");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Request request, IOException e) {
                    // A transport failure hides the wait view and re-enables the button so the
                    // user can tap again.
                    super.onFailure(request, e);
                    waitView.setWaitViewGone();
                    setBtDetectLuckydrawAble(true);
                    NotifyDialog.activityAlartDialog(AppManager.getAppManager().currentActivity());
                }
            });
        } else {
            /**
             * 如果是从本地获取的，则直接上传文件
             */
            File file = new File(U.COMMITFILEPATH + File.separator + entity.getFilename());
            // Missing or zero-length files are not uploaded; the wait view and button come back.
            if (file.exists() && file.length() > 0) {
                waitView.setWaitViewVisable();
                // The remote folder is the SDK's base path plus the saved user name (or its
                // default when none is saved) plus a slash. This activity is the progress
                // listener, so the outcome arrives in onUploadProgress.
                FTPUtil.uploadSingleFile(file, this, BabyCryCheckSDKTools.remotePath
                        + MySharedPreferences.getInstance().getString(SPTools.KEY_USERNAME, SPTools.VALUE_USERNAME_DEFAULT) + "/");
            } else {
                // A missing or empty file ends the attempt here with no message.
                waitView.setWaitViewGone();
                setBtDetectLuckydrawAble(true);
            }

        }
    }

    @Override
    public void onClickRightViewOption() {

    }

    @Override
    public void onClickLeftMenuViewOption() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields from the activity's views. They stay null until this call, so
        // nothing that reads them may run before it.
        ButterKnife.bind(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Maps the checked button id to its cry type constant on entity; an id outside these five
        // leaves the type unchanged. Only entity changes here; the WaveLog receives the type when
        // onClick runs.
        switch (checkedId) {
            case R.id.rb_huangry:
                entity.setCryType(CryInfoEntity.CRYTYPE_huangry);
                break;
            case R.id.rb_tied:
                entity.setCryType(CryInfoEntity.CRYTYPE_tied);
                break;
            case R.id.rb_uncomfortable:
                entity.setCryType(CryInfoEntity.CRYTYPE_uncomfortable);
                break;
            case R.id.rb_lonely:
                entity.setCryType(CryInfoEntity.CRYTYPE_lonely);
                break;
            case R.id.rb_scare:
                entity.setCryType(CryInfoEntity.CRYTYPE_scare);
                break;
        }
    }

    /**
     * 上传ftp
     *
     * @param currentStep
     */

    @Override
    public void onUploadProgress(final String currentStep, final long uploadSize, final File file) {
        // Posting to the main-looper handler runs the view changes on the main thread, whichever
        // thread reports the step. Steps are matched by exact string, and any other step string is
        // ignored.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentStep.equals("ftp文件上传成功")) {
                    // If the file is gone when success is reported, no record is sent and the wait
                    // view and button stay as they are.
                    if (file.exists()) {
                        MyLogTools.d("CRYCHECK", "ftp文件上传成功");
                        List<UploadWaveLog> info = new ArrayList<UploadWaveLog>();
                        // Builds one record from the stored WaveLog, including the types onClick
                        // saved into it; log must be non-null here.
                        info.add(new UploadWaveLog(log.getMacaddr(), log.getClient(), log.getBegintime(), log.getEndtime(),
                                log.getCryseconds(), log.getWavefilename(), log.getId(), log.getCrytype() + "", log.getCryacttype(), log.getWaveurl()));
                        /**
                         * log加载到服务器
                         */
                        MyHttpClient.uploadWaveLogs(info, new MyHttpResponseHandler() {
                            @Override
                            public void onSuccess(String content) {
                                try {
                                    waitView.setWaitViewGone();
                                    LogUtil.d(TAG, content);
                                    waitView.setWaitViewGone();
                                    JSONObject main = new JSONObject(content);
                                    // A reply without an error object counts as done: the button
                                    // comes back and the dialog is shown.
                                    if (!main.has("error")) {
                                        setBtDetectLuckydrawAble(true);
                                        NotifyDialog.activityAlartDialog(AppManager.getAppManager().currentActivity());
                                        return;
                                    }
                                    JSONObject error = main.getJSONObject("error");
                                    if (main.has("error")) {
                                        int errcode = error.getInt("code");
                                        error.getString("message");
                                        // Only a success code deletes the local wav file. Any
                                        // other code shows a toast and leaves the file in place
                                        // and the button disabled.
                                        if (errcode == MyHttpErrCode.ERRCODE_SUCESS) {
                                            try {
                                                file.delete();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            NotifyDialog.activityAlartDialog(AppManager.getAppManager().currentActivity());
                                        } else {
                                            ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "加载失败,服务器内部错误");
                                        }
                                    }
                                } catch (JSONException e) {
                                    setBtDetectLuckydrawAble(true);
                                    ToastTools.short_Toast(AppManager.getAppManager().currentActivity(), "加载失败,服务器内部错误");
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Request request, IOException e) {
                                super.onFailure(request, e);
                                waitView.setWaitViewGone();
                                setBtDetectLuckydrawAble(true);
                                NotifyDialog.activityAlartDialog(AppManager.getAppManager().currentActivity());
                            }
                        });
                    }
                } else if (currentStep.equals("ftp文件正在上传")) {
                    /**
                     * 按摇奖进度来显示等待组件数据
                     * 每隔上传的字节数更新等待界面的text
                     */
                    waitView.setWaitViewVisable();
                    // Multiplying before dividing, in long arithmetic, keeps small fractions from
                    // truncating to zero. For example, 16000 of 64000 bytes gives 1600000 / 64000
                    // = 25%. onClick only starts uploads for files with non-zero length.
                    waitView.setDescribeContent("跳转进度" + (100 * uploadSize / file.length()) + "%，请稍后...");
                    MyLogTools.d("CRYCHECK", "ftp文件正在上传 progress is " + uploadSize / file.length() + "***loadsize is " + uploadSize + ",f.length is " + file.length());
                } else if (currentStep.equals("ftp文件上传失败")) {
                    MyLogTools.d("CRYCHECK", "ftp文件上传失败");
                    // A failed FTP transfer hides the wait view and turns the button back on so the
                    // user can submit again.
                    waitView.setWaitViewGone();
                    setBtDetectLuckydrawAble(true);
                    ToastTools.short_Toast(CommitActivity.this, "ftp文件上传失败");
                }
            }

        });
    }

    /**
     * Sets clickable and enabled together, so the button both ignores taps and is drawn as
     * disabled.
     */
    public void setBtDetectLuckydrawAble(boolean isAble) {
        btDetectLuckydraw.setClickable(isAble);
        btDetectLuckydraw.setEnabled(isAble);
    }

    public void submitLogs() {

    }
}
