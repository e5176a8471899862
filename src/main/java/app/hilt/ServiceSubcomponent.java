/*
 * Service-scoped Dagger subcomponent with no modules of its own, so it binds only what its parent
 * provides.
 */
package app.hilt;

import dagger.Subcomponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent
@ServiceScoped
public abstract class ServiceSubcomponent implements ServiceComponent, GeneratedComponent {}
