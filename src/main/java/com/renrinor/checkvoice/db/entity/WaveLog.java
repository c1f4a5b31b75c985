/*
 * OrmLite entity for one row of the wavelog table. Each annotated field maps to a column of the
 * same name; id is generated by the database on insert, and wavefilename is indexed because
 * WaveLogDao.get looks rows up by it. Times are kept as the strings they are given, with no
 * parsing here.
 */
package com.renrinor.checkvoice.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地录音记录
 */
@DatabaseTable(tableName = "wavelog")
public class WaveLog {

    /**
     * Stays 0 until the row is inserted; there is no setter, so OrmLite fills it through the
     * field.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String macaddr;
    @DatabaseField
    private String client;
    @DatabaseField
    private String begintime;
    @DatabaseField
    private String endtime;
    @DatabaseField
    private int cryseconds;
    /**
     * The index speeds the file-name lookup but does not make values unique; duplicate names are
     * allowed.
     */
    @DatabaseField(index = true)
    private String wavefilename;
    @DatabaseField
    private int crytype;
    @DatabaseField
    private String cryacttype;
    @DatabaseField
    private String waveurl;
    // 1: 已标注
    @DatabaseField
    private int hasmark;

    /**
     * OrmLite needs this no-argument constructor to build objects from query rows.
     */
    public WaveLog() {
    }

    public int getId() {
        return id;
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

    public int getCrytype() {
        return crytype;
    }

    public void setCrytype(int crytype) {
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

    public int getHasmark() {
        return hasmark;
    }

    public void setHasmark(int hasmark) {
        this.hasmark = hasmark;
    }
}
