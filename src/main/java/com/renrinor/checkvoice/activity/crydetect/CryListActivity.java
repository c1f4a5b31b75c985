/*
 * Lists the wav recordings returned by MyUtils.getLocalFiles and lets the user play, stop or mark
 * each one. onResume calls updateData, which builds a fresh RecordAdapter over the file maps and
 * attaches it, so the list is re-read each time the screen returns. Each row's mark button stops
 * playback, sets the shared CryCollectTools flags for a local recording and opens
 * ActionDetectActivity with a CryInfoEntity for the file. isAllRecord, read from the launch
 * intent, tells getLocalFiles which files to return.
 */
package com.renrinor.checkvoice.activity.crydetect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.common.AppManager;
import com.renrinor.checkvoice.db.dao.WaveLogDao;
import com.renrinor.checkvoice.db.entity.WaveLog;
import com.renrinor.checkvoice.http.myhttp.MyHttpClient;
import com.renrinor.checkvoice.model.cryInfo.CryInfoEntity;
import com.renrinor.checkvoice.ui.cryadapter.RecordAdapter;
import com.renrinor.checkvoice.ui.headview.TitleView;
import com.renrinor.checkvoice.ui.headview.TitleViewListener;
import com.renrinor.checkvoice.ui.quickadapter.BaseAdapterHelper;
import com.renrinor.checkvoice.ui.swipebacklayout.SwipeBackActivity;
import com.renrinor.checkvoice.utils.CryCollectTools;
import com.renrinor.checkvoice.utils.MyUtils;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;
import com.larksmart.sdk.commen.MyLogTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @des 录制下来的哭声列表
 */
public class CryListActivity extends SwipeBackActivity implements View.OnClickListener, TitleViewListener {
    /**
     * Centered title set in initView.
     */
    public static final String TITLE = "哭声列表";
    @Bind(R.id.lv_crylist)
    ListView lvCrylist;
    private RecordAdapter mAdapter;

