/*
 * Static helpers: the Wi-Fi MAC address, a listing of recorded WAV files with their marked state
 * taken from WaveLogDao, and number-to-text formatting for play time and timestamps.
 */
package com.renrinor.checkvoice.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.renrinor.checkvoice.db.dao.WaveLogDao;
import com.renrinor.checkvoice.db.entity.WaveLog;
import com.renrinor.checkvoice.ui.cryadapter.RecordAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

public class MyUtils {

    public static String getMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

    /**
     * The WAV files in U.COMMITFILEPATH by name, each as "file" (File) and "isMarked" (Boolean,
     * from the file's WaveLog rows); only the unmarked ones unless all.
     */
    public static ArrayList<HashMap<String, Object>> getLocalFiles(Context context, boolean all) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        // listFiles returns null when the folder is missing or unreadable, which gives an empty
        // list.
        File[] files = new File(U.COMMITFILEPATH).listFiles();
        if (files == null) {
            return list;
        }
        // Sorting by path name keeps the order independent of the file system.
        Arrays.sort(files);
        WaveLogDao dao = new WaveLogDao(context);
        for (File file : files) {
            if (!file.isFile() || !file.getName().endsWith(".wav")) {
                continue;
            }
            boolean marked = false;
            // A file counts as marked if any of its WaveLog rows has hasmark 1: rows with 0 and 1
            // give true, and no rows gives false.
            for (WaveLog log : dao.get(file.getName())) {
                marked |= log.getHasmark() == 1;
            }
            if (all || !marked) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put(RecordAdapter.KEY_FILE, file);
                item.put(RecordAdapter.KEY_ISMARED, marked);
                list.add(item);
            }
        }
        return list;
    }

    // 秒数 -> "分:秒"，如 65 -> "01:05"
    public static String getPlayTime(int seconds) {
        // Minutes are not capped at 59: 3600 gives "60:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    // 毫秒时间 -> "yyyy-MM-dd HH:mm:ss"
    public static String getDate(long time) {
        // Uses the device's default time zone and a new formatter on each call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
