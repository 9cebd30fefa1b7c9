/*
 * Walks the app's start path screen by screen and prints what each one shows. It begins with the
 * package's launch intent, builds each activity with Robolectric, prints its texts, and follows
 * the activity that screen starts next. The login screen is filled from system properties and
 * submitted. HomeActivity ends the walk: each bottom-bar tab is checked, and its title and content
 * activity (built through StartTest.tab) are printed.
 */
package com.bralaren.suteng;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bralaren.suteng.activity.HomeActivity;
import com.bralaren.suteng.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): with the stand-in server running, starts the manifest's launcher
 * under BaseApplication and prints the visible texts of each screen it reaches, until home and its
 * three tabs. On the login screen it signs in as a seed employee (-Dsite, -Duser, -Dpassword;
 * default 5501 / 1001 / 123456). Not named *Test, so `mvn test` leaves it out.
 */
@Config(shadows = RealTabHostShadow.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // HomeActivity is the only exit from this loop, so every other screen on the path must
        // start a next activity for the wait below to succeed.
        while (true) {
            // The activity class is resolved by reflection from the intent's component, so the
            // walk follows whatever class each screen names.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            final Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            print(screen);
            if (screen instanceof HomeActivity) {
                RadioGroup bar = (RadioGroup) screen.findViewById(R.id.bottomBar);
                // Checking a radio button switches the tab host's current tab, which StartTest.tab
                // then reads to build that tab's activity.
                for (int id : new int[]{R.id.radio_index, R.id.radio_info, R.id.radio_more}) {
                    bar.check(id);
                    System.out.print("[" + ((TextView) screen.findViewById(R.id.topBarTitle)).getText() + "] ");
                    print(StartTest.tab((HomeActivity) screen));
                }
                return;
            }
            if (screen instanceof LoginActivity) {
                ((EditText) screen.findViewById(R.id.loginSite)).setText(System.getProperty("site", "5501"));
                ((EditText) screen.findViewById(R.id.loginUserName)).setText(System.getProperty("user", "1001"));
                ((EditText) screen.findViewById(R.id.loginPassWord)).setText(System.getProperty("password", "123456"));
                // The click timer is reset right before the login click.
                resetClickTimer();
                screen.findViewById(R.id.LoginButton).performClick();
            }
            // A one-element array lets the lambda keep the intent it polled, because a lambda can
            // only capture effectively final locals.
            final Intent[] next = new Intent[1];
            waitFor("the screen after " + type.getSimpleName(),
                    () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
            intent = next[0];
        }
    }

    /**
     * Prints one line per screen in the form "== ClassName: [text, ...]".
     */
    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen));
    }
}
