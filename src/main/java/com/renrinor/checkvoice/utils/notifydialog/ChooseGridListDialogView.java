/*
 * Builds a share-style icon grid for a dialog. getListForSimpleAdapter pairs each icon resource
 * with its label in a map, and commentChooseview binds those maps to item_share cells and hands
 * each tap to a NotifyDilogListener together with NotifyDialog.dialogBuilder. The grid never
 * closes the dialog itself; the listener has to.
 */
package com.renrinor.checkvoice.utils.notifydialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.renrinor.checkvoice.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类似与 分享的图形列表选择
 */
public class ChooseGridListDialogView {
	LayoutInflater inflater;
	Context context;

	public ChooseGridListDialogView(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * The length comes from date, so drawables needs at least as many entries or indexing throws
	 * ArrayIndexOutOfBoundsException; 3 names and 3 icons give 3 maps in the same order.
	 */
	public ArrayList<HashMap<String, Object>> getListForSimpleAdapter(Context context, int[] drawables, String[] date) {
		ArrayList<HashMap<String, Object>> adpter_content = new ArrayList<HashMap<String, Object>>();
		int len = date.length;
		for (int i = 0; i < len; i++) {
			HashMap<String, Object> temp = new HashMap<String, Object>();
			temp.put(NotifyDialogTools.KEY_ADAPTER_ICON, drawables[i]);
			temp.put(NotifyDialogTools.KEY_ADAPTER_NAME, date[i]);
			adpter_content.add(temp);
		}
		return adpter_content;
	}

	/**
	 * 调用 接口 NotifyDilogListener.onItemClickLister ，监听 item 的点击
	 * 
	 * @param drawables
	 * @param date
	 * @param listener
	 * @return
	 */
	public View commentChooseview(final int[] drawables, String[] date,
			final NotifyDilogListener listener) {
		final ArrayList<HashMap<String, Object>> al = getListForSimpleAdapter(
				context, drawables, date);
		View view = inflater.inflate(R.layout.model_gridview, null);
		GridView grid_choose = (GridView) view.findViewById(R.id.model_gridview);
		// 填写适配器中的键值
		String[] from = { NotifyDialogTools.KEY_ADAPTER_ICON, NotifyDialogTools.KEY_ADAPTER_NAME };
		SimpleAdapter sa = new SimpleAdapter(context, al,
				R.layout.item_share, from, new int[] { R.id.iv_share_softicon,
						R.id.tv_share_softname });
		grid_choose.setAdapter(sa);
		grid_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// dialogBuilder is read at tap time, so the listener gets whatever that static
				// field holds then, which is the grid dialog when
				// NotifyDialog.ChooseGirdListDialog built it.
				listener.onItemClickLister(parent, view, position, id,
						NotifyDialog.dialogBuilder);
			}
		});
		return view;
	}
}
