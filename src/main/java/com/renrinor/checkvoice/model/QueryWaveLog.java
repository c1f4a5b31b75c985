/*
 * Holds one recorded cry log as returned by a query: device MAC address, client, openid, start and
 * end times, cry length in seconds, the recording's file name and URL, a cry type code and a
 * behaviour tag. An instance can be built empty and filled through setters, or filled at once by
 * the full constructor. Nothing here checks that the values agree with each other; for example,
 * endTime is not compared with beginTime.
 */
package com.renrinor.checkvoice.model;

import com.renrinor.checkvoice.common.NotObfuscateInterface;

import java.io.Serializable;

public class QueryWaveLog implements Serializable, NotObfuscateInterface {

    /**
     * Held as a long here, whereas UploadWaveLog carries its begin and end times as Strings, so
     * moving data between the two needs a conversion.
     */
    private long beginTime;
    private long endTime;
    private String client; // 客户端
    private int crySeconds;
    private String id;
    private String openid;
    private String macaddr; // 设备mac地址
    private long submitTime; // 上传给服务器时间
    private String waveFileName; // 文件名
    private String waveUrl; // 录音文件url
    /**
     * Kept as a String, so the 0–5 codes must be parsed before they are compared with
     * CryInfoEntity's int CRYTYPE constants, which list the same numbering.
     */
    private String crytype; // 录音文件区分哭声， 0默认，1 饥饿，2尿床，3其他不适，4孤独，5 惊吓
    private String cryacttype; // 行为标签，点头、吃手
    private long mdfyTime;

    /**
     * Leaves every long and int field at 0 and every String at null until a setter is called.
     */
    public QueryWaveLog() {
    }

    /**
     * Assigns each argument straight to the field of the same name, with no conversion or
     * validation.
     */
    public QueryWaveLog(long beginTime, long endTime, String client, int crySeconds, String id, String openid, String macaddr, long submitTime, String waveFileName, String waveUrl, String crytype, String cryacttype, long mdfyTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.client = client;
        this.crySeconds = crySeconds;
        this.id = id;
        this.openid = openid;
        this.macaddr = macaddr;
        this.submitTime = submitTime;
        this.waveFileName = waveFileName;
        this.waveUrl = waveUrl;
        this.crytype = crytype;
        this.cryacttype = cryacttype;
        this.mdfyTime = mdfyTime;
    }

    public long getMdfyTime() {
        return this.mdfyTime;
    }

    public void setMdfyTime(long mdfyTime) {
        this.mdfyTime = mdfyTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getClient() {
        return this.client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public int getCrySeconds() {
        return this.crySeconds;
    }

    public void setCrySeconds(int crySeconds) {
        this.crySeconds = crySeconds;
    }

    public long getBeginTime() {
        return this.beginTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getMacaddr() {
        return this.macaddr;
    }

    public void setMacaddr(String macaddr) {
        this.macaddr = macaddr;
    }

    public long getSubmitTime() {
        return this.submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public String getWaveFileName() {
        return this.waveFileName;
    }

    public void setWaveFileName(String waveFileName) {
        this.waveFileName = waveFileName;
    }

    public String getWaveUrl() {
        return this.waveUrl;
    }

    public void setWaveUrl(String waveUrl) {
        this.waveUrl = waveUrl;
    }

    public String getCrytype() {
        return this.crytype;
    }

    public void setCrytype(String crytype) {
        this.crytype = crytype;
    }

    public String getCryacttype() {
        return this.cryacttype;
    }

    public void setCryacttype(String cryacttype) {
        this.cryacttype = cryacttype;
    }
}
