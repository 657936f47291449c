// Stand-in for update_app (com.vector.update_app): the network client the app hands to UpdateAppManager for the version check.
package com.vector.update_app;

public interface HttpManager {

    /** GET the url and answer with the response body (callbacks may come on any thread). */
    void asyncGet(String url, Callback callBack);

    /** POST to the url and answer with the response body (callbacks may come on any thread). */
    void asyncPost(String url, Callback callBack);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }
}
