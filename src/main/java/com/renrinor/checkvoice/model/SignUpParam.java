/*
 * Carries the fields sent for a sign-up tied to an activity: loginid, phonenumber, relatives,
 * babysex, birthday, usertype, areacity and activityid, without the password and nickname that
 * RegisterParam has. Values go in through the full constructor or the setters. copy() duplicates
 * the object by a fastjson round trip through JSON text.
 */
package com.renrinor.checkvoice.model;

import com.alibaba.fastjson.JSON;
import com.renrinor.checkvoice.common.NotObfuscateInterface;

import java.io.Serializable;

public class SignUpParam implements Serializable, NotObfuscateInterface {


    private String loginid;
    private String phonenumber;
    private String relatives;
    private String babysex;
    private String birthday;
    private int usertype;
    private String areacity;
    private String activityid;

    // fastjson on Android builds copy() through this constructor and the setters.
    public SignUpParam() {
    }

    /**
     * The usertype of 2 set first is replaced by the argument a few lines later, so it never
     * survives construction.
     */
    public SignUpParam(String loginid, String phonenumber, String relatives, String babysex, String birthday, int usertype, String areacity, String activityid) {
        this.usertype = 2;
        this.loginid = loginid;
        this.phonenumber = phonenumber;
        this.relatives = relatives;
        this.babysex = babysex;
        this.birthday = birthday;
        this.usertype = usertype;
        this.areacity = areacity;
        this.activityid = activityid;

    }

    public String getActivityid() {
        return this.activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getAreacity() {
        return this.areacity;
    }

    public void setAreacity(String areacity) {
        this.areacity = areacity;
    }

    public String getLoginid() {
        return this.loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getPhonenumber() {
        return this.phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getRelatives() {
        return this.relatives;
    }

    public void setRelatives(String relatives) {
        this.relatives = relatives;
    }

    public int getUsertype() {
        return this.usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getBabysex() {
        return this.babysex;
    }

    public void setBabysex(String babysex) {
        this.babysex = babysex;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * All eight fields have public getters and setters, so each one is written to the JSON and
     * read back. The result is a separate object whose changes do not affect this one, and null
     * fields stay null.
     */
    public SignUpParam copy() {
        return JSON.parseObject(JSON.toJSONString(this), SignUpParam.class);
    }
}
