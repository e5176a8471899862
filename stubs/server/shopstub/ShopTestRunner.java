package shopstub;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for code that talks to the stand-in shop backend. It starts the shared
 * ShopServer before any of its sandboxes loads common.AppConfig, and keeps the shopstub classes out
 * of the sandboxes, so that the JVM has one server and the tests see the one the app calls.
 */
public class ShopTestRunner extends RobolectricTestRunner {

    public ShopTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        ShopServer.shared();
        // The tests share one JVM. The crash reporter that the app's start sets up (Bugly) ends the
        // process on an uncaught exception in any thread unless a handler was there before it: this
        // one prints the exception, as the JVM does.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                e.printStackTrace();
            });
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("shopstub.")
                // Robolectric tells sandboxes apart by the classes not acquired, not by the packages.
                .doNotAcquireClass(ShopServer.class)
                .build();
    }
}