    TitleView titleView;
    WaveLog log;
    WaveLogDao dao;
    boolean isAllRecord = false;
    public static final String ActivityName = "CryListActivity";


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume makes the rows reflect what getLocalFiles returns now, for
        // example a file that has been marked since the last visit.
        updateData();
    }

    @Override
    public int getViewLayoutID() {
        return R.layout.activity_crylist;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // getExtras() is read directly, so the launching intent must carry extras.
        isAllRecord = intent.getExtras().getBoolean(CryCollectTools.KEY_ISALLRECORD);
        titleView = new TitleView(this, this);
        titleView.setLeftTitleVisibility(View.GONE);
        titleView.setCenterTitle(TITLE);
        dao = new WaveLogDao(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player held by the current adapter; mAdapter exists only after updateData has
        // run from onResume.
        mAdapter.stopPlay();
    }

    private void updateData() {
        final ArrayList<HashMap<String, Object>> mdata = MyUtils.getLocalFiles(this, isAllRecord);
        // Each call replaces the previous adapter. convert fills a row every time one is shown or
        // recycled.
        mAdapter = new RecordAdapter<HashMap<String, Object>>(this, R.layout.listitem_crylist) {
            @Override
            protected void convert(final BaseAdapterHelper helper, HashMap<String, Object> item) {
                //1.跟新标题
                final File file = (File) item.get("file");
                // For example, a_b.wav becomes a_b录制, and displayname becomes a b录制.
                String name = file.getName().replace(".wav", "录制");
                String displayname = name.replace("_", " ");
                if (name != null) {
                    helper.setText(R.id.tv_crylist_filename, displayname);
                } else {
                    helper.setText(R.id.tv_crylist_filename, file.getName());
                }
                //2.更新播放时长
                int recordTime = (int) ((file.length() - 44) / 32000);
                helper.setText(R.id.tv_crylist_playTime, "时长:" + MyUtils.getPlayTime(recordTime));
                //3.更新标记是否可用
                if ((boolean) item.get("isMarked")) {
                    helper.getView(R.id.bt_crylistmark).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.bt_crylistmark).setVisibility(View.VISIBLE);
                }
                //4.更新播放按钮是否可用

                if (mAdapter.getCurPlayPosition() == helper.getPosition()) {
                    helper.getView(R.id.bt_crylistlisten_stop).setVisibility(View.VISIBLE);
                    helper.getView(R.id.bt_crylistlisten_play).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.bt_crylistlisten_stop).setVisibility(View.GONE);
                    helper.getView(R.id.bt_crylistlisten_play).setVisibility(View.VISIBLE);
                }
                /**
                 * 播放
                 */
                helper.setOnClickListener(R.id.bt_crylistlisten_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Play and stop need network just as marking does; without it, only an
                        // alert is shown.
                        if (MyHttpClient.isNetworkAvailable()) {
                            helper.getView(R.id.bt_crylistlisten_stop).setVisibility(View.VISIBLE);
                            v.setVisibility(View.GONE);
                            // The buttons are swapped before play starts, so the row shows stop
                            // right away.
                            mAdapter.play(helper, file.getAbsolutePath());
                            MyLogTools.needLog = true;
                        } else {
                            NotifyDialog.SimpleAlertDialog(CryListActivity.this, "当前网络不可用，请检查网络配置是否正确~");
                        }
                    }
                });
                /**
                 * 停止
                 */
                helper.setOnClickListener(R.id.bt_crylistlisten_stop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MyHttpClient.isNetworkAvailable()) {
                            helper.getView(R.id.bt_crylistlisten_play).setVisibility(View.VISIBLE);
                            v.setVisibility(View.GONE);
                            mAdapter.pause(helper);
                        } else {
                            NotifyDialog.SimpleAlertDialog(CryListActivity.this, "当前网络不可用，请检查网络配置是否正确~");
                        }
                    }
                });
                /**
                 * 标记
                 */
                helper.setOnClickListener(R.id.bt_crylistmark, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MyHttpClient.isNetworkAvailable()) {
                            // Stops playback before the list is left. isFromServer set to false
                            // makes CommitActivity.onClick take the FTP upload branch instead of
                            // the wave-id update.
                            mAdapter.stopPlay();
                            MyLogTools.needLog = true;
                            /**
                             * 进行下一步操作
                             */
                            CryCollectTools.canLuckyDraw = true;
                            /**
                             * 标记为本地录制的哭声，不是从服务器端获取下来的。
                             */
                            CryCollectTools.isFromServer = false;

                            WaveLogDao dao = new WaveLogDao(CryListActivity.this);
                            dao.getAllLogs();
                            // The first WaveLog stored under the file name supplies the waveid, so
                            // this needs at least one stored row for that name.
                            WaveLog log = dao.get(file.getName()).get(0);
                            int waveid = log.getId();
                            new ArrayList<CryInfoEntity>();
                            // The wave id is passed as a string. The entity travels under the key
                            // "entity", the same key CommitActivity reads.
                            CryInfoEntity entity = new CryInfoEntity(file.getName(), waveid + "");
                            Intent intent = new Intent(AppManager.getAppManager().currentActivity(), ActionDetectActivity.class);
                            intent.putExtra("entity", entity);
                            // Started from whichever activity AppManager reports as current.
                            AppManager.getAppManager().currentActivity().startActivity(intent);
                        } else {
                            NotifyDialog.SimpleAlertDialog(CryListActivity.this, "当前网络不可用，请检查网络配置是否正确~");
                        }

                    }
                });
            }
        };
        mAdapter.addAll(mdata);
        // Items are added before the adapter is attached, so the list draws the full data at once.
        lvCrylist.setAdapter(mAdapter);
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
        // Fills lvCrylist, which updateData uses once onResume follows.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {

    }
}
