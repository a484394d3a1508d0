/*
 * Exposes one custom permission name as a constant for other code.
 */
package com.alreto.school.teacherClient;

public final class Manifest {
    public static final class permission {
        public static final String xyt360 = "getui.permission.GetuiService.com.yckj.xyt360";
    }
}
