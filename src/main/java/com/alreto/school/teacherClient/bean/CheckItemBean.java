package com.alreto.school.teacherClient.bean;

// One entry of the roll-call type selector (e.g. "点名" / "放学点名"); a local model, not server JSON.
public class CheckItemBean {
    private String name;
    private boolean check;
    private int type;

    public CheckItemBean() {
    }

    public CheckItemBean(String name, boolean check, int type) {
        this.name = name;
        this.check = check;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public int getType() {
        return type;
    }
}
