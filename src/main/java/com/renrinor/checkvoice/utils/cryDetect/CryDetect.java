/*
 * Turns a list of observed crying actions into one of five cry types, returned as a map holding
 * the type, picture, description and advice under the type, pic, des and suggest keys.
 * getActionsDetectResult keeps only names found in CryAction, calls initData to map each name to
 * its row in cryActionScore, and sums the matched rows into total_Score. Each cry type with a
 * positive sum gets a consecutive integer range whose width is that sum times its CryStatePercent
 * weight. A random draw over the whole span picks the type, so higher weighted scores are more
 * likely. The fields alcount, al_info and total_Score hold the working state of one call and are
 * rebuilt by each call that has a matching action.
 */
package com.renrinor.checkvoice.utils.cryDetect;

import com.renrinor.checkvoice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 根据哭泣伴随动作识别哭泣类型
 * KEY_CRYTYPE_TYPE:  识别结果标识 ACTIONRESULT_HUNGRY_CRYTYPE
 * KEY_CRYTYPE_PIC:  识别结果图片   ACTIONRESULT_HUNGRY_PIC
 * KEY_CRYTYPE_DES: 识别结果描述 ACTIONRESULT_HUNGRY_DES
 * KEY_CRYTYPE_SUGGEST: 识别结果建议 ACTIONRESULT_HUNGRY_SUGGEST
 */
public class CryDetect {
    /**
     * 识别结果标识
     */
    public static final String KEY_CRYTYPE_TYPE = "type";
    /**
     * 识别结果图片
     */
    public static final String KEY_CRYTYPE_PIC = "pic";
    /**
     * 识别结果描述
     */
    public static final String KEY_CRYTYPE_DES = "des";
    /**
     * 识别结果建议
     */
    public static final String KEY_CRYTYPE_SUGGEST = "suggest";
    /**
     * 识别结果图片默认
     */
    public static final int ACTIONRESULT_DEFAULT_PIC = R.drawable.hungry;
    /**
     * 识别结果描述默认
     */
    public static final String ACTIONRESULT_DEFAULT_DES = "抱歉，未能识别婴儿当前是何种哭声~";
    /**
     * 识别结果建议默认
     */
    public static final String ACTIONRESULT_DEFAULT_SUGGEST = "请先输入正确的哭声伴随动作再进行诊断";
    /**
     * 识别结果标识默认
     */
    public static final int ACTIONRESULT_DEFAULT_CRYTYPE = 0;


    /**
     * 识别结果图片-饿了
     */
    public static final int ACTIONRESULT_HUNGRY_PIC = R.drawable.hungry;
    /**
     * 识别结果描述-饿了
     */
    public static final String ACTIONRESULT_HUNGRY_DES = "妈妈，我好饿";
    /**
     * 识别结果建议-饿了
     */
    public static final String ACTIONRESULT_HUNGRY_SUGGEST = "喂奶时不要挡住我的鼻子，否则我会哭的更厉害！";
    /**
     * 识别结果标识-饿了
     */
    public static final int ACTIONRESULT_HUNGRY_CRYTYPE = 1;

    /**
     * 识别结果图片-困了
     */
    public static final int ACTIONRESULT_TIRED_PIC = R.drawable.tired;
    /**
     * 识别结果描述-困了
     */
    public static final String ACTIONRESULT_TIRED_DES = "人家困了，本宝宝要就寝了";
    /**
     * 识别结果建议-困了
     */
    public static final String ACTIONRESULT_TIRED_SUGGEST = "可以让我躺在你的怀里吗？轻微摇晃更好哦！";
    /**
     * 识别结果标识-困了
     */
    public static final int ACTIONRESULT_TIRED_CRYTYPE = 2;


    /**
     * 识别结果图片-不适
     */
    public static final int ACTIONRESULT_UNCOMFORTABLE_PIC = R.drawable.uncomfortable;
    /**
     * 识别结果描述-不适
     */
    public static final String ACTIONRESULT_UNCOMFORTABLE_DES = "额！我好像拉粑粑了";
    /**
     * 识别结果建议-不适
     */
    public static final String ACTIONRESULT_UNCOMFORTABLE_SUGGEST = "我可不想臭臭的，一定要洗白白！";
    /**
     * 识别结果标识-不适
     */
    public static final int ACTIONRESULT_UNCOMFORTABLE_CRYTYPE = 3;


