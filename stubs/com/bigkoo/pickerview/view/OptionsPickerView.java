// Stand-in for Android-PickerView (com.bigkoo.pickerview): a bottom panel with up to three wheels (linked or independent) that reports the chosen positions.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Arrays;
import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions options;
    private List<T> items1;
    private List<?> items2;
    private List<?> items3;
    /** Linked: the second list holds one list per first item, the third one per second item. */
    private boolean linked;
    private Dialog dialog;
    private NumberPicker[] wheels;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        setData(options1Items, options2Items, options3Items, true);
    }

    /** Independent wheels: each list is shown as it is, whatever the others show. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        setData(options1Items, options2Items, options3Items, false);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
        refreshWheels();
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        refreshWheels();
        dialog.show();
    }

    private void setData(List<T> list1, List<?> list2, List<?> list3, boolean linked) {
        items1 = list1;
        items2 = list2;
        items3 = list3;
        this.linked = linked;
        dialog = null;
    }

    private List<?> column(int index) {
        if (index == 0) {
            return items1;
        }
        if (!linked) {
            return index == 1 ? items2 : items3;
        }
        if (index == 1) {
            return (List<?>) itemAt(items2, options.option1);
        }
        return (List<?>) itemAt((List<?>) itemAt(items3, options.option1), options.option2);
    }

    private static Object itemAt(List<?> list, int position) {
        return list != null && position < list.size() ? list.get(position) : null;
    }

    private Dialog createDialog() {
        android.content.Context context = options.context;
        int padding = dp(12);

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(options.outSideColor);
        root.setOnClickListener(v -> {
            if (options.outSideCancelable) {
                dialog.dismiss();
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(options.titleBgColor);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = titleButton(options.cancelText, options.cancelColor, padding);
        TextView title = titleButton(options.titleText, options.titleColor, padding);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize);
        TextView submit = titleButton(options.submitText, options.submitColor, padding);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        panel.addView(titleBar);

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setBackgroundColor(options.bgColor);
        int count = items3 != null ? 3 : items2 != null ? 2 : 1;
        wheels = new NumberPicker[count];
        for (int i = 0; i < count; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker only accepts a text size from API 29 on, so older devices ignore
            // contentTextSize here. The library's own wheel view applies it on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        options.contentTextSize, context.getResources().getDisplayMetrics()));
            }
            final int index = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(index, newVal));
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        panel.addView(wheelRow);

        Dialog d = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        d.setContentView(root);
        cancel.setOnClickListener(v -> d.dismiss());
        submit.setOnClickListener(v -> {
            d.dismiss();
            if (options.optionsSelectListener != null) {
                options.optionsSelectListener.onOptionsSelect(options.option1, options.option2, options.option3, v);
            }
        });
        return d;
    }

    private TextView titleButton(String text, int color, int padding) {
        TextView view = new TextView(options.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private void onWheelChanged(int index, int value) {
        if (index == 0) {
            options.option1 = value;
        } else if (index == 1) {
            options.option2 = value;
        } else {
            options.option3 = value;
        }
        if (linked && options.restoreItem) {
            if (index == 0) {
                options.option2 = 0;
            }
            if (index <= 1) {
                options.option3 = 0;
            }
        }
        refreshWheels();
        if (options.optionsSelectChangeListener != null) {
            options.optionsSelectChangeListener.onOptionsSelectChanged(options.option1, options.option2, options.option3);
        }
    }

    /** Fills each wheel from its list and puts it on the selected position, kept inside the list. */
    private void refreshWheels() {
        if (wheels == null) {
            return;
        }
        for (int i = 0; i < wheels.length; i++) {
            List<?> items = column(i);
            int size = items == null ? 0 : items.size();
            String[] texts = new String[Math.max(size, 1)];
            texts[0] = "";
            for (int j = 0; j < size; j++) {
                Object item = items.get(j);
                texts[j] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            int selected = Math.max(0, Math.min(i == 0 ? options.option1 : i == 1 ? options.option2 : options.option3, texts.length - 1));
            if (i == 0) {
                options.option1 = selected;
            } else if (i == 1) {
                options.option2 = selected;
            } else {
                options.option3 = selected;
            }
            NumberPicker wheel = wheels[i];
            // A wheel that is being turned keeps its values; only changed lists are put in again.
            if (!Arrays.equals(wheel.getDisplayedValues(), texts)) {
                wheel.setDisplayedValues(null);
                wheel.setMinValue(0);
                wheel.setMaxValue(texts.length - 1);
                wheel.setDisplayedValues(texts);
                // In this stub the wheels never wrap and options.cyclic is never read, while the
                // library's wheels can be set to loop.
                wheel.setWrapSelectorWheel(false);
            }
            if (wheel.getValue() != selected) {
                wheel.setValue(selected);
            }
        }
    }

    private int dp(int value) {
        return (int) (value * options.context.getResources().getDisplayMetrics().density);
    }
}
