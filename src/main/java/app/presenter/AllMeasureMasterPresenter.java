/*
 * Binds AllMeasureMasterActivity to BasePresenter and adds no behavior of its own.
 */
package app.presenter;

import com.solvirio.and_user.module.store.activity.AllMeasureMasterActivity;
import com.allavex.common.base.BasePresenter;

public class AllMeasureMasterPresenter extends BasePresenter<AllMeasureMasterActivity> {
}
