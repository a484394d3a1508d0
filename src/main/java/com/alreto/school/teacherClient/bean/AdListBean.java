/*
 * Maps the advert list reply: a result flag and message, the BASE_FILE_URL value, and an
 * articlePage whose list holds the entries. There are no setters, so a reflective JSON parser that
 * matches keys by field name fills every field. Field names must therefore keep their exact
 * spelling, underscores and capitals included.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class AdListBean {
    private boolean result;
    private String msg;
    /**
     * The upper-case name is deliberate for a name-matching parser; renaming it would leave the
     * value null.
     */
    private String BASE_FILE_URL;
    private ArticlePageBean articlePage;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getBASE_FILE_URL() {
        return BASE_FILE_URL;
    }

    public ArticlePageBean getArticlePage() {
        return articlePage;
    }

    public static class ArticlePageBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String uuid;
            private String name;
            private String image_url;
            private String link;
            /**
             * status, isShard and htmlHead default to 0 when the reply omits them, so 0 cannot be
             * told apart from absent.
             */
            private int status;
            private String rate;
            private int isShard;
            private int htmlHead;

            public String getUuid() {
                return uuid;
            }

            public String getName() {
                return name;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getLink() {
                return link;
            }

            public int getStatus() {
                return status;
            }

            public String getRate() {
                return rate;
            }

            public int getIsShard() {
                return isShard;
            }

            public int getHtmlHead() {
                return htmlHead;
            }
        }
    }
}
