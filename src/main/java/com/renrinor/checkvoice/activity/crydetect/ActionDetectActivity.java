/*
 * Collects the behaviours the user ticks on eleven checkboxes into a CryInfoEntity received from
 * the previous screen, then forwards that entity to DetectResultActivity. Each checkbox change
 * writes ACTTYPE_TRUE or ACTTYPE_FALSE into one field of the entity. The next-step button shows an
 * alert instead of continuing when getActType matches the empty selection or the network is down.
 * initView must run before initEvent, since initEvent registers listeners through the cb_all array
 * that initView builds.
 */
package com.renrinor.checkvoice.activity.crydetect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.http.myhttp.MyHttpClient;
import com.renrinor.checkvoice.model.cryInfo.CryInfoEntity;
import com.renrinor.checkvoice.ui.headview.TitleView;
import com.renrinor.checkvoice.ui.headview.TitleViewListener;
import com.renrinor.checkvoice.ui.swipebacklayout.SwipeBackActivity;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;
import com.larksmart.sdk.commen.PreventViolence;

public class ActionDetectActivity extends SwipeBackActivity implements TitleViewListener,
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	public static final String TITLE = "宝宝行为";
	private static final String TAG = ActionDetectActivity.class.getSimpleName();

	@Bind(R.id.cb_actiondetrect_suck)
	public CheckBox cb0;
	@Bind(R.id.cb_actiondetrect_licklips)
	public CheckBox cb1;
	@Bind(R.id.cb_actiondetrect_movearm)
	public CheckBox cb2;
	@Bind(R.id.cb_actiondetrect_nomove)
	public CheckBox cb3;
	@Bind(R.id.cb_actiondetrect_notears)
	public CheckBox cb4;
	@Bind(R.id.cb_actiondetrect_rubbingeyes)
	public CheckBox cb5;
	@Bind(R.id.cb_actiondetrect_stillmovehead)
	public CheckBox cb6;

	@Bind(R.id.cb_actiondetrect_yawn)
	CheckBox cb7;

	@Bind(R.id.cb_actiondetrect_removebody)
	CheckBox cb8;

	@Bind(R.id.cb_actiondetrect_scare)
	CheckBox cb9;

	@Bind(R.id.cb_actiondetrect_listless)
	CheckBox cb10;
	

	/**
	 * Holds the checkbox references as they are when initView runs, so it must be built after
	 * binding; it is not updated if the fields change later.
	 */
	private CheckBox[] cb_all;
	@Bind(R.id.bt_actiondetect_nextstep)
	public Button bt_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding happens after the base onCreate returns; every view field is null until then.
		ButterKnife.bind(this);
	}

	CryInfoEntity entity;
	TitleView titleView;

	@Override
	public int getViewLayoutID() {
		return R.layout.activity_actiondetect;
	}

	@Override
	public void initView() {
		// The previous screen must put a CryInfoEntity under entity; every checkbox and click
		// handler reads or writes this object without a null check.
		entity = (CryInfoEntity) getIntent().getSerializableExtra("entity");
		cb_all = new CheckBox[] { cb0, cb1, cb2, cb3, cb4, cb5, cb6, cb7, cb8, cb9, cb10 };
		titleView = new TitleView(this, this);
		titleView.setTitle("返回");
		titleView.setLeftTitleVisibility(View.GONE);
		titleView.setCenterTitle(TITLE);
	}

	@Override
	public void initEvent() {
		for (int i = 0; i < cb_all.length; i++) {
			cb_all[i].setOnCheckedChangeListener(this);
		}

		bt_next.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClickRightViewOption() {
	}

	@Override
	public void onClickLeftMenuViewOption() {
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
		// Each known id toggles exactly one entity field; other ids fall through to default and
		// change nothing.
		switch (compoundButton.getId()) {
		case R.id.cb_actiondetrect_notears:
			if (ischecked)
				entity.setNotears(CryInfoEntity.ACTTYPE_TRUE);
			else
				entity.setNotears(CryInfoEntity.ACTTYPE_FALSE);
			break;
		case R.id.cb_actiondetrect_licklips:
			if (ischecked)
				entity.setLicklips(CryInfoEntity.ACTTYPE_TRUE);
			else
				entity.setLicklips(CryInfoEntity.ACTTYPE_FALSE);
			break;
		case R.id.cb_actiondetrect_suck:
			if (ischecked)
				entity.setSuck(CryInfoEntity.ACTTYPE_TRUE);
			else
				entity.setSuck(CryInfoEntity.ACTTYPE_FALSE);
			break;
		case R.id.cb_actiondetrect_nomove:
			if (ischecked)
				entity.setNomove(CryInfoEntity.ACTTYPE_TRUE);
			else
				entity.setNomove(CryInfoEntity.ACTTYPE_FALSE);
			break;
		// The movearm checkbox writes the entity's dance field, not a field named after it.
		case R.id.cb_actiondetrect_movearm:
			if (ischecked)
				entity.setDance(CryInfoEntity.ACTTYPE_TRUE);
			else
				entity.setDance(CryInfoEntity.ACTTYPE_FALSE);
			break;
		case R.id.cb_actiondetrect_rubbingeyes:
			if (ischecked)
				entity.setRubbingeyes(CryInfoEntity.ACTTYPE_TRUE);
			else
				entity.setRubbingeyes(CryInfoEntity.ACTTYPE_FALSE);
			break;
		case R.id.cb_actiondetrect_stillmovehead:
			if (ischecked)
				entity.setStillmovehead(CryInfoEntity.ACTTYPE_TRUE);
			else
				entity.setStillmovehead(CryInfoEntity.ACTTYPE_FALSE);
			break;
		case R.id.cb_actiondetrect_yawn:
			if (ischecked) {
				entity.setYawn(CryInfoEntity.ACTTYPE_TRUE);
			} else {
				entity.setYawn(CryInfoEntity.ACTTYPE_FALSE);
			}
			break;
		case R.id.cb_actiondetrect_removebody:
			if (ischecked) {
				entity.setRemovebody(CryInfoEntity.ACTTYPE_TRUE);
			} else {
				entity.setRemovebody(CryInfoEntity.ACTTYPE_FALSE);
			}
			break;
		case R.id.cb_actiondetrect_scare:
			if (ischecked) {
				entity.setScare(CryInfoEntity.ACTTYPE_TRUE);
			} else {
				entity.setScare(CryInfoEntity.ACTTYPE_FALSE);
			}
			break;
		case R.id.cb_actiondetrect_listless:
			if (ischecked) {
				entity.setListless(CryInfoEntity.ACTTYPE_TRUE);
			} else {
				entity.setListless(CryInfoEntity.ACTTYPE_FALSE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Runs before the id is checked, so it applies to every click routed here.
		PreventViolence.preventClick(this, v, 1000);
		switch (v.getId()) {
		case R.id.bt_actiondetect_nextstep:
			// no behaviour selected
			if (entity.getActType().equals("00000000000")) {
				// Shows the alert and returns, so neither the network check nor navigation
				// happens.
				NotifyDialog.SimpleAlertDialog(this, "请勾选一项或多项宝宝的行为，翻译的结果将会更准确~");
				return;
			}
			if (MyHttpClient.isNetworkAvailable()) {
				Intent intent = new Intent(ActionDetectActivity.this, DetectResultActivity.class);
				// The entity travels to the result screen as a serializable extra carrying the
				// flags set so far.
				intent.putExtra("entity", entity);
				startActivity(intent);
			} else {
				// Without a network the user stays on this screen with the selections intact.
				NotifyDialog.SimpleAlertDialog(ActionDetectActivity.this, "当前网络不可用，请检查网络配置是否正确~");
			}
			break;
		default:
			break;
		}
	}

}
