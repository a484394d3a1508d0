/*
 * Holds a reply listing events, each with an id, a uuid and a name, alongside a success flag and a
 * message.
 */
package com.alreto.school.teacherClient.bean;

import java.util.List;

public class EventBean {
    private boolean result;
    private String msg;
    private List<EventListBean> eventList;

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<EventListBean> getEventList() {
        return eventList;
    }

    public static class EventListBean {
        /**
         * id and uuid are two separate String keys, and either can be null on its own.
         */
        private String id;
        private String uuid;
        private String eventName;

        public String getId() {
            return id;
        }

        public String getUuid() {
            return uuid;
        }

        public String getEventName() {
            return eventName;
        }
    }
}
