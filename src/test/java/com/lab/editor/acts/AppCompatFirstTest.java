/*
 * Drives the launcher menu screen under Robolectric and checks what each user action leads to.
 * Each test clears the preference singleton and starts the screen from the package's launch
 * intent. It then taps options, sends permission results straight to the callback, or presses
 * back, and checks the intents, permission requests and dialogs that follow. Write access to
 * storage gates every option. When it is granted, a tap starts the target screen with a FROM
 * extra. When it is not, the tap requests it under code 10001, and after a denial a ConfirmDialog
 * either asks again or opens the app's settings page, depending on the rationale flag.
 */
package com.lab.editor.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import app.dialog.ConfirmDialog;
import app.util2.PreferenceHolder;

import com.redart.Audio.MP3.Cutter.Ringtone.Maker.AudioLab.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppCompatFirstTest {
    /**
     * This is the only permission these tests grant or deny, and the menu checks it before every
     * option.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private Application app;
    private AppCompatFirst menu;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The holder keeps the preferences of an earlier test's application otherwise.
        PreferenceHolder.instance = null;
    }

    /** The launcher screen as the system starts it. */
    private AppCompatFirst launch() {
        // The package manager's launch intent carries the same action and categories the system
        // uses to open the app.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // views can be clicked at once.
        return Robolectric.buildActivity(AppCompatFirst.class, intent).setup().get();
    }

    @Test
    public void optionWithPermissionOpensItsScreen() {
        shadowOf(app).grantPermissions(STORAGE);
        menu = launch();

        // With the permission held, the merge option starts the picker directly, and the FROM
        // extra of 10003 tells the picker which tool asked.
        menu.findViewById(R.id.option_merge).performClick();
        Intent picker = shadowOf(menu).getNextStartedActivity();
        assertEquals(AppCompatSelectFIle.class.getName(), picker.getComponent().getClassName());
        assertEquals(10003, picker.getIntExtra("FROM", 0));

        menu.findViewById(R.id.option_creation).performClick();
        Intent creations = shadowOf(menu).getNextStartedActivity();
        assertEquals(AppCompatCreation.class.getName(), creations.getComponent().getClassName());
        assertEquals(10001, creations.getIntExtra("FROM", 0));
        // Neither tap recorded a permission request, so the granted path never asks.
        assertNull(shadowOf(menu).getLastRequestedPermission());
    }

    @Test
    public void optionWithoutPermissionAsksForIt() {
        menu = launch();

        // No permission was granted to this application, so this tap goes through the request
        // path.
        menu.findViewById(R.id.option_cutter).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(10001, request.requestCode);
        assertEquals(STORAGE, request.requestedPermissions[0]);
        // Robolectric records requestPermissions as a started activity with the system request
        // action. That intent is consumed here, and nothing may follow it: the cutter screen must
        // not open before the user answers.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(menu).getNextStartedActivity().getAction());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void deniedBeforeExplainsThenAsksAgain() {
        menu = launch();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        // A denial arrives with the rationale flag set, so the next tap shows the explanation
        // first instead of requesting again.
        menu.onRequestPermissionsResult(10001, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});

        menu.findViewById(R.id.option_tag).performClick();
        // No request is made yet; the dialog text is the storage-permission message.
        assertNull(shadowOf(menu).getLastRequestedPermission());
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_savepermisssion), dialog.messageView.getText().toString());

        // OK in the explanation requests the permission under the same code 10001 and closes the
        // dialog.
        dialog.okView.performClick();
        assertEquals(10001, shadowOf(menu).getLastRequestedPermission().requestCode);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void denialWithDontAskAgainIsRemembered() {
        menu = launch();
        // A denial with the rationale flag false is how Android reports "don't ask again". The
        // menu keeps this, so later taps lead to settings instead of a request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        menu.onRequestPermissionsResult(10001, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});

        menu.findViewById(R.id.option_speed).performClick();
        assertNull(shadowOf(menu).getLastRequestedPermission());
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.okView.performClick();
        // The settings intent is started through the application context, so it is read from the
        // application shadow rather than the activity's.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The "package:" data URI makes the settings screen open on this app's own details page.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void backAsksBeforeExiting() {
        menu = launch();

        // The first back press only shows a dialog; its positive button keeps the screen open.
        menu.onBackPressed();
        AlertDialog stay = ShadowAlertDialog.getLatestAlertDialog();
        stay.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the click run before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is labelled Yes and is the one that exits.
        assertEquals("Yes", exit.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }
}
