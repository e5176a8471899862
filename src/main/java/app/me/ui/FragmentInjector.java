/*
 * Hilt entry point in the fragment component; BaseHiltFragment casts its generated component to
 * this type and calls inject once per instance.
 */
package app.me.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point that injects {@link MeFragment}.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = MeFragment.class)
@GeneratedEntryPoint
public interface FragmentInjector{
    void inject(MeFragment fragment);
}
