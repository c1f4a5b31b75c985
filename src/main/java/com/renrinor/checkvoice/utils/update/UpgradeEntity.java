/*
 * Bean for the result object of the upgrade reply. fastjson's toJavaObject in UpdateTools fills it
 * through these setters, so the property names must stay equal to the JSON keys version, url,
 * forceupgrase and description. needUpdate reads version, and the prompt text shows version and
 * description.
 */
package com.renrinor.checkvoice.utils.update;

import com.renrinor.checkvoice.common.NotObfuscateInterface;

/**
 * 服务器的版本信息
 */
public class UpgradeEntity implements NotObfuscateInterface {
    private int version;        // 版本号
    private String url;         // 安装包地址
    private int forceupgrase;   // 0 可选更新，其他 强制更新
    private String description; // 更新内容

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getForceupgrase() {
        return forceupgrase;
    }

    public void setForceupgrase(int forceupgrase) {
        this.forceupgrase = forceupgrase;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
