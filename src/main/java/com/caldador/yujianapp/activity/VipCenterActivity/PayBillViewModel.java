/*
 * Fetches one page of payment records and hands it to PayBillActivity through bills, or a failure
 * message through allError. A response whose data part is null posts nothing to either field.
 */
package com.caldador.yujianapp.activity.VipCenterActivity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldador.yujianapp.bean.PayBillBean;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;

import java.util.List;

public class PayBillViewModel extends ViewModel {
    MutableLiveData<List<PayBillBean.DataBean>> bills=new MutableLiveData<>();
    MutableLiveData<String> allError=new MutableLiveData<>();

    /**
     * page is passed through unchanged; the caller keeps track of which page comes next.
     */
    public void getBill(int page) {
        RetrofitClient.api().getBill(page).compose(RetrofitClient.baseTransformer(PayBillBean.class)).subscribe(new BaseObserver<PayBillBean>() {
            @Override
            protected void onSuccess(PayBillBean dataBeans) {
                if(dataBeans.getData()!=null){
                    bills.setValue(dataBeans.getData());
                }
            }

            @Override
            protected void onError(int errorCode, String msg) {
                allError.setValue(msg);
            }
        });
    }
}
