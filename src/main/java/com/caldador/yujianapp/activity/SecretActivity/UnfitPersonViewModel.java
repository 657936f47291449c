/*
 * Loads pages of people marked unfit and deletes those marks, reporting to UnfitPersonActivity
 * through three LiveData fields. Each page result goes to unfitData, each confirmed delete goes to
 * deleteData as the id, and an error from either request goes to allError as its message.
 * unfitData carries only the list, so the activity tells a refresh from a load-more by its own
 * flag.
 */
package com.caldador.yujianapp.activity.SecretActivity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldador.yujianapp.bean.UnfitBean;
import com.caldador.yujianapp.net2.Observer.BaseObserver;
import com.caldador.yujianapp.net2.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class UnfitPersonViewModel extends ViewModel {

    /**
     * Carries one page of rows per request, not the accumulated list.
     */
    MutableLiveData<List<UnfitBean.DataBean>> unfitData=new MutableLiveData<>();
    MutableLiveData<String> allError=new MutableLiveData<>();
    /**
     * Holds a boxed id, and the activity compares it with == against int ids, which unboxes it.
     */
    MutableLiveData<Integer> deleteData=new MutableLiveData<>();

    public void getUnfitPerson(int page){
        RetrofitClient.api().getUnfitPerson(page)
                .compose(RetrofitClient.baseTransformer(UnfitBean.class))
                .subscribe(new BaseObserver<UnfitBean>() {
                    @Override
                    protected void onSuccess(UnfitBean bean) {
                        // A response with null data posts an empty page, so the refresh indicator
                        // still finishes.
                        if(bean.getData()!=null){
                            unfitData.setValue(bean.getData());
                        }else{
                            unfitData.setValue(new ArrayList<>());
                        }
                    }

                    @Override
                    protected void onError(int code,String error) {
                        allError.setValue(error);
                    }
                });
    }

    /**
     * The observer captures id, so the success reply can report which mark was removed even though
     * its own content is not used.
     */
    public void deleteUnFit(int id){
        RetrofitClient.api().deleteUnFit(id)
                .compose(RetrofitClient.baseTransformer(Object.class))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object unfitBean) {
                        // Emits the id of the removed mark; the row that has it may have moved
                        // since the tap.
                        deleteData.setValue(id);
                    }
                    @Override
                    protected void onError(int code,String error) {
                        allError.setValue(error);
                    }
                });
    }
}
