/*
 * Public mutable pair, set by the constructor and open to change afterwards.
 */
package com.renrinor.checkvoice.utils.cryDetect;

/**
 * 某种哭声在随机数区间中的范围 [start, end)
 */
public class CryStateRangEntity {
    public int start;
    public int end;

    public CryStateRangEntity(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
