/*
 * Holds the page size and status codes, plus lookups that map an id to the text at the same index
 * of a parallel array.
 */
package com.alreto.school.teacherClient.ui.h_base.conf;

public class Constant {

    public static final int PAGESIZE = 20;

    public static final int GETDATA_OK = 100;
    public static final int GETDATA_ERROR = -1;

    /**
     * Example: idTable {"1","2"} and textTable {"A","B"} with "2" give "B"; an unknown id gives
     * "".
     */
    public static String getTextById(String existId ,String[]idTable,String[]textTable){
        int position = getPositionInTable(existId,idTable);
        if(position>=0){
            return textTable[position];
        }
        return "";
    }

    /**
     * Scans every entry without stopping, so with duplicates the last match wins: "2" in
     * {"1","2","2"} gives 2. A null existId throws.
     */
    public static int getPositionInTable(String existId ,String[]textTable){
        int position = -1;
        for(int i = 0;i<textTable.length;i++){
            if(existId.equals(textTable[i])){
                position = i;
            }
        }
        return position;
    }


}
