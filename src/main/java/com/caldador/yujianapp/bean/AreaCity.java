/*
 * Two-level area tree: a list of provinces, each holding its list of cities. Both levels implement
 * IPickerViewData and return their name as the picker text, so the lists can fill a picker's first
 * and second columns directly.
 */
package com.caldador.yujianapp.bean;

import com.contrarywind.interfaces.IPickerViewData;
import java.util.List;

/**
 * Area tree of v1/address-codes and of the asset areaCityData.json.
 */
public class AreaCity {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    /**
     * Province: id, name and its cities.
     */
    public static class DataBean implements IPickerViewData {
        /**
         * Unlike the top-level list, each entry of both levels has setters, so its id, name and
         * cities can be changed after the tree is read.
         */
        private String id;
        private String name;
        private List<ChildrenBean> children;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public List<ChildrenBean> getChildren() { return children; }
        public void setChildren(List<ChildrenBean> children) { this.children = children; }

        @Override
        public String getPickerViewText() { return name; }

        public static class ChildrenBean implements IPickerViewData {
            private String id;
            private String name;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }

            @Override
            public String getPickerViewText() { return name; }
        }
    }
}
