package com.caldador.yujianapp.event;

/**
 * Carries one string, which stays null unless setIntro is called.
 */
public class UpdateUserIntroEvent {
    private String intro;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
