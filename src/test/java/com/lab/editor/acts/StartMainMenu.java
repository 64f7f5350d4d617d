package com.lab.editor.acts;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): launches the app's launcher activity in Robolectric and prints what
 * its screen shows. Not part of the test run (its name is outside Surefire's test patterns); run it
 * with -Dtest=StartMainMenu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMainMenu {

    @Test
    public void start() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppCompatFirst screen = Robolectric.buildActivity(AppCompatFirst.class, intent).setup().visible().get();
        View root = screen.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("Screen " + screen.getClass().getSimpleName() + ":\n");
        print(root, out);
        System.out.print(out);
    }

    private static void print(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view.isClickable() ? "  [button] " : "  ").append(((TextView) view).getText()).append('\n');
        } else if (view.isClickable() && view.getId() != View.NO_ID) {
            out.append("  [button] ").append(view.getResources().getResourceEntryName(view.getId())).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
