package com.caldador.yujianapp.ui.dialog;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;

/**
 * Sends an "unfit" mark for an id with a reason tag and reports the result through two LiveData
 * fields: errData gets the server's error message and successData gets an empty string.
 */
public class UnfitPeopleViewModel extends ViewModel {
    MutableLiveData<String> errData;
    MutableLiveData<String> successData;

    void postUnfit(String id, String tag) {
        // the first character of the id is dropped before sending
        RetrofitClient.api().postUnfit(id.substring(1),tag).compose(RetrofitClient.baseTransformer(Object.class)).subscribe(new BaseObserver<Object>() {

            @Override
            protected void onSuccess(Object o) {
                // The value is only a signal. Observers react to the change and ignore the empty
                // text.
                successData.setValue("");
            }

            @Override
            protected void onError(int code, String msg) {
                errData.setValue(msg);

            }
        });


    }
    /**
     * Must be called before postUnfit or any observer is added, since both LiveData fields stay
     * null until then.
     */
    void init(){
        errData = new MutableLiveData<>();
        successData = new MutableLiveData<>();
    }
}
