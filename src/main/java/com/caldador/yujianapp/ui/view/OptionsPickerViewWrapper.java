/*
 * Typed front for a picker library view. Each setter forwards to the wrapped OptionsPickerView so
 * lists of one element type T fill one, two or three wheel levels, and selections can be preset
 * before show. Every method except the one-list setPicker returns the wrapper for chaining; that
 * one returns the wrapped view itself.
 */
package com.caldador.yujianapp.ui.view;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

public class OptionsPickerViewWrapper<T>{
    private OptionsPickerView pickerView;

    public OptionsPickerViewWrapper(OptionsPickerView pickerView) {
        this.pickerView = pickerView;
    }

    public OptionsPickerView setPicker(List<T> optionsItems) {
        this.pickerView.setPicker(optionsItems);
        return pickerView;
    }
    public OptionsPickerViewWrapper setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.pickerView.setPicker(options1Items, options2Items);
        return this;
    }

    /**
     * 不联动
     */

    public OptionsPickerViewWrapper setNPicker(List<T> options1Items,
                                               List<List<T>> options2Items) {
        // The third level is passed as null, so only two independent wheels are filled.
        this.pickerView.setNPicker(options1Items, options2Items, null);
        return this;
    }

    /**
     * 联动
     */
    public OptionsPickerViewWrapper setPicker(List<T> options1Items,
                                              List<List<T>> options2Items,
                                              List<List<List<T>>> options3Items) {
        this.pickerView.setPicker(options1Items, options2Items, options3Items);
        return this;
    }

    /**
     * 设置选中的item位置
     */
    public OptionsPickerViewWrapper setPosition(int option1, int option2, int option3) {
        // Indices are positions in the lists given to the setters, so the data has to be set
        // before a position is chosen.
        this.pickerView.setSelectOptions(option1, option2, option3);
        return this;
    }

    /**
     * 设置选中第二级的item位置
     */
    public OptionsPickerViewWrapper setPosition(int option1, int option2) {
        this.pickerView.setSelectOptions(option1, option2);
        return this;
    }

    /**
     * 设置选中第一级的item位置
     */
    public OptionsPickerViewWrapper setPosition(int option1) {
        this.pickerView.setSelectOptions(option1);
        return this;
    }
    public void show() {
        this.pickerView.show();
    }
}
