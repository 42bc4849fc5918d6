package com.ixtelio.tikanalyz;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import standin.Backend;
import standin.OutsideHosts;

/**
 * Robolectric with the backend stand-in running: the server is started once per run (it also
 * points the Firebase "port" value at itself) and its classes stay outside the sandbox, so a test
 * reads the same server state the app talks to.
 */
public class StandInRunner extends RobolectricTestRunner {

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        Backend.start();
        OutsideHosts.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.")
                .build();
    }
}
