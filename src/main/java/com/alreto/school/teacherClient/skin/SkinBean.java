package com.alreto.school.teacherClient.skin;

/** A skin offered by checkSkin: the colour of the app's bars. */
public class SkinBean {
    private String themeColor;

    public String getThemeColor() {
        return themeColor;
    }
}
