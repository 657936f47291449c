// Stand-in for Android-PickerView (com.bigkoo.pickerview): the settings a builder collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public OnTimeSelectListener timeSelectListener;

    public String titleText = "";
    public String cancelText = "取消";
    public String submitText = "确定";
    public int titleSize = 18;
    public int contentTextSize = 18;
    public int titleColor = Color.BLACK;
    public int titleBgColor = Color.WHITE;
    public int cancelColor = Color.BLACK;
    public int submitColor = Color.BLACK;
    public int bgColor = Color.WHITE;
    public int outSideColor = 0x60000000;
    public boolean outSideCancelable = true;
    public boolean restoreItem;
    public boolean cyclic;

    public int option1;
    public int option2;
    public int option3;

    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;
}
