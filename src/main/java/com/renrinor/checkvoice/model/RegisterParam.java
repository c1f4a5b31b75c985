/*
 * Bundles the fixed fields sent when registering a user: loginid, password, nickname, phonenumber,
 * relatives, babysex, birthday, usertype and areacity. It is filled by the full constructor or by
 * setters. copy() yields an independent duplicate by writing the object to JSON text with fastjson
 * and parsing that text back into a new RegisterParam.
 */
package com.renrinor.checkvoice.model;

import com.alibaba.fastjson.JSON;
import com.renrinor.checkvoice.common.NotObfuscateInterface;

import java.io.Serializable;

/**
 * 注册用户固定参数信息
 */
public class RegisterParam implements Serializable, NotObfuscateInterface {

    private String loginid;
    private String password;
    private String nickname;
    private String phonenumber;
    private String relatives;
    private String babysex;
    private String birthday;
    /**
     * An int, so an instance built with the no-argument constructor holds 0 here rather than null.
     */
    private int usertype;
    private String areacity;

    // fastjson on Android builds copy() through this constructor and the setters.
    public RegisterParam() {
    }

    /**
     * usertype is set to 2 first, but the argument overwrites it before the constructor returns,
     * so the stored value is always the one passed in.
     */
    public RegisterParam(String loginid, String password, String nickname, String phonenumber, String relatives, String babysex, String birthday, int usertype, String areacity) {
        this.usertype = 2;
        this.loginid = loginid;
        this.password = password;
        this.nickname = nickname;
        this.phonenumber = phonenumber;
        this.relatives = relatives;
        this.babysex = babysex;
        this.birthday = birthday;
        this.usertype = usertype;
        this.areacity = areacity;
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

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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
     * Each of the nine fields has a public getter and setter, so all of them survive the round
     * trip. Fields that are null are left out of the JSON by fastjson's default and come back
     * null. Changing the copy does not touch this object.
     */
    public RegisterParam copy() {
        return JSON.parseObject(JSON.toJSONString(this), RegisterParam.class);
    }
}
