/*
 * Flat city entry for the pickers. id and name are plain settable fields, and the picker shows the
 * name as the item's text.
 */
package com.caldador.yujianapp.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * City item of the pickers.
 */
public class CityData implements IPickerViewData {
    private String id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    @Override
    public String getPickerViewText() { return name; }
}