    /**
     * 识别结果图片-寂寞
     */
    public static final int ACTIONRESULT_LONELY_PIC = R.drawable.lone;
    /**
     * 识别结果描述-寂寞
     */
    public static final String ACTIONRESULT_LONELY_DES = "好无聊啊，谁来陪本宝宝玩会？";
    /**
     * 识别结果建议-寂寞
     */
    public static final String ACTIONRESULT_LONELY_SUGGEST = "快抱抱我吧，说不定我会给你讲故事哦！";
    /**
     * 识别结果标识-寂寞
     */
    public static final int ACTIONRESULT_LONELY_CRYTYPE = 4;


    /**
     * 识别结果图片-害怕
     */
    public static final int ACTIONRESULT_SCARE_PIC = R.drawable.scare;
    /**
     * 识别结果描述-害怕
     */
    public static final String ACTIONRESULT_SCARE_DES = "妈妈，我有些害怕";
    /**
     * 识别结果建议-害怕
     */
    public static final String ACTIONRESULT_SCARE_SUGGEST = "我需要安全感，把我抱紧，最好能说句“I Love You”！";
    /**
     * 识别结果标识-害怕
     */
    public static final int ACTIONRESULT_SCARE_CRYTYPE = 5;


    /**
     * 哭泣状态
     */
    public static final String[] CryState = new String[]{"饥饿", "困倦", "不适", "寂寞", "害怕"};

    /**
     * 动作特征值
     */
    public static final String[] CryAction = new String[]{"打哈欠", "张口吮吸", "揉眼睛", "头不停转动", "手舞足蹈", "舔嘴唇", "不停翻身", "面色惊恐", "无精打采", "无泪", "身体不动"};
    /**
     * 所有(动作-声音)的计算关系
     */
    public static final CryStateScore[] cryActionScore = new CryStateScore[]{new CryStateScore(0, 90, 0, 0, 0),
            new CryStateScore(80, 0, 0, 0, 0), new CryStateScore(0, 70, 0, 0, 0),
            new CryStateScore(15, 0, 25, 20, 0),
            new CryStateScore(9, 4, 35, 0, 0), new CryStateScore(60, 0, 0, 0, 0), new CryStateScore(0, 0, 25, 10, 0),
            new CryStateScore(0, 0, 0, 0, 40), new CryStateScore(0, 30, 0, 0, 0),
            new CryStateScore(0, 6, 6, 8, 0), new CryStateScore(0, 5, 0, 0, 5),};

    /**
     * 前端统计的分数值
     */
    CryStateScore total_Score;
    /**
     * 各哭泣情况概率区间的累计总值
     */

    int alcount = 0;

    /**
     * Maps each CryAction name to its score row; it is filled by initData and is only usable after
     * that runs.
     */
    HashMap<String, CryStateScore> al_info;

    HashMap<String, CryStateRangEntity> all_StateRangeEntitys;


