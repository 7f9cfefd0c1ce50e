/*
 * Stand-in for the host's MVP presenter base: holds the UI between attachUI and detachUI.
 */
package com.jingdong.cleanmvp.presenter;

public class BasePresenter<UI> {

    private UI ui;

    public void attachUI(UI ui) {
        this.ui = ui;
    }

    public void detachUI() {
        ui = null;
    }

    public UI getUI() {
        return ui;
    }
}
