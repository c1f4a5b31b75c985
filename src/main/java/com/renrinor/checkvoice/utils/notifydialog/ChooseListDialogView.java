/*
 * Inflates choose_custom_view and fills its list with info through an ArrayAdapter whose rows show
 * text in tv_select. The click listener keeps bt and info, so the clicked position indexes info
 * directly.
 */
package com.renrinor.checkvoice.utils.notifydialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.renrinor.checkvoice.R;

/**
 * 字符串列表选择，选中项写入按钮并关闭 NotifyDialog.dialogBuilder
 */
public class ChooseListDialogView {
	Context context;

	public ChooseListDialogView(Context context) {
		this.context = context;
	}

	public View commentChooseview(final Button bt, final String[] info) {
		View view = LayoutInflater.from(context).inflate(R.layout.choose_custom_view, null);
		ListView lv_choose = (ListView) view.findViewById(R.id.lv_choose);
		lv_choose.setAdapter(new ArrayAdapter<String>(context, R.layout.choose_dialogselect_item, R.id.tv_select, info));
		lv_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				bt.setText(info[position]);
				// Relies on the showing dialog being the one held in NotifyDialog.dialogBuilder;
				// the field is cleared after dismissing so the closed dialog is not reused.
				NotifyDialog.dialogBuilder.dismiss();
				NotifyDialog.dialogBuilder = null;
			}
		});
		return view;
	}
}
