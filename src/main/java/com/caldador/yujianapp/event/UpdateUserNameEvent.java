package com.caldador.yujianapp.event;

/**
 * Carries one string, which stays null unless setName is called.
 */
public class UpdateUserNameEvent {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
