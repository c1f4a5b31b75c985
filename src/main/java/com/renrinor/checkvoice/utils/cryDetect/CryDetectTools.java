/*
 * Converts a CryInfoEntity's per-action flags into action names and passes them to CryDetect for a
 * result map. Position i of the flag array stands for CryDetect.CryAction[i], and a flag equal to
 * ACTTYPE_TRUE selects that name.
 */
package com.renrinor.checkvoice.utils.cryDetect;

import com.renrinor.checkvoice.model.cryInfo.CryInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class CryDetectTools {

    /**
     * 通过CryInfoEntity来获取诊断结果.
     * @param entity
     * @return
     */
    public static HashMap<String, Object> getDetectresult(CryInfoEntity entity){
        int []cryActions = entity.getActTypes();
        // Stays null when no flag is set, which CryDetect treats like empty input and answers with
        // the default result.
        String []actNames = null;
        ArrayList<String> temp = new ArrayList<String>();
        for(int i=0;i<cryActions.length;i++){
            if(cryActions[i]==CryInfoEntity.ACTTYPE_TRUE){
                temp.add(CryDetect.CryAction[i]);
            }
        }
        int size = temp.size();
        if(size>0){
            actNames = new String[size];
            for(int j=0;j<size;j++){
                actNames[j] = temp.get(j);
            }
        }
        // A fresh CryDetect per call, so no scoring state carries over between calls.
        CryDetect cryDetect = new CryDetect();
        return cryDetect.getActionsDetectResult(actNames);
    }


}
