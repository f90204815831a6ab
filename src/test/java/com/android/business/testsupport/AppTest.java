/*
 * Base class for these Robolectric tests. It starts `LenderServer` once per test class and opens
 * activities through ARouter routes. It idles the main looper while polling, so server replies get
 * handled. `route` and `launch` record each `ActivityController`. `closeActivities` destroys them
 * after every test, and `controller` finds them again for lifecycle steps. `login` logs in through
 * the API directly and caches the user without touching any screen.
 */
package com.android.business.testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.business.api.LoanBusinessService;
import com.android.business.bean.UserBean;
import com.android.business.module.login.bean.ImageCodeBean;
import com.library.base.manager.CacheManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.LenderServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the program as its host would: the stand-in server on loopback, activities started by their routes,
 * and the main looper idled while requests come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Controllers launched by the current test, in launch order. JUnit makes a new instance per
     * test, so this list starts empty for each test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        LenderServer.ensureStarted();
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : controllers) {
            // Activities that are already destroyed are skipped. The rest are taken through pause,
            // stop and destroy.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // ARouter resets its state in `destroy` only in debug mode, so debug mode is switched on
        // first. The next test then initialises routing afresh.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void idle() {
        // Runs every task queued on the main looper, including callbacks posted there by
        // background requests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the program started, or null. */
    protected Intent nextStarted() {
        // Idles first, so an activity start still queued on the looper is recorded before reading.
        // Each intent is returned once and then removed.
        idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Navigates by route as the program does and starts the activity it asked for. */
    protected <T extends Activity> T route(String path) {
        // Navigation without a context starts from the application, so the intent is recorded on
        // the application, where `nextStarted` reads it.
        ARouter.getInstance().build(path).navigation();
        return launch(nextStarted());
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) {
        try {
            // The intent must name its component explicitly; the class is loaded from that name.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // `setup` takes the activity through create, start, post-create, resume and becoming
            // visible.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test.
            throw new AssertionError(e);
        }
    }

    /** The controller that started this activity, to take it further through its lifecycle. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> controller : controllers) {
            // Matches by identity. An activity not started by `launch` fails the test.
            if (controller.get() == activity) {
                return (ActivityController<T>) controller;
            }
        }
        throw new AssertionError("not launched: " + activity);
    }

    protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // Gives the condition ten seconds of wall-clock time.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (condition.call()) {
                return;
            }
            // Sleeps 20 ms between polls so background threads can deliver replies.
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    protected void waitForToast(final String text) throws Exception {
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts. A matching toast followed by a different one does
                // not end the wait.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Logs a phone in through the server's image code, as the activate-account screen does. */
    protected UserBean login(String phone) {
        // Fetches an image code for the phone, then submits the right code from
        // `LenderServer.codeFor`. "62" is the country code the activation screen shows as +62.
        ImageCodeBean image = LoanBusinessService.getLoanBusinessApi().getPhoneCheckCode(phone).blockingFirst().getData();
        UserBean user = LoanBusinessService.getLoanBusinessApi()
                .submitImageCheckCode("62", phone, LenderServer.codeFor(image.getId()), image.getId()).blockingFirst().getData();
        // Caches the user as logged in but posts no event. Screens already open see the change
        // only if the test posts `LoginStateChangedEvent`.
        CacheManager.ins().saveUserInfo(user);
        return user;
    }
}
