/*
 * Orders contact entries by the uppercased first letter that FirstLetterUtil derives from each
 * real name. Equal letters, or a null on either side, compare as 0, so a stable sort keeps the
 * existing order within each letter.
 */
package com.alreto.school.teacherClient.utils;

import com.nanchen.wavesidebar.FirstLetterUtil;
import com.alreto.school.teacherClient.bean.ContactListBean;

import java.util.Comparator;

public class ConnetLetterComparator implements Comparator<ContactListBean.DataBean> {

    @Override
    public int compare(ContactListBean.DataBean contactModel, ContactListBean.DataBean t1) {
        if (contactModel != null && t1 != null) {
            String str = FirstLetterUtil.getFirstLetter(contactModel.getRealname()).substring(0, 1).toUpperCase();
            String str1 = FirstLetterUtil.getFirstLetter(t1.getRealname()).substring(0, 1).toUpperCase();
            return str.compareTo(str1);
        } else {
            return 0;
        }
    }
}
