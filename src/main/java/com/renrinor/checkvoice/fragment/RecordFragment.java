/*
 * Runs a timed voice recording from one screen and hands a recording that contained crying to the
 * marking screen. The start button first passes a RECORD_AUDIO permission check through
 * MainActivity; startRecording then checks the network and SD card, names a .wav file and lets
 * AudioRecordOptions record into it while a Timer counts seconds on the main thread. The stop
 * button, or the tick after 300 seconds, runs stopRecording, which saves a WaveLog row and opens
 * ActionDetectActivity only when AudioRecordOptions reports crying. A non-null timer field marks a
 * recording in progress, and onDestroyView relies on that to end it. A panel that opens
 * CryListActivity is shown only while local files exist.
 */
package com.renrinor.checkvoice.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crycheck.tools.VersionTools;
import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.activity.BaseFragmentActivity;
import com.renrinor.checkvoice.activity.MainActivity;
import com.renrinor.checkvoice.activity.crydetect.ActionDetectActivity;
import com.renrinor.checkvoice.activity.crydetect.CryListActivity;
import com.renrinor.checkvoice.db.dao.WaveLogDao;
import com.renrinor.checkvoice.db.entity.WaveLog;
import com.renrinor.checkvoice.http.myhttp.MyHttpClient;
import com.renrinor.checkvoice.model.cryInfo.CryInfoEntity;
import com.renrinor.checkvoice.utils.AudioRecordOptions;
import com.renrinor.checkvoice.utils.CryCollectTools;
import com.renrinor.checkvoice.utils.CryRecord;
import com.renrinor.checkvoice.utils.MySharedPreferences;
import com.renrinor.checkvoice.utils.MyUtils;
import com.renrinor.checkvoice.utils.SPTools;
import com.renrinor.checkvoice.utils.ToastUtil;
import com.renrinor.checkvoice.utils.U;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;
import com.larksmart.sdk.commen.ActivitySetting;
import com.larksmart.sdk.commen.MyLogTools;
import com.larksmart.sdk.commen.PreventViolence;
import com.larksmart.sdk.tools.LogUtil;
import com.larksmart.sdk.tools.time.TimeTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment 录制音频
 */
public class RecordFragment extends Fragment implements View.OnClickListener {
    /**
     * Initial timer text, the %02d:%02d:%02d format used for recordTime applied to the value 0.
     */
    public static final String initRecordTime = "00:00:00";
    /**
     * Prompt shown in tvClickopt while idle; ClickStop replaces it for the length of a recording.
     */
    public static final String ClickStart = "点击开始录音";
    public static final String ClickStop = "点击停止录音";
    @Bind(R.id.iv_fragment_record_start)
    ImageView ivFragmentRecordStart;
    @Bind(R.id.iv_fragment_record_stop)
    ImageView ivFragmentRecordStop;
    @Bind(R.id.rl_fragment_record_notmark)
    RelativeLayout rlFragmentRecordNotmark;
    @Bind(R.id.tv_record_timer)
    TextView tvRecordTimer;
    @Bind(R.id.tv_clickopt)
    TextView tvClickopt;
    String TAG = getClass().getName();
    AudioRecordOptions audioRecordOptions;

    CryRecord cryRecord;

    private View root;

    /**
     * Row for the current recording; startRecording replaces it with a fresh instance each time,
     * so no field from an earlier recording carries over, and stopRecording fills in the rest
     * before saving it.
     */
    public WaveLog waveLog;
    private Activity context;
    /**
     * Name of the current recording's file, set by startRecording and reused by stopRecording for
     * the database row and upload URL, and by onDestroyView to delete the file.
     */
    String fileName;

