/*
 * Joins a list of strings with commas, no trailing comma: ["a", "b"] becomes "a,b", and an empty
 * list gives "".
 */
package com.alreto.school.teacherClient.utils;

import java.util.List;

public class StringUtils {

    /** joins the items with "," */
    public static String stringArray2StringWithDot(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
