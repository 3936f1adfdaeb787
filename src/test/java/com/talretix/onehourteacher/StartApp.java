/*
 * Builds each screen with Robolectric from the intent the previous screen queued, after driving it
 * with clicks and typed text. Each screen is handed to show(), which numbers it through the shots
 * counter. Server replies arrive on other threads, so Backend.waitFor polls between steps, and SMS
 * codes and user rows are read from the server's store. The steps must run in this order, since
 * each screen is reached only through the one before.
 */
package com.talretix.onehourteacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import gateway.Gateway;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (README: mvn -q test -Dtest=StartApp): starts the backend replacement, launches
 * the manifest's launcher activity as Android would, and goes through the splash, the first-launch
 * guide, sign-up and log-in on the app's own screens, then a second start that logs in with the
 * stored credentials. Each screen reached is printed (activity, visible texts) and saved as a PNG
 * under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Count of screens shown so far; it numbers both the printed lines and the PNG file names.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        final Gateway gateway = Backend.start();
        // Fixed device location for the location client, so screens that ask for one get an
        // answer.
        LocationClient.deviceLocation = new BDLocation(30.27, 120.15, "杭州市", "杭州市西湖区");
        // The launcher intent comes from the manifest, so the first activity is whichever one the
        // app declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());

        Activity welcome = show(Robolectric.buildActivity(activityClass(launch), launch).setup().get());
        // Advances the main looper 2.6 s so tasks the welcome screen posted with a delay run and
        // it starts the next screen.
        ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS);
        Activity guide = show(next(welcome));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        // Moves to the last page before clicking the enter view.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.tv_guide_enter).performClick();
        Activity main = show(next(guide));

        main.findViewById(R.id.show_myself_layout).performClick();
        // Lets the dialog opened by the click appear before it is looked up.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Activity login = show(next(main));
        login.findViewById(R.id.tv_login_register).performClick();
        // Sign-up is started for a result, so its intent is read from the for-result queue.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity register = show(Robolectric.buildActivity(activityClass(toRegister), toRegister).setup().get());

        final String phone = "13700000001";
        text(register, R.id.editPhone, phone);
        register.findViewById(R.id.btnCode).performClick();
        // The click only sends the request; this waits until the server has stored a code for the
        // phone.
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return gateway.store.smsCodes.get(phone) != null;
            }
        });
        text(register, R.id.editCode, gateway.store.smsCodes.get(phone));
        text(register, R.id.editPwd, "abc123");
        text(register, R.id.et_pwd_again, "abc123");
        register.findViewById(2131493673).performClick();
        // A final copy is needed for use inside the anonymous class.
        final Activity registering = register;
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return registering.isFinishing();
            }
        });
        System.out.println("registered " + phone + " as user " + gateway.store.one("users", "shouJiHaoMa", phone).get("yongHuId"));
        // Drops the sign-up intent still held in the plain started-activity queue, so
        // nextWhenStarted sees only what the log-in screen starts after the result.
        shadowOf(login).getNextStartedActivity();
        // Delivers sign-up's result code and data to the log-in screen as its activity result.
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        show(nextWhenStarted(login));
        System.out.println("logged in: " + MyApp.getInstance().isLoggedIn());

        // Second launch with the same intent; this time the credentials stored by the first run
        // are used.
        Activity again = show(Robolectric.buildActivity(activityClass(launch), launch).setup().get());
        ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS);
        show(nextWhenStarted(again));
        System.out.println("second start, logged in with the stored credentials: " + MyApp.getInstance().isLoggedIn());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Loads the target activity class by name; throws if it is not on the class path.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The activity that `from` started last, created and resumed. */
    private static Activity next(Activity from) throws Exception {
        // Takes the intent off the queue, so each call moves on to a newer start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    /** Waits (the server answers on its own threads) until `from` starts an activity, then opens it. */
    private static Activity nextWhenStarted(final Activity from) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Peeks, leaving the intent for next() to take.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return next(from);
    }

    private Activity show(Activity a) throws Exception {
        // Runs pending main-thread work so texts and layout are current before they are read.
        ShadowLooper.idleMainLooper();
        View root = a.getWindow().getDecorView().getRootView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== screen " + (++shots) + ": " + a.getClass().getSimpleName() + " | " + texts);
        // Only a laid-out window is drawn, since createBitmap needs a width and height above 0.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            File dir = new File("target/start");
            dir.mkdirs();
            try (FileOutputStream o = new FileOutputStream(new File(dir, shots + "-" + a.getClass().getSimpleName() + ".png"))) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
        }
        return a;
    }

    private static void collect(View v, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are skipped
        // whole.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append('[').append(((TextView) v).getText()).append("] ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
