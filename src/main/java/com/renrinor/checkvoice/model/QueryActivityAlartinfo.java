/*
 * Carries one activity notice as plain data: its text, title, jump link, activity ID and a flag
 * saying whether it should be shown. The single constructor fills every field, and the getters and
 * setters read and replace them one at a time.
 */
package com.renrinor.checkvoice.model;

import com.renrinor.checkvoice.common.NotObfuscateInterface;

import java.io.Serializable;

/**
 * 活动预告
 */
public class QueryActivityAlartinfo implements Serializable, NotObfuscateInterface {

    private String alartContent;    //活动预告的内容
    private String alartTitle;         //活动预告的标题
    private String alartUrl;           //活动预告跳转链接
    private String activityID;    //活动ID
    /**
     * Read through isNeedAlart rather than a get-prefixed method, following the usual JavaBean
     * naming for boolean properties.
     */
    private boolean needAlart;  //是否展示

    /**
     * The empty-string assignments are overwritten a few statements later by the arguments, so a
     * null argument still leaves that field null; needAlart is likewise set twice to the same
     * value.
     */
    public QueryActivityAlartinfo(String alartContent, String alartTitle, String alartUrl, String activityID, boolean needAlart) {
        this.needAlart = needAlart;
        this.activityID = "";
        this.alartTitle = "";
        this.alartUrl = "";
        this.alartContent = "";
        this.alartContent = alartContent;
        this.alartTitle = alartTitle;
        this.alartUrl = alartUrl;
        this.activityID = activityID;
        this.needAlart = needAlart;
    }

    public String getActivityID() {
        return this.activityID;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public String getAlartTitle() {
        return this.alartTitle;
    }

    public void setAlartTitle(String alartTitle) {
        this.alartTitle = alartTitle;
    }

    public String getAlartUrl() {
        return this.alartUrl;
    }

    public void setAlartUrl(String alartUrl) {
        this.alartUrl = alartUrl;
    }

    public boolean isNeedAlart() {
        return this.needAlart;
    }

    public void setNeedAlart(boolean needAlart) {
        this.needAlart = needAlart;
    }

    public String getAlartContent() {
        return this.alartContent;
    }

    public void setAlartContent(String alartContent) {
        this.alartContent = alartContent;
    }

}
