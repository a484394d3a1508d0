/*
 * Orders PeopleBean entries by the upper-cased first character of FirstLetterUtil.getFirstLetter
 * applied to their real names. Entries with the same letter compare equal, and a null entry
 * compares equal to anything.
 */
package com.alreto.school.teacherClient.utils;

import com.nanchen.wavesidebar.FirstLetterUtil;
import com.alreto.school.teacherClient.bean.PeopleBean;

import java.util.Comparator;

/**
 * 按名字首字母对比排序
 */
public class LetterComparator implements Comparator<PeopleBean> {
    @Override
    public int compare(PeopleBean o1, PeopleBean o2) {
        if (o1 != null && o2 != null) {
            // 这里只是简单的进行了排序处理，如果需要更好更快更全面可以加 Collator.getInstance(Locale.CHINESE) 这个进行排序
            String l= FirstLetterUtil.getFirstLetter(o1.getRealname()).substring(0, 1).toUpperCase();
            String l2 = FirstLetterUtil.getFirstLetter(o2.getRealname()).substring(0, 1).toUpperCase();
            return l.compareTo(l2);
        } else {
            return 0;
        }
    }
}