    /**
     * 通过动作分析数据-获取宝宝哭泣类型
     *
     * @param actions
     * @return key:type,value:哭泣类型int
     * <p/>
     * key:pic,value:哭泣分析结果图片int
     * <p/>
     * key:des,value:哭泣分析结果描述String
     * <p/>
     * key:suggest,value:哭泣分析结果建议String
     */
    public HashMap<String, Object> getActionsDetectResult(String[] actions) {
        HashMap<String, Object> result = new HashMap<String, Object>();

        // A null or empty array gets the default result, type 0, with no scoring; the picture is
        // the hungry drawable, the same resource as ACTIONRESULT_DEFAULT_PIC.
        if (actions == null || actions.length == 0) {
            //输入动作状态为空
            result.put(KEY_CRYTYPE_TYPE, ACTIONRESULT_DEFAULT_CRYTYPE);
            result.put(KEY_CRYTYPE_PIC, ACTIONRESULT_HUNGRY_PIC);
            result.put(KEY_CRYTYPE_DES, ACTIONRESULT_DEFAULT_DES);
            result.put(KEY_CRYTYPE_SUGGEST, ACTIONRESULT_DEFAULT_SUGGEST);
        } else {
            //筛选出有效的动作
            ArrayList<String> EffectActions = new ArrayList<String>();
            // Keeps each input that exactly equals a CryAction name and drops unknown names. A
            // repeated name is kept each time it appears, so its row is added once per occurrence.
            // Elements must be non-null, since equals is called on them.
            for (int i = 0; i < actions.length; i++) {
                String curAct = actions[i];
                for (int j = 0; j < CryAction.length; j++) {
                    String effAct = CryAction[j];
                    if (curAct.equals(effAct)) {
                        EffectActions.add(curAct);
                        break;
                    }
                }
            }
            // Reached when every input was unknown; it gives the same default result as empty
            // input.
            if (EffectActions.size() == 0) {
                //没有有效的动作
                result.put(KEY_CRYTYPE_TYPE, ACTIONRESULT_DEFAULT_CRYTYPE);
                result.put(KEY_CRYTYPE_PIC, ACTIONRESULT_HUNGRY_PIC);
                result.put(KEY_CRYTYPE_DES, ACTIONRESULT_DEFAULT_DES);
                result.put(KEY_CRYTYPE_SUGGEST, ACTIONRESULT_DEFAULT_SUGGEST);
            } else {
                // Must run before the lookups below. It fills al_info and sets alcount back to 0,
                // which would otherwise keep growing across calls on the same instance.
                initData();
                //统计分数值
                total_Score = new CryStateScore(0, 0, 0, 0, 0);
                // Sums the five columns of each matched row. al_info.get cannot return null here
                // because every kept name came from CryAction. Example: 打哈欠 (0,90,0,0,0) plus 揉眼睛
                // (0,70,0,0,0) gives tired 160 and zero for the other states.
                int len = EffectActions.size();
                for (int i = 0; i < len; i++) {
                    String nameAct = EffectActions.get(i);
                    CryStateScore temp = al_info.get(nameAct);
                    total_Score.setHuangry(total_Score.getHuangry() + temp.getHuangry());
                    total_Score.setTired(total_Score.getTired() + temp.getTired());
                    total_Score.setUncomfortable(total_Score.getUncomfortable() + temp.getUncomfortable());
                    total_Score.setLonely(total_Score.getLonely() + temp.getLonely());
                    total_Score.setScare(total_Score.getScare() + temp.getScare());
                }

                // Lays the ranges end to end in the fixed order hungry, tired, uncomfortable,
                // lonely, scare. Each range is half-open [start, end) and its width is the score
                // times the weight. Example: 头不停转动 alone sums to (15,0,25,20,0), giving hungry
                // [0,135), uncomfortable [135,310), lonely [310,430) and alcount 430.
                if (total_Score.getHuangry() > 0) {
                    total_Score.setCryStateRangEntity_huangry(new CryStateRangEntity(alcount, alcount + total_Score.getHuangry() * CryStatePercent.HUNGRY));
                    alcount += total_Score.getHuangry() * CryStatePercent.HUNGRY;
                } else {
                    // A state with no score gets (-1,-1), which no draw of zero or more can fall
                    // in, so that state is never chosen.
                    total_Score.setCryStateRangEntity_huangry(new CryStateRangEntity(-1, -1));
                }

                if (total_Score.getTired() > 0) {
                    total_Score.setCryStateRangEntity_tired(new CryStateRangEntity(alcount, alcount + total_Score.getTired() * CryStatePercent.TIRED));
                    alcount += total_Score.getTired() * CryStatePercent.TIRED;
                } else {
                    total_Score.setCryStateRangEntity_tired(new CryStateRangEntity(-1, -1));
                }

                if (total_Score.getUncomfortable() > 0) {
                    total_Score.setCryStateRangEntity_uncomfortable(new CryStateRangEntity(alcount, alcount + total_Score.getUncomfortable() * CryStatePercent.UNCOMFORTABLE));
                    alcount += total_Score.getUncomfortable() * CryStatePercent.UNCOMFORTABLE;
                } else {
                    total_Score.setCryStateRangEntity_uncomfortable(new CryStateRangEntity(-1, -1));
                }

                if (total_Score.getLonely() > 0) {
                    total_Score.setCryStateRangEntity_lonely(new CryStateRangEntity(alcount, alcount + total_Score.getLonely() * CryStatePercent.LONELY));
                    alcount += total_Score.getLonely() * CryStatePercent.LONELY;
                } else {
                    total_Score.setCryStateRangEntity_lonely(new CryStateRangEntity(-1, -1));
                }

                if (total_Score.getScare() > 0) {
                    total_Score.setCryStateRangEntity_scare(new CryStateRangEntity(alcount, alcount + total_Score.getScare() * CryStatePercent.SCARE));
                    alcount += total_Score.getScare() * CryStatePercent.SCARE;
                } else {
                    total_Score.setCryStateRangEntity_scare(new CryStateRangEntity(-1, -1));
                }

                // 在 [0, alcount) 内随机取值，落在哪个区间即为哪种哭泣类型
                Random intrandom = new Random();
                // nextInt needs a positive bound. alcount is positive here because every row in
                // cryActionScore has at least one positive column, so any matched action leaves
                // some state with a positive sum. In the example above the draw is in [0,430), and
                // hungry wins with chance 135/430.
                int randomcode = intrandom.nextInt(alcount);

                // Tests the ranges in the order they were built; the first range holding the draw
                // supplies the type, picture, description and advice.
                if ((randomcode >= (total_Score.getCryStateRangEntity_huangry().start)) && randomcode < (total_Score.getCryStateRangEntity_huangry().end)) {
                    result.put(KEY_CRYTYPE_TYPE, ACTIONRESULT_HUNGRY_CRYTYPE);
                    result.put(KEY_CRYTYPE_PIC, ACTIONRESULT_HUNGRY_PIC);
                    result.put(KEY_CRYTYPE_DES, ACTIONRESULT_HUNGRY_DES);
                    result.put(KEY_CRYTYPE_SUGGEST, ACTIONRESULT_HUNGRY_SUGGEST);
                } else if ((randomcode >= (total_Score.getCryStateRangEntity_tired().start)) && randomcode < (total_Score.getCryStateRangEntity_tired().end)) {
                    result.put(KEY_CRYTYPE_TYPE, ACTIONRESULT_TIRED_CRYTYPE);
                    result.put(KEY_CRYTYPE_PIC, ACTIONRESULT_TIRED_PIC);
                    result.put(KEY_CRYTYPE_DES, ACTIONRESULT_TIRED_DES);
                    result.put(KEY_CRYTYPE_SUGGEST, ACTIONRESULT_TIRED_SUGGEST);
                } else if ((randomcode >= (total_Score.getCryStateRangEntity_uncomfortable().start)) && randomcode < (total_Score.getCryStateRangEntity_uncomfortable().end)) {
                    result.put(KEY_CRYTYPE_TYPE, ACTIONRESULT_UNCOMFORTABLE_CRYTYPE);
                    result.put(KEY_CRYTYPE_PIC, ACTIONRESULT_UNCOMFORTABLE_PIC);
                    result.put(KEY_CRYTYPE_DES, ACTIONRESULT_UNCOMFORTABLE_DES);
                    result.put(KEY_CRYTYPE_SUGGEST, ACTIONRESULT_UNCOMFORTABLE_SUGGEST);
                } else if ((randomcode >= (total_Score.getCryStateRangEntity_lonely().start)) && randomcode < (total_Score.getCryStateRangEntity_lonely().end)) {
                    result.put(KEY_CRYTYPE_TYPE, ACTIONRESULT_LONELY_CRYTYPE);
                    result.put(KEY_CRYTYPE_PIC, ACTIONRESULT_LONELY_PIC);
                    result.put(KEY_CRYTYPE_DES, ACTIONRESULT_LONELY_DES);
                    result.put(KEY_CRYTYPE_SUGGEST, ACTIONRESULT_LONELY_SUGGEST);
                } else {
                    // Reached only when the draw lies in the scare range, because the built ranges
                    // together cover all of [0, alcount).
                    result.put(KEY_CRYTYPE_TYPE, ACTIONRESULT_SCARE_CRYTYPE);
                    result.put(KEY_CRYTYPE_PIC, ACTIONRESULT_SCARE_PIC);
                    result.put(KEY_CRYTYPE_DES, ACTIONRESULT_SCARE_DES);
                    result.put(KEY_CRYTYPE_SUGGEST, ACTIONRESULT_SCARE_SUGGEST);
                }

            }
        }
        return result;
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Resets the running end of the ranges so each scoring pass starts at 0.
        alcount = 0;
        // Pairs CryAction[i] with cryActionScore[i], so the two arrays must keep the same length
        // and order. The rows are shared static objects and are only read here.
        al_info = new HashMap<String, CryStateScore>();
        for (int i = 0; i < CryAction.length; i++) {
            al_info.put(CryAction[i], cryActionScore[i]);
        }


        all_StateRangeEntitys = new HashMap<String, CryStateRangEntity>();
    }


    /**
     * 各哭泣情况的权重
     */
    public static class CryStatePercent {

        /**
         * Multipliers applied to a state's summed score. For equal sums a higher weight gives a
         * wider range: a sum of 60 becomes 540 for hungry but 300 for scare. These are mutable
         * statics shared by every CryDetect.
         */
        static int HUNGRY = 9;

        static int TIRED = 8;

        static int UNCOMFORTABLE = 7;

        static int LONELY = 6;

        static int SCARE = 5;
    }


}
