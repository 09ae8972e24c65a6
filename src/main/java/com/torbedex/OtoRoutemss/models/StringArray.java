/*
 * Wraps a raw List, so elements come back as Object and need casts; items is null until set.
 */
package com.torbedex.OtoRoutemss.models;

import java.util.List;

public class StringArray {
    List items;

    public StringArray() {
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }
}
