/*
 * Holds five integer scores, one per cry state in the order hungry, tired, uncomfortable, lonely,
 * scare, plus one draw range per state. CryDetect uses instances in two ways. As fixed rows of its
 * cryActionScore table, only the scores matter. As the running total for one detection, the scores
 * are summed first and the ranges are then set to that state's slice of the random draw span.
 */
package com.renrinor.checkvoice.utils.cryDetect;

import java.io.Serializable;

public class CryStateScore implements Serializable {

    /**
     * 对应 动作-声音 的 饥饿 的 分数值
     */
    int huangry = 0;
    /**
     * 对应 动作-声音 的 困倦 的 分数值
     */
    int tired = 0;
    /**
     * 对应 动作-声音 的 不适 的 分数值
     */
    int uncomfortable = 0;
    /**
     * 对应 动作-声音 的 寂寞 的 分数值
     */
    int lonely = 0;
    /**
     * 对应 动作-声音 的 害怕 的 分数值
     */
    int scare = 0;

    /**
     * 对应 饥饿 的概率范围值
     */
    CryStateRangEntity cryStateRangEntity_huangry = new CryStateRangEntity(0, 0);
    /**
     * 对应 困倦 的概率范围值
     */
    CryStateRangEntity cryStateRangEntity_tired = new CryStateRangEntity(0, 0);
    /**
     * 对应 不适 的概率范围值
     */
    CryStateRangEntity cryStateRangEntity_uncomfortable = new CryStateRangEntity(0, 0);
    /**
     * 对应 寂寞 的概率范围值
     */
    CryStateRangEntity cryStateRangEntity_lonely = new CryStateRangEntity(0, 0);
    /**
     * 对应 害怕 的概率范围值
     */
    CryStateRangEntity cryStateRangEntity_scare = new CryStateRangEntity(0, 0);

    /**
     * The range fields start as (0,0), an empty range that holds no value. CryDetect replaces all
     * five on its running total before it reads any of them.
     */
    public CryStateRangEntity getCryStateRangEntity_huangry() {
        return cryStateRangEntity_huangry;
    }

    /**
     * Stores the reference as given; CryDetect passes a newly built range each time.
     */
    public void setCryStateRangEntity_huangry(CryStateRangEntity cryStateRangEntity_huangry) {
        this.cryStateRangEntity_huangry = cryStateRangEntity_huangry;
    }

    public CryStateRangEntity getCryStateRangEntity_tired() {
        return cryStateRangEntity_tired;
    }

    public void setCryStateRangEntity_tired(CryStateRangEntity cryStateRangEntity_tired) {
        this.cryStateRangEntity_tired = cryStateRangEntity_tired;
    }

    public CryStateRangEntity getCryStateRangEntity_uncomfortable() {
        return cryStateRangEntity_uncomfortable;
    }

    public void setCryStateRangEntity_uncomfortable(
            CryStateRangEntity cryStateRangEntity_uncomfortable) {
        this.cryStateRangEntity_uncomfortable = cryStateRangEntity_uncomfortable;
    }

    public CryStateRangEntity getCryStateRangEntity_lonely() {
        return cryStateRangEntity_lonely;
    }

    public void setCryStateRangEntity_lonely(CryStateRangEntity cryStateRangEntity_lonely) {
        this.cryStateRangEntity_lonely = cryStateRangEntity_lonely;
    }

    public CryStateRangEntity getCryStateRangEntity_scare() {
        return cryStateRangEntity_scare;
    }

    public void setCryStateRangEntity_scare(CryStateRangEntity cryStateRangEntity_scare) {
        this.cryStateRangEntity_scare = cryStateRangEntity_scare;
    }

    /**
     * Argument order matches the columns of CryDetect.cryActionScore: hungry, tired,
     * uncomfortable, lonely, scare.
     */
    public CryStateScore(int huangry, int tired, int uncomfortable, int lonely, int scare) {
        this.huangry = huangry;
        this.tired = tired;
        this.uncomfortable = uncomfortable;
        this.lonely = lonely;
        this.scare = scare;
    }

    public int getHuangry() {
        return huangry;
    }

    /**
     * Setters change the object in place. Calling them on a row taken from cryActionScore would
     * alter the shared table for all later detections, so CryDetect only calls them on its own
     * running total.
     */
    public void setHuangry(int huangry) {
        this.huangry = huangry;
    }

    public int getTired() {
        return tired;
    }

    public void setTired(int tired) {
        this.tired = tired;
    }

    public int getUncomfortable() {
        return uncomfortable;
    }

    public void setUncomfortable(int uncomfortable) {
        this.uncomfortable = uncomfortable;
    }

    public int getLonely() {
        return lonely;
    }

    public void setLonely(int lonely) {
        this.lonely = lonely;
    }

    public int getScare() {
        return scare;
    }

    public void setScare(int scare) {
        this.scare = scare;
    }


}
