/*
 * Shows the recordings stored on the server for this device's MAC address as a paged,
 * pull-to-refresh list, with playback and a jump to the marking screen on each row. initData
 * resets the paging state and loadData fetches page pno, so a reset followed by a load, as in
 * onResume and pull-to-refresh, rebuilds the list, while reaching the last item appends the next
 * page. Each response is matched against the page it was sent for, page 1 clears the adapter, and
 * a short page ends paging. Playback lives in WaveLogsAdapter and is stopped on pause, on destroy
 * and before leaving for marking, while Picasso requests tagged with the activity follow scrolling
 * and the lifecycle.
 */
package com.renrinor.checkvoice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.activity.crydetect.ActionDetectActivity;
import com.renrinor.checkvoice.common.AppManager;
import com.renrinor.checkvoice.http.myhttp.MyHttpClient;
import com.renrinor.checkvoice.http.myhttp.MyHttpResponseHandler;
import com.renrinor.checkvoice.model.QueryWaveLog;
import com.renrinor.checkvoice.model.cryInfo.CryInfoEntity;
import com.renrinor.checkvoice.ui.cryadapter.WaveLogsAdapter;
import com.renrinor.checkvoice.ui.pulltorefresh.PullToRefreshBase;
import com.renrinor.checkvoice.ui.pulltorefresh.PullToRefreshListView;
import com.renrinor.checkvoice.ui.quickadapter.BaseAdapterHelper;
import com.renrinor.checkvoice.utils.CryCollectTools;
import com.renrinor.checkvoice.utils.MyUtils;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;
import com.larksmart.sdk.commen.MyLogTools;
import com.larksmart.sdk.commen.PreventViolence;
import com.larksmart.sdk.tools.time.TimeTools;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

public class WavLogsFragment extends Fragment {
    private Activity context;
    WaveLogsAdapter mAdapter;

    @Bind(R.id.lv_wavlogs)
    PullToRefreshListView listView;

