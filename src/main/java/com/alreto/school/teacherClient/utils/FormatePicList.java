/*
 * Joins a PicBean's path list into one comma-separated string; for example, ["a.jpg","b.jpg"]
 * gives "a.jpg,b.jpg". A null bean or an empty list gives "".
 */
package com.alreto.school.teacherClient.utils;

import com.alreto.school.teacherClient.bean.PicBean;

import java.util.List;

public class FormatePicList {
    public static String getPicString(PicBean picBean) {
        String s = "";
        if (picBean == null) return "";
        List<String> path = picBean.getPath();
        for (int i = 0; i < path.size(); i++) {
            if (i == 0) s = path.get(i).toString();
            else s = s + "," + path.get(i).toString();
        }
        return s;
    }
}
