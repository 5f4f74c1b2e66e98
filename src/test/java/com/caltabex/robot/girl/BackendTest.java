package com.caltabex.robot.girl;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Tests whose app talks to the backend stand-in: it runs while the test class runs. */
public abstract class BackendTest {

    @BeforeClass
    public static void backend() throws Exception {
        server.BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.BackendServer.stop();
    }
}
