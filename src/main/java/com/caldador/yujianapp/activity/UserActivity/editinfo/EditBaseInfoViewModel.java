/*
 * Holds the LiveData that the base-info edit screen watches, and sends that screen's network
 * requests through RetrofitClient. Each request is subscribed to with a BaseObserver whose
 * callbacks post into one of the LiveData fields. errData carries toast texts, including the
 * success text of postInfoMap. succData and LoveData act as plain completion signals that carry
 * empty strings. editData and targetData carry data from the server. Every callback uses setValue,
 * which is only valid on the main thread, so the callbacks need to run there.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldador.yujianapp.bean.BaseInfoEditBean;
import com.caldador.yujianapp.bean.MyDataInfoBean;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

public class EditBaseInfoViewModel extends ViewModel {

    /**
     * Receives failure messages and also the success text from postInfoMap, so an observer of it
     * sees every outcome of that call.
     */
    MutableLiveData<String> errData = new MutableLiveData<>();
    /**
     * Emits an empty string both when postLoveStand has nothing to send and when the server
     * accepts the request, so observers should treat any value as "done".
     */
    MutableLiveData<String> LoveData = new MutableLiveData<>();

    MutableLiveData<String> succData = new MutableLiveData<>();

    MutableLiveData<BaseInfoEditBean.DataBean> editData = new MutableLiveData<>();
    MutableLiveData<MyDataInfoBean.DataBean> targetData = new MutableLiveData<>();


    /**
     * Wraps one key/value pair in a map. For example, postInfo("job", "teacher") sends
     * {job=teacher} through postInfoMap.
     */
    void postInfo(String loveStandard, String s) {

        Map<String, String> postInfo = new HashMap<>();
        postInfo.put(loveStandard, s);
        postInfoMap(postInfo);
    }

    void postInfoMap(Map<String, String> postInfo) {
        RetrofitClient
                .api()
                .postUserInfo(postInfo)
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object obj) {
                        // On success, errData gets the success text first and succData gets an
                        // empty string after it, so both observers fire in that order.
                        errData.setValue("修改成功");
                        succData.setValue("");
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        errData.setValue(msg);
                    }
                });

    }

    void postLoveStand(Map<String, String> map) {
        // An empty map skips the request but still signals LoveData, so the caller moves on just
        // as it would after a successful save.
        if (map.isEmpty()) {
            LoveData.setValue("");
            return;
        }
        RetrofitClient
                .api()
                .postLoveStandard(map)
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object obj) {
                        LoveData.setValue("");
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        errData.setValue(msg);
                    }
                });

    }

    public void getUserDetailInfo() {
        RetrofitClient
                .api()
                .getMyInfo()
                .compose(RetrofitClient.baseTransformer(MyDataInfoBean.class))
                .subscribe(new BaseObserver<MyDataInfoBean>() {
                    @Override
                    protected void onSuccess(MyDataInfoBean obj) {
                        // A response without a data block leaves targetData untouched.
                        if (obj.getData() != null) {
                            targetData.setValue(obj.getData());
                        }

                    }

                    @Override
                    protected void onError(int code, String msg) {
                    }
                });
    }

    void getIsEdit() {
        RetrofitClient
                .api()
                .getIsEdit()
                .compose(RetrofitClient.baseTransformer(BaseInfoEditBean.class))
                .subscribe(new BaseObserver<BaseInfoEditBean>() {
                    @Override
                    protected void onSuccess(BaseInfoEditBean obj) {
                        // A missing data block becomes an error message instead of an empty
                        // editData value.
                        if (obj.getData() != null)
                            editData.setValue(obj.getData());
                        else
                            errData.setValue("状态为空");
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        errData.setValue(msg);

                    }
                });
    }
}
