/*
 * Read-only profile with a numeric id, a uuid, a name, sex, a birthday and an education
 * background.
 */
package com.alreto.school.teacherClient.bean;

/** Teacher profile (payload of getTeachInfo). */
public class PersonInfoBean {
    /**
     * Two identifiers coexist: this int id and the String uuid.
     */
    private int id;
    private String uuid;
    private String name;
    private String sex;
    /**
     * The birthday is plain text and must be parsed before any date arithmetic.
     */
    private String birthday;
    private String educationBackground;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEducationBackground() {
        return educationBackground;
    }
}
