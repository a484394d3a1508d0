/*
 * Read-only holder of a login answer in three levels: an outer result flag, an inner code, and
 * innermost a token key and value. There are getters only, with no setters or checks, so an absent
 * object is null and an absent flag false.
 */
package com.alreto.school.teacherClient.xiaoe;

/** Answer of the XiaoE shop login; data.code 0 carries the token to sync into the shop page. */
public class XiaoEInfo {
    private boolean result;
    private DataBeanX data;

    public boolean isResult() {
        return result;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Stays 0 when absent, the same value the class comment treats as success.
         */
        private int code;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String token_key;
            private String token_value;

            public String getToken_key() {
                return token_key;
            }

            public String getToken_value() {
                return token_value;
            }
        }
    }
}
