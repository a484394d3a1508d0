/*
 * Holds a reply with a page of articles: a success flag, a message, a base file address and an
 * article page wrapping the list. Reaching an article takes two steps, getArticlePage then
 * getList, and either may return null if its key is missing. Each article is serializable and has
 * a baseFilePath slot that the parse leaves null until a caller copies BASE_FILE_URL in.
 */
package com.alreto.school.teacherClient.bean;

import java.io.Serializable;
import java.util.List;

public class CmsBean {
    private boolean result;
    private String msg;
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

        /**
         * Static and made only of String and int fields, so an article serializes on its own,
         * without the page or the reply. Adding a field of a non-serializable type would break
         * that at run time.
         */
        public static class ListBean implements Serializable {
            private String uuid;
            private String name;
            private String image_url;
            private String link;
            private int htmlHead;
            private int isShard;
            private String create_time;
            private int click_num;
            private String artical_type;
            private String baseFilePath; // not in the JSON: set from the reply's BASE_FILE_URL

            public String getUuid() {
                return uuid;
            }

            public String getName() {
                return name;
            }

            /**
             * name, image_url, link, htmlHead and isShard have setters and can be rewritten on an
             * article; uuid, create_time, click_num and artical_type cannot.
             */
            public void setName(String name) {
                this.name = name;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public int getHtmlHead() {
                return htmlHead;
            }

            public void setHtmlHead(int htmlHead) {
                this.htmlHead = htmlHead;
            }

            public int getIsShard() {
                return isShard;
            }

            public void setIsShard(int isShard) {
                this.isShard = isShard;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getClick_num() {
                return click_num;
            }

            public String getArtical_type() {
                return artical_type;
            }

            public String getBaseFilePath() {
                return baseFilePath;
            }

            public void setBaseFilePath(String baseFilePath) {
                this.baseFilePath = baseFilePath;
            }
        }
    }
}
