/*
 * Drives the registration screen under Robolectric. open() builds the activity and fills its five
 * text fields in a fixed order. The screen tests then tick the agreement box, click the submit
 * button and move the main looper clock forward so that delayed work runs. They read the outcome
 * from toasts, the alert dialog, the progressDialog field, the static
 * MessageActivity.messageCallback and whether the activity is finishing. The last test calls
 * IdCardChecker.check directly to cover its length, character, birth-date and check-digit rules.
 */
package com.privevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;

import com.ss.kjzy.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.idcard.check.IdCardChecker;
import app.idcard.check.MessageActivity;
import app.sdk.core.service.agreement.IndexNavigator;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * IdCardChecker.check returns an empty message for this number, as the last test asserts; its
     * check character is X.
     */
    private static final String VALID_ID = "11010519491231002X";

    /**
     * input needs at least five values, in the order email, password, confirmation, real name and
     * ID number; fewer throw ArrayIndexOutOfBoundsException and extra values are ignored. The
     * fields are filled only after setup() has taken the activity to resumed.
     */
    private static RegisterActivity open(String... input) {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText[] fields = {screen.emailField, screen.passwordField, screen.confirmPasswordField,
                screen.realNameField, screen.idNumberField};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(input[i]);
        }
        return screen;
    }

    /**
     * Advances the main looper's clock, which runs every post that falls due in that time; the
     * tests use 3 seconds to reach the delayed hints and the registration result.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void goodInputIsRegisteredOnlyOnceTheAgreementIsTicked() {
        List<String> registered = new ArrayList<>();
        MessageActivity.messageCallback = registered::add;
        RegisterActivity screen = open("player@example.cn", "secret", "secret", "张三", VALID_ID);

        // With the agreement box unticked, a click shows an alert dialog and starts no progress
        // dialog.
        screen.realNameButton.performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(screen.progressDialog);

        // Once the box is ticked, the same click registers; after 3 seconds the callback has
        // received the email exactly once and the screen is finishing.
        screen.agreeCheckBox.setChecked(true);
        screen.realNameButton.performClick();
        wait(3);
        assertEquals(List.of("player@example.cn"), registered);
        assertTrue(screen.isFinishing());

        // the service refuses the same email a second time: the screen stays, with a toast, and hands on nothing
        RegisterActivity again = open("player@example.cn", "other", "other", "李四", VALID_ID);
        again.agreeCheckBox.setChecked(true);
        // The count is taken just before the click, so the later assertion counts only the toast
        // from this refused attempt.
        int toasts = ShadowToast.shownToastCount();
        again.realNameButton.performClick();
        wait(3);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(1, registered.size());
        assertFalse(again.isFinishing());
    }

    @Test
    public void theAgreementTextLinksOpenTheUserAgreementAndThePrivacyPolicy() {
        IndexNavigator navigator = IndexNavigator.getInstance();
        navigator.userAgreementLinks = new String[]{"http://127.0.0.1/agreement"};
        navigator.privacyPolicyLinks = new String[]{"http://127.0.0.1/privacy"};
        try {
            // Empty fields are enough here, because only the agreement text's spans are used.
            RegisterActivity screen = open("", "", "", "", "");
            Spanned text = (Spanned) screen.agreementText.getText();
            // getSpans(7, 8) picks the clickable span covering characters 7 to 8 of the text; [0]
            // throws if the text is laid out with no link there. Clicking starts an activity whose
            // data is the configured link, and getNextStartedActivity takes it off the queue.
            text.getSpans(7, 8, ClickableSpan.class)[0].onClick(screen.agreementText);
            assertEquals("http://127.0.0.1/agreement", shadowOf(screen).getNextStartedActivity().getDataString());
            text.getSpans(12, 13, ClickableSpan.class)[0].onClick(screen.agreementText);
            assertEquals("http://127.0.0.1/privacy", shadowOf(screen).getNextStartedActivity().getDataString());
        } finally {
            // The navigator is a shared singleton, so its link arrays are emptied again even when
            // an assertion fails.
            navigator.userAgreementLinks = new String[0];
            navigator.privacyPolicyLinks = new String[0];
        }
    }

    @Test
    public void anEmptyOrMalformedFieldIsRefusedBeforeTheService() {
        String[] good = {"refused@example.cn", "secret", "secret", "张三", VALID_ID};
        // Each pass blanks one field with two spaces, so a value that is only whitespace must
        // count as empty; the index is named in the assertion message.
        for (int empty = 0; empty < good.length; empty++) {
            String[] input = good.clone();
            input[empty] = "  ";
            RegisterActivity screen = open(input);
            screen.agreeCheckBox.setChecked(true);
            int toasts = ShadowToast.shownToastCount();
            screen.realNameButton.performClick();
            assertEquals("field " + empty, toasts + 1, ShadowToast.shownToastCount());
            assertNull(screen.progressDialog);
        }

        // password confirmation differs: refused, and the delayed hint names it
        RegisterActivity mismatch = open("refused@example.cn", "secret", "secreT", "张三", VALID_ID);
        mismatch.agreeCheckBox.setChecked(true);
        mismatch.realNameButton.performClick();
        // The refusal happens before any progress dialog exists, even though the hint toast only
        // appears after the wait.
        assertNull(mismatch.progressDialog);
        wait(3);
        assertEquals(mismatch.getString(R.string.register_password_hint), ShadowToast.getTextOfLatestToast());

        // a wrong check digit: the delayed hint and the refusal both give the checker's message
        RegisterActivity badId = open("refused@example.cn", "secret", "secret", "张三", "110105194912310021");
        // No click is needed: the delayed hint comes from the typed ID alone, and its text is the
        // checker's message.
        wait(3);
        assertEquals(IdCardChecker.check("110105194912310021"), ShadowToast.getTextOfLatestToast());
        badId.agreeCheckBox.setChecked(true);
        int toasts = ShadowToast.shownToastCount();
        badId.realNameButton.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The refusal toast repeats the same checker message, so a single message source serves
        // both the hint and the refusal.
        assertEquals(IdCardChecker.check("110105194912310021"), ShadowToast.getTextOfLatestToast());
        assertNull(badId.progressDialog);
    }

    @Test
    public void acceptingTheAgreementPromptWithAnEmptyFieldKeepsTheScreen() {
        // The email is empty and the box is unticked, so the click raises the agreement prompt.
        RegisterActivity screen = open("", "secret", "secret", "张三", VALID_ID);
        screen.realNameButton.performClick();
        int toasts = ShadowToast.shownToastCount();
        // Pressing the prompt's positive button ticks the box and submits; idle() runs the posted
        // work without moving the clock, and the empty email then gives one toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(screen.agreeCheckBox.isChecked());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void idCheckerRulesLengthFormatBirthDateAndCheckDigit() {
        // valid: an X check character, a digit one, and a leap day
        assertEquals("", IdCardChecker.check(VALID_ID));
        // A valid number with a digit check character; the next one checks 29 February 2000.
        assertEquals("", IdCardChecker.check("110105201001011232"));
        assertEquals("", IdCardChecker.check("440301200002291237"));

        // Every entry must give a non-empty message, including null, so check accepts null without
        // throwing.
        String[] invalid = {
                null, "", "11010519491231002", "11010519491231002X0",   // length
                "1101051949123100AX", "11010519491231002x", "11010519491231002Y",   // characters
                "440301199902291237", "110105199013010026", "110105209912310029",   // no Feb 29 1999, month 13, future
                "110105199001010038", "110105194912310021"};   // check digit
        for (String id : invalid) {
            String message = IdCardChecker.check(id);
            assertFalse(id, message.isEmpty());
        }
        // each rule gives its own message
        assertFalse(IdCardChecker.check("11010519491231002").equals(IdCardChecker.check("110105194912310021")));
        // A bad birth month and a bad check digit must also produce different messages.
        assertFalse(IdCardChecker.check("110105199013010026").equals(IdCardChecker.check("110105194912310021")));
    }
}
