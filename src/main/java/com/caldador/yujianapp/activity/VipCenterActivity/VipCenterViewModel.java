/*
 * Fetches the VIP center data and the user's own profile through the app's Retrofit client, and
 * publishes each result into LiveData for an observing screen. Both requests report failures into
 * the single mineErr channel, so an observer cannot tell from that value alone which call failed.
 */
package com.caldador.yujianapp.activity.VipCenterActivity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldador.yujianapp.bean.MineDataBean;
import com.caldador.yujianapp.bean.VipPowerBean;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;

public class VipCenterViewModel extends ViewModel {

    /**
     * Holds the last VIP center payload. It is only updated when the response carries non-null
     * data, so an empty response leaves the previous value in place.
     */
    private MutableLiveData<VipPowerBean.DataBean> vipPowerData = new MutableLiveData<>();

    MutableLiveData<VipPowerBean.DataBean> getVipPowerData(){
        return vipPowerData;
    }
    MutableLiveData<MineDataBean.DataBean> mineData = new MutableLiveData<>();
    MutableLiveData<String> mineErr = new MutableLiveData<>();


    /**
     * A null data field on success is dropped without any message here, unlike getMineInfo, which
     * posts an error text for the same case.
     */
    public void getVipData(){
        RetrofitClient.api().getVipCenter()
                .compose(RetrofitClient.baseTransformer(VipPowerBean.class))
                .subscribe(new BaseObserver<VipPowerBean>() {
                    @Override
                    protected void onSuccess(VipPowerBean data) {
                        if(data.getData()!=null){
                            vipPowerData.setValue(data.getData());
                        }
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        mineErr.setValue(errorMsg);
                    }
                });
    }

    public void getMineInfo(){
        RetrofitClient.api().getMineInfo()
                .subscribe(new BaseObserver<MineDataBean>() {
                    @Override
                    protected void onSuccess(MineDataBean data) {
                        if(data.getData() != null){
                            mineData.setValue(data.getData());
                        }else{
                            mineErr.setValue("数据为空");
                        }
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        mineErr.setValue(errorMsg);
                    }
                });
    }
}
