/*
 * Tests the helpers that the game's script calls on the running game activity: the alert view that
 * reports which button was pressed, resource lookups by name, and the settings screen. setUp
 * clears the rate manager singleton and the engine's message list, then starts
 * UnityBridgeActivity. Messages sent back are recorded as arrays of object, method and argument,
 * and sent() joins each one as Object.Method(arg) for comparison. Tests idle the main looper after
 * each show, press and hide before checking.
 */
package com.galvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.game.bridge.UnityBridgeActivity;
import com.ss.kjzy.mi.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.rate.RateManager;

/** The engine's script calls these helpers on the game's activity; the engine stand-in records what they send back. */
@RunWith(RobolectricTestRunner.class)
public class EngineHelpersTest {
    /**
     * The launched game activity, used for its resources and its window.
     */
    private Activity game;

    @Before
    public void setUp() {
        RateManager.instance = null;
        UnityPlayer.sentMessages.clear();
        game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> sent() {
        List<String> messages = new ArrayList<>();
        for (String[] message : UnityPlayer.sentMessages) {
            messages.add(message[0] + "." + message[1] + "(" + message[2] + ")");
        }
        return messages;
    }

    /**
     * Clicks one button of the dialog the alert holds, then idles so the reply to the engine runs.
     */
    private static void press(AlertView alert, int which) {
        alert.alert.getButton(which).performClick();
        idle();
    }

    @Test
    public void eachButtonOfTheAlertSendsItsIndexToTheEngine() {
        AlertView alert = new AlertView();
        alert.Initialise("Menu", "OnAlert");
        // Positive, neutral and negative map to indices 0, 1 and 2 in the message sent to
        // Menu.OnAlert.
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
        for (int button : buttons) {
            // The alert is shown again for each button, because a press closes it.
            alert.Show("Quit?", "Progress is saved.", "Yes", "Later", "No", false);
            idle();
            assertTrue(alert.IsVisible());
            press(alert, button);
            assertFalse(alert.IsVisible());
        }
        assertEquals(List.of("Menu.OnAlert(0)", "Menu.OnAlert(1)", "Menu.OnAlert(2)"), sent());

        alert.Show("Quit?", "Progress is saved.", "Yes", "Later", "No", false);
        idle();
        // Hide closes the dialog from code, without any button being pressed.
        alert.Hide();
        idle();
        assertFalse(alert.IsVisible());
    }

    @Test
    public void withoutANegativeButtonTheAlternateTakesItsPlaceAndAPressClosesTheAlert() {
        AlertView alert = new AlertView();
        alert.Initialise("Menu", "OnAlert");
        // With a null negative label, the alternate "Later" takes the negative slot but still
        // reports index 1, the alternate's own index.
        alert.Show("Update", "A new version is out.", "Ok", "Later", null, false);
        idle();
        assertEquals("Later", alert.alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        press(alert, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("Menu.OnAlert(1)"), sent());
        assertFalse(alert.IsVisible());
    }

    @Test
    public void resourcesAreFoundByNameInTheGamesPackage() {
        assertEquals(game.getString(R.string.app_name), Utilities.GetStringResource("app_name"));
        // Names resolve against the game's package: a known id name gives its R value, an unknown
        // one gives 0, and an unknown child view gives null.
        assertEquals(R.id.zu9, Utilities.GetResourceId("zu9"));
        assertNotNull(Utilities.GetDrawableResource("register_submit"));
        assertEquals(0, Utilities.GetResourceId("no_such_view"));
        assertNull(Utilities.GetChildView(game.getWindow().getDecorView(), "no_such_view"));
    }

    @Test
    public void theSettingsScreenOpensWithItsPreferenceFragment() {
        Intent intent = new Intent(game, SettingsActivity.class);
        // The settings activity must be declared in the manifest, or it would not resolve.
        assertNotNull(game.getPackageManager().resolveActivity(intent, 0));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The preference fragment fills the content view through the platform fragment manager.
        assertTrue(settings.getFragmentManager().findFragmentById(android.R.id.content) instanceof SettingsActivity.SettingsFragment);
    }
}
