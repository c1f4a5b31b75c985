/*
 * Callback for grid dialog taps, given the tapped position and the dialog so that the handler can
 * close it.
 */
package com.renrinor.checkvoice.utils.notifydialog;

import android.view.View;
import android.widget.AdapterView;

import com.niftydialogeffects.NiftyDialogBuilder;

public interface NotifyDilogListener {

	public void onItemClickLister(AdapterView<?> adapterView, View view,
			int index, long id, NiftyDialogBuilder dialogBuilder);
}
