/*
 * Launches the app the way the home screen would and dumps the first screen it opens to standard
 * output. The launcher activity is resolved from the package manager and started, then the first
 * activity it starts is built and set up in turn. A recursive print walks that screen's decor view
 * and writes each visible text view's text, or its hint in brackets when the text is empty.
 */
package com.garbelio.obusoettakargo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as the launcher does, against the backend stand-in, follows it to the screen it opens and
 * prints that screen's title and visible texts. Run it with the README's start command (not a test).
 */
public class RunApp extends AppTest {

    @Test
    public void run() throws Exception {
        // The device id comes from the app.androidId system property, or "this-machine" when the
        // property is unset.
        setAndroidId(System.getProperty("app.androidId", "this-machine"));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> splash = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(splash, launcher).setup();
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda keep the intent it took, and the wait ends once the
        // splash screen has started something.
        waitFor("the app to open its first screen", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Class<? extends Activity> screen = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, started[0]).setup().get();
        // The condition is true at once, so the screen gets a single waitFor pass before its texts
        // are read.
        waitFor("the screen to settle", () -> true);
        // Uses the AppCompat action bar's title when there is an action bar, and otherwise the
        // activity's own title.
        CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        System.out.println("== " + screen.getSimpleName() + ": " + title);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, because its children are never
        // visited.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field with a hint prints the hint in brackets, so a hint "Email" prints
            // "[Email]". A view with neither text nor hint prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                System.out.println("   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
