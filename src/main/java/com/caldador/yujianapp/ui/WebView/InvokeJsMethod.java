/*
 * Exposes payment entry points to page JavaScript. Each annotated method takes a string from the
 * page, schedules a PayDialog on the UI thread and returns "Android" at once, without waiting for
 * payment. The dialog gets an amount and a map of r_type and sort_id. Its callback finishes the
 * hosting activity on success, sometimes posting an EventPool tag, or shows a toast on failure.
 */
package com.caldador.yujianapp.ui.WebView;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.AgentWeb;
import com.caldador.yujianapp.activity.home.HomeActivity;
import com.caldador.yujianapp.ui.dialog.PayDialog;
import com.wghcwc.eventpool2.EventPool;
import com.wghcwc.everyshowing.activitystack.ActivityStack;
import com.wghcwc.everyshowing.toast.MyToast;

import java.util.HashMap;
import java.util.Map;

public class InvokeJsMethod {
    private AgentWeb agent;
    private FragmentActivity context;
    private int topMoney = 588;
    private int hongLiangMoney = 188;



    public InvokeJsMethod(AgentWeb agent, FragmentActivity context){
        this.agent = agent;
        this.context = context;


    }
    //获取js的一些方法

    //置顶
    @JavascriptInterface
    public String androidRecommendPay(String sortId) {
        // Parsed on the calling bridge thread, so a non-numeric sortId throws here and no dialog
        // is scheduled.
        int index = Integer.parseInt(sortId);
        // JavaScript bridge calls arrive off the main thread, so the dialog is built and shown
        // through runOnUiThread.
        context.runOnUiThread((new Runnable() {

            @Override
            public void run() {
                // Sort id 1 costs 588; any other number, e.g. 2, costs 1198.
                if(index != 1){
                    topMoney = 1198;

                }else{
                    topMoney = 588;

                }

                Map map = new HashMap();
                map.put("r_type","3");
                map.put("sort_id",sortId);
                // The raw sortId string, not the parsed index, goes into the map with r_type 3.
                new PayDialog.Builder(context, topMoney).setMap(map).setCallBack((status, description) -> {
                    if(status){
                        EventPool.postTag("首页推荐");
                        context.finish();
                    }else{
                        MyToast.show("支付失败");
                    }
                }).show();
            }
        }));
        //显示当前方法名，和参数
        Log.d("ss","androidRecommendPay: "+ sortId );
        return "Android";
    }
    //红娘
    @JavascriptInterface
    public String androidHongniangPay(String sortId) {
        int index = Integer.parseInt(sortId);
        context.runOnUiThread((new Runnable() {

            @Override
            public void run() {
                // Same rule as the recommend price: 1 gives 188, any other number gives 488.
                if(index != 1){
                    hongLiangMoney = 488;

                }else{
                    hongLiangMoney = 188;

                }

                Map map = new HashMap();
                map.put("r_type","4");
                map.put("sort_id",sortId);
                // Unlike the recommend flow, success finishes the activity without posting an
                // event.
                new PayDialog.Builder(context, hongLiangMoney).setMap(map).setCallBack((status, description) -> {
                            if(status){
                                context.finish();
                            }else{
                                MyToast.show("支付失败");
                            }
                        }).show();
            }
        }));
        //显示当前方法名，和参数
        Log.d("ss","androidHongniangPay: "+ sortId);
        return "Android";
    }

    //认证申请
    @JavascriptInterface
    public String androidAuthApplyPay(String price) {
        context.runOnUiThread((new Runnable() {

            @Override
            public void run() {
                Map map = new HashMap();
                map.put("r_type","1");
                map.put("sort_id","10");
                // price is parsed inside the runnable, so a non-numeric value throws on the UI
                // thread after "Android" has already been returned.
                new PayDialog.Builder(context, Integer.parseInt(price)).setMap(map).setCallBack((status, description) -> {
                            if(status){
                                // Without the "in" extra (default false), the whole activity stack
                                // is cleared and HomeActivity opens with a token extra; with it,
                                // only this activity finishes and a tag is posted.
                                if(!context.getIntent().getBooleanExtra("in",false)){
                                    ActivityStack.finishAllActivity();
                                    context.startActivity(new Intent(context, HomeActivity.class).putExtra("token","have"));
                                }else{
                                    context.finish();
                                    EventPool.postTag("支付认证成功");

                                }
                            }else{
                                MyToast.show("支付失败，请重试");
                            }
                        }).show();

            }
        }));
        return "Android";
    }

}
