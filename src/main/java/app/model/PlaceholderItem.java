/*
 * Empty ItemModel with no state; only its type distinguishes it.
 */
package app.model;

import model.ItemModel;

public class PlaceholderItem implements ItemModel {
}
