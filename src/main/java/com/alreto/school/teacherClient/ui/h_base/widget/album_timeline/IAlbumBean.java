/*
 * Base for an album entry: subclasses supply the year, month and day strings. AlbumSpanSizeLookup
 * writes the grid row, column and head flags, and AlbumItemDecoration reads them back.
 */
package com.alreto.school.teacherClient.ui.h_base.widget.album_timeline;

public abstract class IAlbumBean {

    int row;
    int column;
    public boolean isYearHead;
    public boolean isMonthHead;
    public boolean isDayHead;

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public boolean isYearHead() {
        return isYearHead;
    }

    public void setYearHead(boolean yearHead) {
        isYearHead = yearHead;
    }

    public boolean isMonthHead() {
        return isMonthHead;
    }

    public void setMonthHead(boolean monthHead) {
        isMonthHead = monthHead;
    }

    public boolean isDayHead() {
        return isDayHead;
    }

    public void setDayHead(boolean dayHead) {
        isDayHead = dayHead;
    }

    public abstract String getYear();

    public abstract String getMonth();

    public abstract String getDay();

    /**
     * Plain concatenation, used to tell whether two neighbouring items share a day.
     */
    public String getYearMonthDay(){
        return getYear()+getMonth()+getDay();
    }


}
