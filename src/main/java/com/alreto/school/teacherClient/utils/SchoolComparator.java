/*
 * Orders school entries by the uppercased first character of the first-letter string that
 * FirstLetterUtil gives for each unit name, so sorting groups schools by letter. Entries with the
 * same letter compare equal, and so does any pair with a null entry.
 */
package com.alreto.school.teacherClient.utils;

import com.nanchen.wavesidebar.FirstLetterUtil;
import com.alreto.school.teacherClient.bean.SchoolList;

import java.util.Comparator;

public class SchoolComparator implements Comparator<SchoolList.UserApplyListBean> {
    @Override
    public int compare(SchoolList.UserApplyListBean contactModel, SchoolList.UserApplyListBean t1) {
        if (contactModel != null && t1 != null) {

            return FirstLetterUtil.getFirstLetter(contactModel.getUnitName()).substring(0,1).toUpperCase().compareTo(FirstLetterUtil.getFirstLetter(t1.getUnitName()).substring(0,1).toUpperCase());

        }

        return 0;
    }
}
