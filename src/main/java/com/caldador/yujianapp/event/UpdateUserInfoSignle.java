package com.caldador.yujianapp.event;

/**
 * One changed profile field: type says which (0 name, 1 height, 2 city, 3 standard city, 4 age
 * range, 5 height range, 6 education, 7 salary) and content holds its new text.
 */
public class UpdateUserInfoSignle {
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
