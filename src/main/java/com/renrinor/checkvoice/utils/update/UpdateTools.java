/*
 * A single shared instance holds the latest upgrade info. sendHttpGetUpgradeInfo fetches it,
 * stores the parsed result as an UpgradeEntity and then notifies the listener. needUpdate and
 * checkUpdateDialog compare that stored version with the installed one. A listener must be set
 * before a response arrives, since both callbacks call it directly.
 */
package com.renrinor.checkvoice.utils.update;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.crycheck.tools.VersionTools;
import com.larksmart.sdk.commen.ToastTools;
import com.renrinor.checkvoice.http.myhttp.MyHttpClient;
import com.renrinor.checkvoice.http.myhttp.MyHttpResponseHandler;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;

import java.io.IOException;

import okhttp3.Request;

/**
 * 版本更新：获取服务器版本信息 {"result":{"version","url","forceupgrase","description"}}
 */
public class UpdateTools {

    private static UpdateTools instance;
    private UpgradeEntity entity_Upgrade;
    private UpgradeListener listener;

    /**
     * synchronized, so two first calls on different threads cannot create two instances.
     */
    public static synchronized UpdateTools getInstance() {
        if (instance == null) {
            instance = new UpdateTools();
        }
        return instance;
    }

    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    public UpgradeEntity getEntity_Upgrade() {
        return entity_Upgrade;
    }

    public void sendHttpGetUpgradeInfo(Context context) {
        MyHttpClient.queryUpgradeInfo(context, new MyHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject result = JSON.parseObject(content).getJSONObject("result");
                // A reply without a result object counts as a failure and leaves any earlier
                // entity in place.
                if (result == null) {
                    listener.didRecevieUpgradeFailed();
                } else {
                    entity_Upgrade = result.toJavaObject(UpgradeEntity.class);
                    listener.didRecevieUpgradeSucess();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                listener.didRecevieUpgradeFailed();
            }
        });
    }

    /**
     * Whether the server's version is newer than this app.
     */
    public boolean needUpdate(Context context, boolean withOptional) {
        // False until a fetch has succeeded; otherwise a plain integer compare, e.g. server 11
        // against local 10 is true, while equal versions give false.
        return entity_Upgrade != null
                && entity_Upgrade.getVersion() > Integer.parseInt(VersionTools.getStrVersionCodeByVersionName(context));
    }

    /**
     * Shows the update prompt when a newer version exists; otherwise, if the user asked
     * (showLatest), says that this is the latest version.
     */
    public void checkUpdateDialog(Context context, boolean showLatest) {
        if (needUpdate(context, true)) {
            NotifyDialog.updadateRemindDialog(context, entity_Upgrade);
        } else if (showLatest) {
            ToastTools.short_Toast(context, "已是最新版本");
        }
    }
}
