/*
 * UpdateTools calls success after storing the entity, and failure otherwise.
 */
package com.renrinor.checkvoice.utils.update;

/**
 * 版本信息获取结果（主线程回调）
 */
public interface UpgradeListener {
    void didRecevieUpgradeSucess();

    void didRecevieUpgradeFailed();
}
