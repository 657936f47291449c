/*
 * Holds the LiveData that the user edit screen observes and fills it from network requests for the
 * user's profile, the user's own tags and a profile completeness check, plus a write of the
 * introduction text. Each request goes through RetrofitClient with a transformer typed to its
 * response bean and reports to a BaseObserver, whose onSuccess or onError posts into these fields.
 * Failures from several requests share allError, so an observer of it cannot tell which call
 * failed.
 */
package com.caldador.yujianapp.activity.UserActivity.editinfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tencent.mmkv.MMKV;
import com.caldador.yujianapp.bean.CompleteInfoBean;
import com.caldador.yujianapp.bean.MyDataInfoBean;
import com.caldador.yujianapp.bean.TagBean;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserEditViewMode extends ViewModel {
    /**
     * Private with a public getter, unlike the package-private fields below, which same-package
     * code reads directly.
     */
    private MutableLiveData<MyDataInfoBean.DataBean> targetData =new MutableLiveData<>();

    private MutableLiveData<List<TagBean.DataBean>> tagData =new MutableLiveData<>();


    /**
     * Written by the profile, introduction and completeness requests alike; the tag request never
     * writes here.
     */
    MutableLiveData<String> allError =new MutableLiveData<>();
    /**
     * Written only by the profile request and always before allError, so for the same failure,
     * observers of errorType are notified before observers of allError.
     */
    MutableLiveData<Integer> errorType =new MutableLiveData<>();

    MutableLiveData<CompleteInfoBean.DataBean> completeData =new MutableLiveData<>();

    public MutableLiveData<List<TagBean.DataBean>> getTagData() {
        return tagData;
    }

    public MutableLiveData<MyDataInfoBean.DataBean> getTargetData() {
        return targetData;
    }

    /**
     * 获取用户信息
     */
    public void getUserDetailInfo() {
        RetrofitClient.api().getMyInfo().compose(RetrofitClient.baseTransformer(MyDataInfoBean.class))
                .subscribe(new BaseObserver<MyDataInfoBean>() {
                    @Override
                    protected void onSuccess(MyDataInfoBean bean) {
                        // A success with null data posts nothing, so observers keep the previous
                        // profile and receive no error either.
                        if (bean.getData() != null) {
                            targetData.setValue(bean.getData());
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        errorType.setValue(code);
                        allError.setValue(msg);
                    }
                });
    }


    /**
     * 获取个人设置的标签
     */
    public void getTag() {
        // Tags are requested for the id stored under the "user_id" key in the default MMKV store,
        // so that value must be saved before this call.
        String id = MMKV.defaultMMKV().decodeString("user_id");
        RetrofitClient.api().getTag(id).compose(RetrofitClient.baseTransformer(TagBean.class)).subscribe(new BaseObserver<TagBean>() {
            @Override
            protected void onSuccess(TagBean tagBean) {
                // An empty list is posted as null, so observers only need to handle null as the
                // single no-tags case.
                if (tagBean.getData() != null && !tagBean.getData().isEmpty()){
                    tagData.setValue(tagBean.getData());
                }else {
                    tagData.setValue(null);
                }
            }

            // A failed tag request posts nothing anywhere, which leaves tagData at its last value.
            @Override
            protected void onError(int code, String msg) {

            }
        });
    }


    /**
     * 修改编辑部分信息
     */
    void postIntroduce(String size) {
        // Sends only the "introduce" key. Success is ignored; a failure is reported through
        // allError.
        Map<String,String> map =new HashMap<>();
        map.put("introduce",size);
        RetrofitClient.api().postUserInfo(map)
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {

                    }

                    @Override
                    protected void onError(int code, String msg) {
                        allError.setValue(msg);
                    }
                });
    }


    /**
     * 获取资料完整度
     */
    public void checkComplete(){
        RetrofitClient.api().checkComplete(10)
                .compose(RetrofitClient.baseTransformer(CompleteInfoBean.class))
                .subscribe(new BaseObserver<CompleteInfoBean>() {
                    @Override
                    protected void onSuccess(CompleteInfoBean completeInfoBean) {
                        if (completeInfoBean.getData() !=null){
                            completeData.setValue(completeInfoBean.getData());
                        }else {
                            // A success without data is turned into a fixed error message, unlike
                            // getUserDetailInfo, which stays silent in the same case.
                            allError.setValue("数据为空");
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        allError.setValue(msg);
                    }
                });
    }
}
