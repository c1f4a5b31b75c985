package com.renrinor.checkvoice.model;

import java.io.Serializable;

/**
 * 上传wave参数信息的类
 */
public class UploadWaveLog implements Serializable {

    private String macaddr; //设备序列号
    private String client;
    /**
     * Times are Strings here, while QueryWaveLog keeps beginTime and endTime as longs; this class
     * fixes no text format for them.
     */
    private String begintime;
    private String endtime;
    private int cryseconds;
    private String wavefilename;
    /**
     * An int, whereas QueryWaveLog holds its id as a String.
     */
    private int waveid; // 原始记录ID
    private String crytype;
    private String cryacttype;
    private String waveurl;

    /**
     * Copies each argument into its field unchanged; nothing is checked, so null Strings are
     * stored as given.
     */
    public UploadWaveLog(String macaddr, String client, String begintime,
                         String endtime, int cryseconds, String wavefilename, int waveid,
                         String crytype, String cryacttype, String waveurl) {
        this.macaddr = macaddr;
        this.client = client;
        this.begintime = begintime;
        this.endtime = endtime;
        this.cryseconds = cryseconds;
        this.wavefilename = wavefilename;
        this.waveid = waveid;
        this.crytype = crytype;
        this.cryacttype = cryacttype;
        this.waveurl = waveurl;
    }

    public String getMacaddr() {
        return macaddr;
    }

    public void setMacaddr(String macaddr) {
        this.macaddr = macaddr;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getCryseconds() {
        return cryseconds;
    }

    public void setCryseconds(int cryseconds) {
        this.cryseconds = cryseconds;
    }

    public String getWavefilename() {
        return wavefilename;
    }

    public void setWavefilename(String wavefilename) {
        this.wavefilename = wavefilename;
    }

    public int getWaveid() {
        return waveid;
    }

    public void setWaveid(int waveid) {
        this.waveid = waveid;
    }

    public String getCrytype() {
        return crytype;
    }

    public void setCrytype(String crytype) {
        this.crytype = crytype;
    }

    public String getCryacttype() {
        return cryacttype;
    }

    public void setCryacttype(String cryacttype) {
        this.cryacttype = cryacttype;
    }

    public String getWaveurl() {
        return waveurl;
    }

    public void setWaveurl(String waveurl) {
        this.waveurl = waveurl;
    }
}
