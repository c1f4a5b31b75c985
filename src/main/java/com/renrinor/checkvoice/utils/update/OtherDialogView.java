/*
 * Builds the update prompt's body as one TextView: 16dp padding on every side, semi-transparent
 * black text, and the new version number with the description on the next line.
 */
package com.renrinor.checkvoice.utils.update;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.larksmart.sdk.commen.DisplayUtil;

public class OtherDialogView {

    /**
     * 更新提示的内容：新版本号和更新说明
     */
    public static View updateDialogView(LayoutInflater inflater, UpgradeEntity entity) {
        TextView tv = new TextView(inflater.getContext());
        int pad = DisplayUtil.dip2px(inflater.getContext(), 16);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(0x99000000);
        tv.setText("新版本：" + entity.getVersion() + "\n" + entity.getDescription());
        return tv;
    }
}
