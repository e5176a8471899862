/*
 * Adds nothing to BasePresenter; only binds it to PlaceholderView.
 */
package app.shop.presenter;

import com.allavex.common.base.BasePresenter;

import app.shop.view.PlaceholderView;

public class PlaceholderPresenter extends BasePresenter<PlaceholderView> {
}
