package com.miralor.asimarketnews;

import org.junit.Before;
import org.junit.ClassRule;

/**
 * Base of the tests that need the report server stand-in: it runs while each test class runs,
 * and each test starts from none of the app's singletons.
 */
public abstract class ReportServerCase {
    @ClassRule
    public static final StubServer SERVER = new StubServer();

    @Before
    public void resetApp() throws Exception {
        AppTestSupport.resetSingletons();
    }
}
