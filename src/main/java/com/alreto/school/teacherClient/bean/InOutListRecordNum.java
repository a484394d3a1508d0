/*
 * Holds seven independent integer counters, dutyType1 through dutyType7, each with its own getter
 * and setter; nothing here relates them or checks their values.
 */
package com.alreto.school.teacherClient.bean;

public class InOutListRecordNum {

    /**
     * The counters are primitive ints starting at 0, so a count the source never supplies reads as
     * 0. Each accessor pair touches only its own field. Declaring the fields from 7 down to 1 has
     * no effect on behaviour.
     */
    private int dutyType7;
    private int dutyType6;
    private int dutyType5;
    private int dutyType4;
    private int dutyType3;
    private int dutyType2;
    private int dutyType1;

    public int getDutyType7() {
        return dutyType7;
    }

    public void setDutyType7(int dutyType7) {
        this.dutyType7 = dutyType7;
    }

    public int getDutyType6() {
        return dutyType6;
    }

    public void setDutyType6(int dutyType6) {
        this.dutyType6 = dutyType6;
    }

    public int getDutyType5() {
        return dutyType5;
    }

    public void setDutyType5(int dutyType5) {
        this.dutyType5 = dutyType5;
    }

    public int getDutyType4() {
        return dutyType4;
    }

    public void setDutyType4(int dutyType4) {
        this.dutyType4 = dutyType4;
    }

    public int getDutyType3() {
        return dutyType3;
    }

    public void setDutyType3(int dutyType3) {
        this.dutyType3 = dutyType3;
    }

    public int getDutyType2() {
        return dutyType2;
    }

    public void setDutyType2(int dutyType2) {
        this.dutyType2 = dutyType2;
    }

    public int getDutyType1() {
        return dutyType1;
    }

    public void setDutyType1(int dutyType1) {
        this.dutyType1 = dutyType1;
    }
}