    private QueryWaveLog param;
    /**
     * 1-based number of the next page to request; it is incremented only after a page is accepted,
     * so a failed or malformed answer leaves it in place for a retry.
     */
    private int pno = 1;
    /**
     * Set when a page returns fewer rows than MyHttpClient.PAGE_SIZE; loadData then sends nothing
     * until initData clears it.
     */
    private boolean isLoadAll;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wavlogs, container, false);
        ButterKnife.bind(this , view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();

        // initData runs before initView so paging state exists before the listeners that call
        // loadData are attached; the first load itself waits for onResume.
        initData();
        initView();
    }


    void initView() {
        // convert fills one row from its QueryWaveLog each time the adapter binds a row view, so
        // all per-row state, including which of play and stop is visible, is recomputed from the
        // item and the adapter's current play position.
        mAdapter = new WaveLogsAdapter<QueryWaveLog>(context, R.layout.listitem_crylist) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final QueryWaveLog item) {
                final String filename = item.getWaveFileName();
                // The display name replaces .wav with 录制 and then each underscore with a space, so
                // a file a_b.wav shows as a b录制.
                String name = filename.replace(".wav", "录制");
                String displayname = name.replace("_", " ");
                if (name != null) {
                    helper.setText(R.id.tv_crylist_filename, displayname);
                } else {
                    helper.setText(R.id.tv_crylist_filename, filename);
                }
                int recordTime = item.getCrySeconds();
                final long submitTime = item.getSubmitTime();
                final long mdfytime = item.getMdfyTime();
                helper.setText(R.id.tv_crylist_playTime, "时长:" + MyUtils.getPlayTime(recordTime));
                helper.getView(R.id.tv_crylist_submitTime).setVisibility(View.VISIBLE);


                // A positive mdfytime that differs from submitTime shows the modification time and
                // hides the mark button; otherwise, including mdfytime 0, the submit time is shown
                // and the button is visible.
                if (mdfytime > 0 && mdfytime != submitTime) {
                    helper.setText(R.id.tv_crylist_submitTime, "提交时间:" + MyUtils.getDate(mdfytime));
                    helper.getView(R.id.bt_crylistmark).setVisibility(View.INVISIBLE);
                } else {
                    helper.setText(R.id.tv_crylist_submitTime, "提交时间:" + MyUtils.getDate(submitTime));
                    helper.getView(R.id.bt_crylistmark).setVisibility(View.VISIBLE);
                }
                // Only the row at the adapter's current play position shows stop instead of play.
                if (mAdapter.getCurPlayPosition() == helper.getPosition()) {
                    helper.getView(R.id.bt_crylistlisten_stop).setVisibility(View.VISIBLE);
                    helper.getView(R.id.bt_crylistlisten_play).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.bt_crylistlisten_stop).setVisibility(View.GONE);
                    helper.getView(R.id.bt_crylistlisten_play).setVisibility(View.VISIBLE);
                }

                helper.setOnClickListener(R.id.bt_crylistlisten_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreventViolence.preventClick(context, v, 500);
                        if (MyHttpClient.isNetworkAvailable()) {
                            // Playback streams from the row's wave URL, which is why the network
                            // is checked first.
                            mAdapter.playUrl(helper, item.getWaveUrl());
                        } else {
                            NotifyDialog.SimpleAlertDialog(context, "当前网络不可用，请检查网络配置是否正确~");
                        }
                    }
                });

                helper.setOnClickListener(R.id.bt_crylistlisten_stop, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PreventViolence.preventClick(context, v, 500);
                        if (MyHttpClient.isNetworkAvailable()) {
                            mAdapter.pause(helper);
                        } else {
                            NotifyDialog.SimpleAlertDialog(context, "当前网络不可用，请检查网络配置是否正确~");
                        }
                    }
                });


                helper.setOnClickListener(R.id.bt_crylistmark, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreventViolence.preventClick(context, v, 500);
                        if (MyHttpClient.isNetworkAvailable()) {
                            // Playback stops before the jump; isFromServer true, together with the
                            // server id from item in the entity, tells the marking screen this
                            // entry came from the server list.
                            mAdapter.stopPlay();
                            MyLogTools.needLog = true;
                            CryCollectTools.canLuckyDraw = true;
                            CryCollectTools.isFromServer = true;

                            CryInfoEntity entity = new CryInfoEntity(filename, item.getId());

                            // The intent is built and started from AppManager's current activity
                            // rather than the fragment's context.
                            Intent intent = new Intent(AppManager.getAppManager().currentActivity(), ActionDetectActivity.class);
                            intent.putExtra("entity", entity);
                            AppManager.getAppManager().currentActivity().startActivity(intent);
                        } else {
                            NotifyDialog.SimpleAlertDialog(context, "当前网络不可用，请检查网络配置是否正确~");
                        }

                    }
                });
            }
        };

        // 设置 adapter
        listView.withLoadMoreView();
        listView.setAdapter(mAdapter);

        // 设置下拉刷新的回调函数
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull resets to page 1 and loads it; an answer still pending for a later page
                // is then dropped by the page check in onSuccess.
                initData();
                loadData();
            }
        });
        // 设置加载更多回调函数
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Fires when the last row becomes visible; loadData itself returns early once all
                // pages are loaded.
                loadData();
            }
        });

        // 设置 ListView 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        // 设置 ListView 滑动事件，控制Picasso加载图片
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Pauses Picasso requests tagged with the activity during a fling and resumes them
                // on any other scroll state, so images load once scrolling slows.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    Picasso.with(context).pauseTag(context);
                } else {
                    Picasso.with(context).resumeTag(context);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }


    private void initData() {
        param = new QueryWaveLog();
        pno = 1;
        isLoadAll = false;
    }

    private void loadData() {
        // Once the last page is loaded, no request is sent and the footer keeps "没有更多数据了".
        if (isLoadAll) {
            return;
        }
        listView.setLoadMoreViewTextLoading();
        // The page number is captured at send time so onSuccess can compare it with pno, which may
        // change before the answer arrives.
        final int page = pno;

        MyHttpClient.queryWaveLog(pno, MyUtils.getMac(context), "2016-06-23 10: 10: 10", TimeTools.getStringDate(), new MyHttpResponseHandler() {

            @Override
            public void onSuccess(String body) {
                // The refresh indicator is completed before the page check, so it stops even when
                // the answer is dropped.
                listView.onRefreshComplete();
                // An answer for a page that is no longer next (asked twice, or before a refresh)
                // is dropped, so no page is added twice.
                if (page != pno) {
                    return;
                }
                // A body without result or result.wavelog leaves pno and the list unchanged and
                // resets the footer text.
                JSONObject object = JSON.parseObject(body);
                if (object.containsKey("result")) {
                    JSONObject resultJson = object.getJSONObject("result");
                    if (resultJson.containsKey("wavelog")) {
                        JSONArray wavLogs = resultJson.getJSONArray("wavelog");

                        List<QueryWaveLog> list = JSONArray.parseArray(wavLogs.toString(), QueryWaveLog.class);
                        listView.updateLoadMoreViewText(list);
                        // A short page, empty ones included, marks the end; a full page leaves
                        // paging open, and if the server has nothing more the next request returns
                        // a short page that closes it.
                        isLoadAll = list.size() < MyHttpClient.PAGE_SIZE;
                        if (pno == 1) {
                            // Page 1 replaces the old rows right before the new ones are added,
                            // which is how onResume and pull-to-refresh rebuild the list.
                            mAdapter.clear();
                        }
                        mAdapter.addAll(list);
                        pno ++;


                    } else {
                        listView.setLoadMoreViewTextPullMoreData();
                    }
                } else {
                    listView.setLoadMoreViewTextPullMoreData();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // On a network failure pno stays as it was, so the next load asks for the same
                // page again.
                listView.onRefreshComplete();
                listView.setLoadMoreViewTextError();
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads from page 1, so returning from the marking screen shows the
        // server's current rows.
        initData();
        loadData();
        Picasso.with(context).resumeTag(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // mAdapter exists here because initView ran in onActivityCreated, which precedes onPause.
        mAdapter.stopPlay();
        Picasso.with(context).pauseTag(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.stopPlay();
        // cancelTag drops any pending Picasso requests tagged with the activity.
        Picasso.with(context).cancelTag(context);
    }


}
