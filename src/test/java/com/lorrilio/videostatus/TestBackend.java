package com.lorrilio.videostatus;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import stub.backend.Backend;

/**
 * Test helper: runs the stub backend (stubs/backend) in-process and points ApiClients at it.
 */
public final class TestBackend {

    private static Backend backend;
    private static String url;

    private TestBackend() {
    }

    /**
     * Starts the backend on a free local port the first time it is called in a class loader
     * (Robolectric loads test classes in its own, so there may be one per sandbox), and on every
     * call sets the three base URL properties to it. Returns it so tests can read its state.
     */
    public static synchronized Backend start() {
        if (backend == null) {
            try {
                Backend started = new Backend(Paths.get("stubs", "backend", "data"));
                url = "http://localhost:" + started.start(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
                backend = started;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("videostatus.api.v5", url + "/api/v5/");
        System.setProperty("videostatus.api.v4", url + "/api/v4/");
        System.setProperty("videostatus.api.v2", url + "/api/v2/");
        return backend;
    }

    /**
     * Idles the main looper (Retrofit posts its callbacks there) and sleeps briefly until the
     * condition holds; fails after about 10 s. Counts rounds, as Robolectric's clock stands still.
     */
    public static void await(BooleanSupplier condition) {
        for (int round = 0; round < 500; round++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met within 10 s");
    }
}
