/*
 * Item model holding one int, returned by both getValue and getIndexValue.
 */
package app.model;

import model.ItemModel;

public class IndexedItem implements ItemModel {
    public int value;

    public IndexedItem(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getIndexValue() {
        return value;
    }

}
