/*
 * Orders beans by fileFirstLetter with "#" always last, then by name using case-sensitive
 * String.compareTo. For example, the letters B, #, A sort as A, B, #.
 */
package com.calretra;

import com.calretra.bean.CalreTraDataBean;

import java.util.Comparator;

/**
 * 根据拼音首字母排序: letters A to Z, then "#", then by name.
 */
public class PinyinComparator implements Comparator<CalreTraDataBean> {
    @Override
    public int compare(CalreTraDataBean o1, CalreTraDataBean o2) {
        boolean other1 = "#".equals(o1.getFileFirstLetter());
        boolean other2 = "#".equals(o2.getFileFirstLetter());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetter = o1.getFileFirstLetter().compareTo(o2.getFileFirstLetter());
        return byLetter != 0 ? byLetter : o1.getName().compareTo(o2.getName());
    }
}
