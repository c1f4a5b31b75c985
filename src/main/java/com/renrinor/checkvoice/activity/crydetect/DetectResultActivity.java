/*
 * Shows the analysed cry result for a CryInfoEntity passed in the launching intent and lets the
 * user submit that labelled result. initView reads the entity and builds the title, the wait view
 * and a main-looper handler. initData turns the entity into a description, a picture and a
 * suggestion, and reveals them after a one-second wait. Depending on CryCollectTools.isFromServer,
 * the submit button either sends the labels straight to the server or updates the stored WaveLog
 * and uploads its audio file by FTP. FTP progress returns through onUploadProgress, which after a
 * successful upload posts a record built from the log field to the server.
 */
package com.renrinor.checkvoice.activity.crydetect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.renrinor.checkvoice.utils.cryDetect.CryDetectTools;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;
import com.larksmart.sdk.commen.MyLogTools;
import com.larksmart.sdk.commen.PreventViolence;
import com.larksmart.sdk.commen.TextViewTools;
import com.larksmart.sdk.commen.ToastTools;
import com.larksmart.sdk.tools.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class DetectResultActivity extends SwipeBackActivity implements TitleViewListener, FTP
		.UploadProgressListener {

	public static final String TITLE = "翻译结果";
	private static final String TAG = DetectResultActivity.class.getSimpleName();
	TitleView titleView;

	@Bind(R.id.tv_detectresult_cryreason)
	TextView tvDetectresultCryreason;
	@Bind(R.id.bt_detect_luckydraw)
	Button btDetectLuckydraw;
	@Bind(R.id.rl_detectresult_cryreason)
	RelativeLayout rlDetectresultCryreason;
	@Bind(R.id.tv_detectresult_result_doubt)
	TextView tvDetectresultResultDoubt;
	@Bind(R.id.iv_detectresult_pic)
	ImageView ivDetectresultPic;
	@Bind(R.id.tv_detectresult_suggest)
	TextView tvDetectresultSuggest;

	/**
	 * Read from the "entity" extra in initView. initData writes the computed cry type back into
	 * it, and both submit paths and CommitActivity then read that type.
	 */
	CryInfoEntity entity;
	WaveLogDao dao;
	/**
	 * Assigned only in onClick's local-recording branch. onUploadProgress builds the upload record
	 * from it, so it depends on that branch having run first.
	 */
	WaveLog log;
	WaitView waitView;
	/**
	 * Handler on the main looper, created in initView. onUploadProgress posts its work here so the
	 * view updates run on the UI thread.
	 */
	Handler handler;

	@Override
	public int getViewLayoutID() {
		return R.layout.activity_detectresult;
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
		ButterKnife.bind(this);
	}

	@Override
	public void initView() {

		// The launching intent must carry this extra, because initData calls methods on entity
		// without a null check.
		entity = (CryInfoEntity) getIntent().getSerializableExtra("entity");

		titleView = new TitleView(this, this);
		titleView.setTitle("返回");
		titleView.setLeftTitleVisibility(View.GONE);
		titleView.setCenterTitle(TITLE);

		waitView = new WaitView(this);
		waitView.setDescribeContent("声音诊断进行中，请稍后..");
		waitView.setWaitViewVisable();

		// This handler is kept for the upload callbacks. The timer in initData makes its own
		// handler instead.
		handler = new Handler(getMainLooper());

	}

	@Override
	public void initData() {
		waitView.setWaitViewVisable();
		// The reason layout stays hidden behind the wait view until the timer below reveals it.
		rlDetectresultCryreason.setVisibility(View.GONE);
		// The casts below expect an Integer under "type" and under "pic" (a drawable resource) and
		// text under "des" and "suggest".
		HashMap<String, Object> cryResult = CryDetectTools.getDetectresult(entity);
		entity.setCryType((Integer) cryResult.get("type"));
		tvDetectresultCryreason.setText((CharSequence) cryResult.get("des"));
		ivDetectresultPic.setBackgroundResource((Integer) cryResult.get("pic"));
		tvDetectresultSuggest.setText((String) cryResult.get("suggest"));
		TextViewTools.setTextUnderLine(tvDetectresultResultDoubt);

		// TimerTask.run executes on the timer's own thread, so the view changes are posted to a
		// main-looper handler instead of being made directly. They run 1000 ms after initData.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				Handler handler = new Handler(getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						waitView.setWaitViewGone();
						rlDetectresultCryreason.setVisibility(View.VISIBLE);
					}
				});
			}
		}, 1000);
	}

	@Override
	public void initEvent() {

	}

	/**
	 * Toggles both flags together so the button neither reacts to taps nor looks active while a
	 * submission is in progress.
	 */
	public void setBtDetectLuckydrawAble(boolean isAble) {
		btDetectLuckydraw.setClickable(isAble);
		btDetectLuckydraw.setEnabled(isAble);
	}

	/**
	 * The button is disabled before any async work starts. It is re-enabled on network failure, on
	 * a missing file, on an FTP failure, on a JSON parse error and on a response without an "error"
	 * object.
	 */
	@OnClick(R.id.bt_detect_luckydraw)
	public void onClick() {

		// Offline, nothing is sent. The button is left enabled and a simple alert is shown
		// instead.
		if (MyHttpClient.isNetworkAvailable()) {
			setBtDetectLuckydrawAble(false);
			waitView.setDescribeContent("正在努力加载，请稍后...");
			waitView.setWaitViewVisable();
			if (CryCollectTools.isFromServer) {
				// The server path sends only the labels: act type, cry type as text (for example 3
				// becomes "3") and the wave id.
				QueryWaveLog info = new QueryWaveLog();
				info.setCryacttype(entity.getActType());
				info.setCrytype(entity.getCryType() + "");
				info.setId(entity.getWaveid());
				MyHttpClient.updateWaveLogs(info, new MyHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						try {
							waitView.setWaitViewGone();
							LogUtil.d(TAG, content);
							waitView.setWaitViewGone();
							JSONObject main = new JSONObject(content);
							// When the response has an "error" object, a dialog is shown on
							// whichever activity AppManager reports as current, which may no
							// longer be this one.
							if (main.has("error")) {
								JSONObject error = main.getJSONObject("error");
								if (main.has("error")) {
									int errcode = error.getInt("code");
									String message = error.getString("message");
									if (errcode == MyHttpErrCode.ERRCODE_SUCESS) {
										NotifyDialog.activityAlartDialog(AppManager.getAppManager().currentActivity());
									} else {
										NotifyDialog.activityAlartDialog(AppManager.getAppManager().currentActivity());
									}
								}
							} else {

								setBtDetectLuckydrawAble(true);
								NotifyDialog.activityAlartDialog(AppManager.getAppManager().currentActivity());

							}


						} catch (JSONException e) {
							setBtDetectLuckydrawAble(true);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Request request, IOException e) {
						// Calls the base handler first, then hides the wait view, gives the button
						// back and shows the dialog.
						super.onFailure(request, e);
						waitView.setWaitViewGone();
						setBtDetectLuckydrawAble(true);
						NotifyDialog.activityAlartDialog(AppManager.getAppManager().currentActivity());
					}
				});
			} else {
				dao = new WaveLogDao(this);
				// Takes the first WaveLog stored under the entity's file name and keeps it in the
				// field for the later upload record.
				log = dao.get(entity.getFilename()).get(0);
				if (log != null) {
					log.setCryacttype(entity.getActType());
					log.setCrytype(entity.getCryType());
					// Persists the new labels locally before the upload starts, so they are kept
					// even if the FTP upload fails.
					dao.createOrUpdate(log);
				}
			
				// Uploads only when the file exists and is non-empty, else gives the button back. The
				// remote directory is remotePath plus the saved username plus "/".
				File file = new File(U.COMMITFILEPATH + File.separator + entity.getFilename());
				if (file.exists() && file.length() > 0) {
					waitView.setWaitViewVisable();
					FTPUtil.uploadSingleFile(file, DetectResultActivity.this, BabyCryCheckSDKTools.remotePath + MySharedPreferences.getInstance()
							.getString(SPTools.KEY_USERNAME, SPTools.VALUE_USERNAME_DEFAULT) + "/");
				} else {
					waitView.setWaitViewGone();
					setBtDetectLuckydrawAble(true);
				}
			}
		} else {
			setBtDetectLuckydrawAble(true);
			NotifyDialog.SimpleAlertDialog(this, "网络连接不可用，请检查手机的网络状况再进行提交操作~");
		}
	}

	@OnClick(R.id.tv_detectresult_result_doubt)
	public void onDoubtClick() {
		PreventViolence.preventClick(this, tvDetectresultResultDoubt, 1000);
		Intent intent = new Intent(this, CommitActivity.class);
		// Passes the entity along with the cry type set in initData, so CommitActivity receives
		// the computed result.
		intent.putExtra("entity", entity);
		startActivity(intent);
	}

	@Override
	public void onUploadProgress(final String currentStep, final long uploadSize, final File file) {
		// All handling is posted to the main-looper handler, so every view update below runs on
		// the UI thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				//上传成功
				if (currentStep.equals("ftp文件上传成功")) {
					MyLogTools.d("CRYCHECK", "ftp文件上传成功");
					//上传成功，删除文件
					if (file.exists()) {
						try {
							// The local file is deleted before the server post, so it is gone even
							// if that post fails.
							file.delete();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The record copies each field from log, including the cry and act types
						// saved in onClick, with the cry type turned into text.
						List<UploadWaveLog> info = new ArrayList<UploadWaveLog>();
						info.add(new UploadWaveLog(log.getMacaddr(),
								log.getClient(),
								log.getBegintime(),
								log.getEndtime(),
								log.getCryseconds(),
								log.getWavefilename(),
								log.getId(),
								log.getCrytype() + "", log.getCryacttype(),
								log.getWaveurl()));
						MyHttpClient.uploadWaveLogs(info,
								new MyHttpResponseHandler() {
									@Override
									public void onSuccess(String content) {
										try {
											// The wait view is hidden before parsing, so it clears
											// even when the response is not valid JSON.
											waitView.setWaitViewGone();
											LogUtil.d(TAG, content);
											JSONObject main = new JSONObject(content);
											if (main.has("error")) {
												JSONObject error = main.getJSONObject("error");
												if (main.has("error")) {
													int errcode = error.getInt("code");
													String message = error.getString("message");
													if (errcode == MyHttpErrCode.ERRCODE_SUCESS) {
														NotifyDialog.activityAlartDialog(AppManager.getAppManager().currentActivity());
													} else {
														NotifyDialog.activityAlartDialog(AppManager.getAppManager().currentActivity());
													}
												}
											} else {
												setBtDetectLuckydrawAble(true);
												NotifyDialog.activityAlartDialog(AppManager.getAppManager().currentActivity());
											}
										} catch (JSONException e) {
											setBtDetectLuckydrawAble(true);
											// Unlike the server-path handler in onClick, a parse
											// error here also shows a toast as well as giving the
											// button back.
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
					//上传过程报告进度
				} else if (currentStep.equals("ftp文件正在上传")) {
					//更改UI
					waitView.setDescribeContent("加载进度" + 100 * uploadSize / file.length() + "%，请稍后...");
					// Integer division. For example, uploadSize 500 with a file length of 1000 logs
					// progress 0.
					MyLogTools.d("CRYCHECK", "ftp文件正在上传 progress is " + uploadSize / file.length() + "***loadsize is " + uploadSize + ",f.length is " + file.length());
					//上传失败
				} else if (currentStep.equals("ftp文件上传失败")) {
					MyLogTools.d("CRYCHECK", "ftp文件上传失败");
					// Hides the wait view and re-enables the button so the user can retry the submission.
					waitView.setWaitViewGone();
					// Shown on this activity directly rather than on AppManager's current
					// activity.
					setBtDetectLuckydrawAble(true);
					ToastTools.short_Toast(DetectResultActivity.this, "ftp文件上传失败");
				}
			}
		});

	}
}
