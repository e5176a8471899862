/*
 * View-scoped Dagger subcomponent for views tied to a fragment; it has no modules of its own, so
 * it binds only what its parent provides.
 */
package app.hilt;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ViewScoped
public abstract class ViewWithFragmentSubcomponent implements ViewWithFragmentComponent,
    GeneratedComponent {
}
