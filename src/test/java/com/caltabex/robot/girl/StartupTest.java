package com.caltabex.robot.girl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @BeforeClass
    public static void backend() throws Exception {
        server.BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.BackendServer.stop();
    }

    @Test
    public void splashLoadsConfigAndOpensLoginWhenNoUserIsStored() {
        AppHost host = new AppHost().launch();
        host.waitUntil(10, () -> host.current().getClass().getSimpleName().equals("LoginActivity"));
        System.out.print(host.screen());
        assertEquals("LoginActivity", host.current().getClass().getSimpleName());
    }
}
