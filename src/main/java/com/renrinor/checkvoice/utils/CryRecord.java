package com.renrinor.checkvoice.utils;

/**
 * 一次哭声录制（录音页每次刷新新建）
 */
public class CryRecord {
}
