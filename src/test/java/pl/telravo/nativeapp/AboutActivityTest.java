/*
 * Builds the real AboutActivity under Robolectric and checks its page by child position. The tests
 * cover the texts, the logo and four section cards, and the back item finishing the activity. They
 * also check that the website and email items start view and send-to intents, or show a long toast
 * when no app can take them.
 */
package pl.telravo.nativeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * Built in a field initializer, so JUnit's new instance per test gives each method a fresh
     * activity already taken through setup, and a click in one test cannot leak into another.
     */
    private final AboutActivity activity =
            Robolectric.buildActivity(AboutActivity.class).setup().get();

    /** The page inside the ScrollView; its views stand in AboutActivity's call order. */
    private ViewGroup page() {
        // The content frame's first child is the ScrollView and its only child is the page; adding
        // a wrapper layer in AboutActivity breaks every lookup in these tests.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private TextView item(int index) {
        return (TextView) page().getChildAt(index);
    }

    @Test public void showsNameVersionLogoAndSections() {
        assertEquals("START STOP OFF", item(3).getText().toString());
        assertEquals("Blueprint 1.1.1", item(4).getText().toString());
        ImageView logo = (ImageView) page().getChildAt(1);
        assertNotNull(logo.getDrawable());
        String[][] sections = {
                {"TWÓRCA I POCHODZENIE", LegalText.ORIGIN},
                {"PRAWA I WARUNKI KORZYSTANIA", LegalText.RIGHTS},
                {"DZIAŁANIE I WYNIK OPERACJI", LegalText.FUNCTION},
                {"PRYWATNOŚĆ", LegalText.PRIVACY}};
        // Positions of the four cards among the page's children; 6 and 7 between them are the
        // website and email items clicked below, so inserting any view shifts all of these
        // indexes.
        int[] cards = {5, 8, 9, 10};
        for (int i = 0; i < cards.length; i++) {
            ViewGroup card = (ViewGroup) page().getChildAt(cards[i]);
            TextView headline = (TextView) card.getChildAt(0);
            TextView body = (TextView) card.getChildAt(1);
            assertEquals(sections[i][0], headline.getText().toString());
            assertEquals(sections[i][1], body.getText().toString());
            assertTrue(body.isTextSelectable());
        }
    }

    @Test public void backFinishes() {
        item(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test public void websiteOpensView() {
        item(6).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://nordvik-apps.example", started.getDataString());
    }

    @Test public void emailOpensSendTo() {
        item(7).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("mailto:kontakt@nordvik-apps.example", started.getDataString());
    }

    @Test public void noAppShowsToastAndStays() {
        // With checkActivities on, the shadow application refuses intents no installed activity
        // resolves, so the click takes the no-app path instead of recording a started intent.
        shadowOf(activity.getApplication()).checkActivities(true);
        item(6).performClick();
        assertEquals("Brak aplikacji do otwarcia odnośnika", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // The failed link must leave the page open rather than finish it.
        assertFalse(activity.isFinishing());
    }
}
