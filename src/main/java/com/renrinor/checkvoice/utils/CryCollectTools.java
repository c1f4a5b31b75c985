package com.renrinor.checkvoice.utils;

/**
 * 哭声采集流程的共享状态
 */
public class CryCollectTools {
    // 打开哭声列表时传入：true 全部录音，false 只有未标注的
    public static final String KEY_ISALLRECORD = "isAllRecord";
    // 标注的录音是否来自服务器记录
    public static boolean isFromServer = false;
    // 标注完成后能否抽奖
    public static boolean canLuckyDraw = false;
}
