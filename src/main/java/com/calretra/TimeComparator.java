/*
 * Sorts beans by pathTime, newest first; Long.compare avoids the overflow that subtracting two
 * longs could cause.
 */
package com.calretra;

import com.calretra.bean.CalreTraDataBean;

import java.util.Comparator;

/**
 * 根据时间排序: newest first.
 */
public class TimeComparator implements Comparator<CalreTraDataBean> {
    @Override
    public int compare(CalreTraDataBean o1, CalreTraDataBean o2) {
        return Long.compare(o2.getPathTime(), o1.getPathTime());
    }
}
