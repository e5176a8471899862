/*
 * Stateless ItemModel; only its class sets it apart from other items.
 */
package app.model;

import model.ItemModel;

public class SpacerItem implements ItemModel {
}
