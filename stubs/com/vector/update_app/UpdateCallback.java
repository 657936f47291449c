// Stand-in for update_app (com.vector.update_app): the app's hooks into a version check.
package com.vector.update_app;

public abstract class UpdateCallback {

    /** Turns the server's answer into an UpdateAppBean. */
    protected abstract UpdateAppBean parseJson(String json);

    /** A new version was found: offers it. */
    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialog(updateApp);
    }

    /** No new version, or the check failed. */
    protected void noNewApp(String error) {
    }

    public void onBefore() {
    }

    public void onAfter() {
    }
}
