package com.ixriza.sdk.user.base.widget.datepicker;

import android.util.SparseArray;

/** One entry of a wheel (a year, a month or a day): the text it shows and the entries under it. */
public class Data {
    private String data;
    private SparseArray<Data> items;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public SparseArray<Data> getItems() {
        return items;
    }

    public void setItems(SparseArray<Data> items) {
        this.items = items;
    }
}
