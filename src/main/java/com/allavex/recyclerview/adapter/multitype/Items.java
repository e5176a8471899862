/*
 * An untyped ArrayList, so items of different classes can share one LwAdapter list.
 */
package com.allavex.recyclerview.adapter.multitype;

import java.util.ArrayList;
import java.util.Collection;

public class Items extends ArrayList<Object> {

    public Items() {
    }

    public Items(Collection<?> items) {
        super(items);
    }
}
