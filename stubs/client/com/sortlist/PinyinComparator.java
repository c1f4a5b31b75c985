// Stand-in for the sortlist library's PinyinComparator: orders SortModels A-Z by their letter, "#" last.
package com.sortlist;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean hash1 = o1.getSortLetters().equals("#");
        boolean hash2 = o2.getSortLetters().equals("#");
        if (hash1 || hash2) {
            return Boolean.compare(hash1, hash2);
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
