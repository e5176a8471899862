/*
 * View-scoped Dagger subcomponent with no modules of its own, so it binds only what its parent
 * provides.
 */
package app.hilt;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ViewScoped
public abstract class ViewSubcomponent implements ViewComponent, GeneratedComponent {}