    //以下是录音用到的变量
    AudioRecord audioRecord;
    static final int frequency = 16000;
    static final int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
    static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    int recBufSize;
    /**
     * Non-null only between a successful startRecording and the next stopRecording, SD card
     * failure or onDestroyView, so it doubles as the recording-in-progress flag.
     */
    Timer timer;
    /**
     * Elapsed seconds of the current recording, advanced by the timer tick and reset to 0 at start
     * and after stop.
     */
    int recordTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_record_pager, container, false);
        // Binding has to happen here, on the inflated root, before initView touches any @Bind
        // field.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is assigned before initView because displayNoCommitFile and the click handlers
        // use it.
        context = getActivity();
        LogUtil.d(TAG, "onActivityCreated");
        initView();
        initData();
    }

    void initView() {
        cryRecord = new CryRecord();
        audioRecordOptions = new AudioRecordOptions();
        waveLog = new WaveLog();
        // Formats seconds as hours:minutes:seconds; for example 3725 gives 3725/3600 = 1, 3725/60
        // % 60 = 2 and 3725 % 60 = 5, shown as 01:02:05. Here recordTime is still 0.
        tvRecordTimer.setText(String.format("%02d:%02d:%02d", recordTime / 3600, recordTime / 60 % 60, recordTime % 60));
        tvClickopt.setText(ClickStart);
        displayNoCommitFile();

        ivFragmentRecordStart.setOnClickListener(this);
        ivFragmentRecordStop.setOnClickListener(this);
        rlFragmentRecordNotmark.setOnClickListener(this);
    }

    /**
     * Runs on every onResume, so the local-files panel follows files added or removed while
     * another screen was showing.
     */
    void refreshData() {
        cryRecord = new CryRecord();
        displayNoCommitFile();
    }

    private void displayNoCommitFile() {
        // A null result is treated like an empty list.
        ArrayList<HashMap<String, Object>> mdata = MyUtils.getLocalFiles(context, false);
        //判断 若无缓存 则隐藏列表
        if (mdata != null && mdata.size() > 0) {
            rlFragmentRecordNotmark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the panel's space in the layout.
            rlFragmentRecordNotmark.setVisibility(View.INVISIBLE);
        }
    }


    private void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        // onResume follows onActivityCreated, so on first display displayNoCommitFile runs twice;
        // after that this is its only refresh.
        refreshData();
    }

    private void startRecording() {
        // Without a network connection nothing starts: no timer, no button swap, only an alert.
        if (MyHttpClient.isNetworkAvailable()) {
            recordTime = 0;
            tvClickopt.setText(ClickStop);
            tvRecordTimer.setText(String.format("%02d:%02d:%02d", recordTime / 3600, recordTime / 60 % 60, recordTime % 60));
            // Cancels any leftover timer so two timers never advance recordTime at once.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's own thread, so the tick is posted to
                    // the main looper, where the counter, the TextView and a possible
                    // stopRecording are all handled.
                    Handler handler = new Handler(context.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            recordTime += 1;
                            tvRecordTimer.setText(String.format("%02d:%02d:%02d", recordTime / 3600, recordTime / 60 % 60, recordTime % 60));
                            // The recording is capped: the tick that makes recordTime 301, about
                            // five minutes after start, stops it.
                            if (recordTime > 300) {
                                stopRecording();
                            }
                        }
                    });
                }
            }, 1000, 1000);
            // Buttons are swapped before the SD card check and swapped back, with the timer
            // cancelled, on the failure branch below.
            ivFragmentRecordStart.setVisibility(View.INVISIBLE);
            ivFragmentRecordStop.setVisibility(View.VISIBLE);
            if (!U.sdCardExists()) {
                ToastUtil.showShort(context, "没有可用的SD卡");
                timer.cancel();
                timer = null;
                tvClickopt.setText(ClickStart);
                ivFragmentRecordStart.setVisibility(View.VISIBLE);
                ivFragmentRecordStop.setVisibility(View.INVISIBLE);
            } else {
                // The name has second precision, so two recordings started in the same minute get
                // their own files. The database row is later looked up by this name.
                String time_no = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date(System.currentTimeMillis()));
                fileName = time_no + ".wav";
                waveLog = new WaveLog();
                waveLog.setBegintime(TimeTools.getStringDate());    //记录开始录制的时间
                waveLog.setWavefilename(fileName);
                // Recording starts only after the SD card check passes and waveLog already carries
                // the start time and file name.
                audioRecordOptions.startRecord(fileName);
            }
        } else {
            NotifyDialog.SimpleAlertDialog(context, "当前网络不可用，请检查网络配置是否正确~");
        }

    }

    private void stopRecording() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tvClickopt.setText("点击开始录音");
        ivFragmentRecordStart.setVisibility(View.VISIBLE);
        ivFragmentRecordStop.setVisibility(View.INVISIBLE);
        // The recorder is stopped first; getHasCry is then read to choose between saving the row
        // and showing an alert.
        audioRecordOptions.stopRecord();
        if (audioRecordOptions.getHasCry()) {
            // 音频保存到数据库 WaveLog
            waveLog.setEndtime(TimeTools.getStringDate());
            // recordTime still holds the elapsed seconds here; it is reset only at the end of this
            // method.
            waveLog.setCryseconds(recordTime);
            waveLog.setMacaddr(MyUtils.getMac(context));
            waveLog.setClient(VersionTools.getAPPName(context));
            waveLog.setCrytype(CryInfoEntity.CRYTYPE_DEFAULT);
            waveLog.setCryacttype("00000000000");
            waveLog.setWaveurl("http://files.example/upload/crycollect/client/" + MySharedPreferences.getInstance().getString(SPTools.KEY_USERNAME, SPTools.VALUE_USERNAME_DEFAULT) + "/" + fileName);
            waveLog.setHasmark(0);

            WaveLogDao dao = new WaveLogDao(context);
            // createOrUpdate must run before dao.get(fileName) below, which reads the saved row
            // back to obtain its database id, taking the first row with this file name.
            dao.createOrUpdate(waveLog);

            //跳转去标记哭声页面
            CryCollectTools.canLuckyDraw = true;
            // Unlike WavLogsFragment, which sets this flag true, a fresh recording goes to marking
            // with it false, and the entity carries the local row id.
            CryCollectTools.isFromServer = false; //设置 从本地标注进入

            CryInfoEntity entity = new CryInfoEntity(fileName, dao.get(fileName).get(0).getId() + "");

            Intent intent = new Intent(context, ActionDetectActivity.class);
            intent.putExtra("entity", entity);
            context.startActivity(intent);

            MyLogTools.d(TAG, "恭喜，检测到哭声了");
        } else {
            NotifyDialog.SimpleAlertDialog(context, "抱歉，没有检测到哭声哦，是不是离宝宝太远了或者跟本没有哭呢~");
            MyLogTools.d(TAG, "抱歉，未检测到哭声........");
        }
        // Reset so the next recording's timer counts from 0.
        recordTime = 0;
    }

    @Override
    public void onClick(View view) {
        // Each click passes through PreventViolence.preventClick with a 1000 ms window before it
        // is dispatched by id.
        PreventViolence.preventClick(context, view, 1000);
        switch (view.getId()) {
            case R.id.iv_fragment_record_start:
                ((MainActivity) getActivity()).checkPermission(new BaseFragmentActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        startRecording();
                    }
                }, R.string.record, Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.iv_fragment_record_stop:
                stopRecording();
                break;
            case R.id.rl_fragment_record_notmark:
                Bundle bundle = new Bundle();
                // Opens CryListActivity with KEY_ISALLRECORD set to false.
                bundle.putBoolean(CryCollectTools.KEY_ISALLRECORD, false);
                ActivitySetting.startUnfinishedActivity(context, CryListActivity.class, bundle, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recording still running when the view goes is stopped and dropped, so no timer tick
        // reaches the cleared fields and no file is left without its row.
        if (timer != null) {
            timer.cancel();
            timer = null;
            audioRecordOptions.stopRecord();
            new File(U.COMMITFILEPATH + fileName).delete();
        }
        // ButterKnife.unbind nulls the @Bind fields through RecordFragment$$ViewBinder.unbind.
        ButterKnife.unbind(this);
    }

}
