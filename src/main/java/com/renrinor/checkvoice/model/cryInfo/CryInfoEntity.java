/*
 * Describes the analysis of one cry recording: eleven int flags for observed actions, a cry type
 * code, and the file name and wave ID of the recording. The flags can be read and written one by
 * one, as an int array, or as an eleven-character string. The string's characters follow the fixed
 * order yawn, suck, rubbingeyes, stillmovehead, dance, licklips, removebody, scare, listless,
 * notears, nomove. getActType builds that string and setActTypeByStr parses it back, so any change
 * to the order must be made in getActType, getActTypes and setActTypeByStr together.
 */
package com.renrinor.checkvoice.model.cryInfo;

import com.renrinor.checkvoice.common.NotObfuscateInterface;

import java.io.Serializable;

/**
 * 哭声的分析报告
 */
public class CryInfoEntity implements Serializable, NotObfuscateInterface {
    private static final long serialVersionUID = 1L;
    /**
     * Eleven characters, the same length as the action string, and equal to what getActType
     * returns when every flag is 0.
     */
    public static final String VALUE_NOCRYTYPE = "00000000000";
    private int yawn = 0;// 打哈欠
    private int suck = 0;// 吸吮
    private int rubbingeyes = 0;// 揉眼睛
    private int stillmovehead = 0;// 静止 头晃动
    private int dance = 0;// 跃动
    private int licklips = 0;// 舔唇
    private int removebody = 0;// 扭动
    private int scare = 0;// 惊吓
    private int listless = 0;// 烦躁
    private int notears = 0;// 不流泪
    private int nomove = 0;// 不动
    private int cryType;//哭声的类型
    private String filename;//对应的文件名
    private String waveid;//对应于录音的id
    private String actType;//设备动作的标签
    /**
     * 哭声的数值类型。
     * 0-默认
     * 1-饥饿
     * 2-尿床
     * 3-其他不适
     * 4-孤独
     * 5-惊吓
     */
    public  static final int CRYTYPE_DEFAULT = 0;
    public  static final int CRYTYPE_huangry = 1;
    public  static final int CRYTYPE_tied = 2;
    public  static final int CRYTYPE_uncomfortable = 3;
    public  static final int CRYTYPE_lonely = 4;
    public  static final int CRYTYPE_scare = 5;//惊吓


    /**
     * Values for each action flag; the string form round-trips only while every flag is a single
     * digit such as these.
     */
    public static final int ACTTYPE_FALSE=0;
    public  static final int ACTTYPE_TRUE=1;

    /**
     * cryType is not set here, so it starts at 0, the value of CRYTYPE_DEFAULT. actType stays null
     * until getActType is called.
     */
    public CryInfoEntity( String filename, String waveid){
        this.filename=filename;
        this.waveid = waveid;
        yawn = 0;
        suck = 0;
        rubbingeyes = 0;
        stillmovehead = 0;
        dance = 0;
        licklips = 0;
        removebody = 0;
        scare = 0;
        listless = 0;
        notears = 0;
        nomove = 0;

    }
    /**
     * Overwrites the actType field on every call and appends each flag's decimal text in order.
     * For example, yawn=1 and scare=1 with the rest 0 gives "10000001000". A flag of 10 or a
     * negative flag would lengthen the string and break the one-character-per-flag layout.
     */
    public String getActType() {
        actType="";
        int[] a = {yawn, suck, rubbingeyes,stillmovehead,dance,licklips,removebody,scare,listless,notears,nomove};
        for(int i = 0; i < a.length; i++){
            actType+=a[i];
        }
        return actType;
    }

    // 每个字符依次对应一个动作标签
    public void setActTypeByStr(String actStr){
        // Reads only the first eleven characters and ignores any extra ones. A shorter string
        // throws StringIndexOutOfBoundsException and a non-digit throws NumberFormatException; in
        // either case the flags before the bad character have already been changed. For example,
        // "10000001000" sets yawn and scare to 1 and the rest to 0.
        setYawn(Integer.parseInt(""+actStr.charAt(0)));
        setSuck(Integer.parseInt(""+actStr.charAt(1)));
        setRubbingeyes(Integer.parseInt(""+actStr.charAt(2)));
        setStillmovehead(Integer.parseInt(""+actStr.charAt(3)));
        setDance(Integer.parseInt(""+actStr.charAt(4)));
        setLicklips(Integer.parseInt(""+actStr.charAt(5)));
        setRemovebody(Integer.parseInt(""+actStr.charAt(6)));
        setScare(Integer.parseInt(""+actStr.charAt(7)));
        setListless(Integer.parseInt(""+actStr.charAt(8)));
        setNotears(Integer.parseInt(""+actStr.charAt(9)));
        setNomove(Integer.parseInt(""+actStr.charAt(10)));
    }

    public int getDance() {
        return dance;
    }

    public void setDance(int dance) {
        this.dance = dance;
    }

    /**
     * Returns a new array on each call, in the same order as the string form, so writing into it
     * does not change the entity.
     */
    public int[] getActTypes(){
        return new int[]{yawn, suck, rubbingeyes,stillmovehead,dance,licklips,removebody,scare,listless,notears,nomove};
    }

    public int getSuck() {
        return suck;
    }

    public void setSuck(int suck) {
        this.suck = suck;
    }

    public int getLicklips() {
        return licklips;
    }

    public void setLicklips(int licklips) {
        this.licklips = licklips;
    }

    public int getNomove() {
        return nomove;
    }

    public void setNomove(int nomove) {
        this.nomove = nomove;
    }

    public int getNotears() {
        return notears;
    }

    public void setNotears(int notears) {
        this.notears = notears;
    }

    public int getRubbingeyes() {
        return rubbingeyes;
    }

    public void setRubbingeyes(int rubbingeyes) {
        this.rubbingeyes = rubbingeyes;
    }

    public int getStillmovehead() {
        return stillmovehead;
    }

    public void setStillmovehead(int stillmovehead) {
        this.stillmovehead = stillmovehead;
    }

    public int getCryType() {
        return cryType;
    }

    public void setCryType(int cryType) {
        this.cryType = cryType;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getYawn() {
        return yawn;
    }

    public void setYawn(int yawn) {
        this.yawn = yawn;
    }

    public int getRemovebody() {
        return removebody;
    }

    public void setRemovebody(int removebody) {
        this.removebody = removebody;
    }

    public int getScare() {
        return scare;
    }

    public void setScare(int scare) {
        this.scare = scare;
    }

    public int getListless() {
        return listless;
    }

    public void setListless(int listless) {
        this.listless = listless;
    }

    public String getWaveid() {
        return waveid;
    }

    public void setWaveid(String waveid) {
        this.waveid = waveid;
    }
}
