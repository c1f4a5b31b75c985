/*
 * Builds the list content for the province and city choice dialog. Rows come from
 * ProviceAndCityResource and are bound by a SimpleAdapter from each map's KEY_ADAPTER_NAME entry
 * to the tv_select text view. A tap writes the choice into the CitySetTools singleton, copies it
 * onto the caller's buttons or text view, then dismisses and clears
 * NotifyDialog.dialogBuilderChoose. That field is read inside the click handlers, so it must
 * already hold the dialog showing this view before any row is tapped.
 */
package com.renrinor.checkvoice.utils.notifydialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.common.AppManager;
import com.renrinor.checkvoice.utils.cityset.CitySetTools;
import com.renrinor.checkvoice.utils.cityset.ProviceAndCityResource;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 城市、省份选择的对话框视图
 */
public class ChooseDialogView {

	/**
	 * 城市 省份选择
	 * 
	 * @param type CitySetTools.PRO_TAG: 选择省份，其他: 选择城市
	 */
	public static View ProAndCityChooseview(final LayoutInflater inflater,
			final int type, final Button bt_v, final TextView tv,
			final Button bt_City_or_Pro, final String sp_TAG) {
		View view = inflater.inflate(R.layout.choose_custom_view, null);
		final ListView lv_choose = (ListView) view.findViewById(R.id.lv_choose);
		// 填写适配器中的键值
		String[] from = { NotifyDialogTools.KEY_ADAPTER_NAME };
		// 填写用于显示的组件，与对应键值一致
		int[] to = { R.id.tv_select };
		// Starts empty and is replaced by the province or city list in the branch below.
		ArrayList<HashMap<String, String>> al = new ArrayList<HashMap<String, String>>();
		// Only PRO_TAG selects the province list; every other type shows the city list.
		if (type == CitySetTools.PRO_TAG) {
			// 省的数据
			al = ProviceAndCityResource.Provicedata();
		} else {
			// 城市的数据
			al = ProviceAndCityResource.Citydata();
		}
		// A final copy is needed because al is reassigned above, and the anonymous listener can
		// only capture effectively final locals.
		final ArrayList<HashMap<String, String>> al_final = al;
		// The adapter's context is the current activity from AppManager, not the inflater's
		// context.
		SimpleAdapter sa = new SimpleAdapter(AppManager.getAppManager()
				.currentActivity(), al, R.layout.choose_dialogselect_item, from,
				to);
		lv_choose.setAdapter(sa);
		lv_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (type == CitySetTools.PRO_TAG) {
					CitySetTools.getInstance().setPROVICE(
							al_final.get(position).get(NotifyDialogTools.KEY_ADAPTER_NAME)
									.toString());
					// The tapped province position is kept in the static City_index and used as
					// the row of ProviceAndCityResource.City, whose column 0 becomes the default
					// city; tapping position 2 sets the city to City[2][0]. This relies on the
					// province list and the rows of City being in the same order.
					CitySetTools.City_index = position;
					CitySetTools.getInstance().setCITY(
							ProviceAndCityResource.City[CitySetTools.City_index][0]);
					bt_City_or_Pro
							.setText(ProviceAndCityResource.City[CitySetTools.City_index][0]);
				} else {
					CitySetTools.getInstance().setCITY(
							al_final.get(position).get(NotifyDialogTools.KEY_ADAPTER_NAME)
									.toString());
					// In city mode this button shows the province found from the chosen city name,
					// not the city itself.
					bt_City_or_Pro
							.setText(ProviceAndCityResource
									.getProviceBaseOnCityName(CitySetTools
											.getInstance().getCITY()));
				}
				if (type == CitySetTools.PRO_TAG) {
					bt_v.setText(CitySetTools.getInstance().getPROVICE());
					tv.setText(CitySetTools.getInstance().getCITY());
				} else {
					// Only CITY_TAG refreshes bt_v and tv; any other non-province type leaves them as
					// they were.
					if (type == CitySetTools.CITY_TAG) {
						bt_v.setText(CitySetTools.getInstance().getCITY());
						tv.setText(CitySetTools.getInstance().getCITY());
					}
				}
				// Nulling the field after dismiss means a later caller has to create a fresh
				// dialog.
				NotifyDialog.dialogBuilderChoose.dismiss();
				NotifyDialog.dialogBuilderChoose = null;
			}
		});
		return view;
	}

	/**
	 * 快捷 城市选择
	 */
	public static View QuickProAndCityChooseview(final LayoutInflater inflater, final TextView tv) {
		View view = inflater.inflate(R.layout.choose_custom_view, null);
		final ListView lv_choose = (ListView) view.findViewById(R.id.lv_choose);
		// 填写适配器中的键值
		String[] from = { NotifyDialogTools.KEY_ADAPTER_NAME };
		// 填写用于显示的组件，与对应键值一致
		int[] to = { R.id.tv_select };
		// 城市的数据
		final ArrayList<HashMap<String, String>> al = ProviceAndCityResource.canUseCitydata();
		SimpleAdapter sa = new SimpleAdapter(AppManager.getAppManager().currentActivity(),al,R.layout.choose_dialogselect_item, from, to);
		lv_choose.setAdapter(sa);
		lv_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					//用于快速获取 城市
					CitySetTools.getInstance().setCITY(al.get(position).get(NotifyDialogTools.KEY_ADAPTER_NAME).toString());
					// Only the text view is updated here; no province is looked up or stored.
					tv.setText(CitySetTools.getInstance().getCITY());
				NotifyDialog.dialogBuilderChoose.dismiss();
				NotifyDialog.dialogBuilderChoose = null;
			}
		});
		return view;
	}
}
