// Stand-in for Android-PickerView's wheel module (com.contrarywind): an item that gives the text a picker wheel shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
