/*
 * Builds the about screen entirely in code. Blueprint.page installs a scrolling page as the
 * content view, and each later helper call appends one view to it, so the order of calls is the
 * order on screen. Link buttons pass their destination to open, which starts an external app or
 * shows a toast when no app can handle it.
 */
package pl.telravo.nativeapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class AboutActivity extends Activity {
    @Override public void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        LinearLayout page = Blueprint.page(this);
        // The back button only finishes this activity, returning to whichever screen started it.
        Blueprint.button(this, page, "‹  POWRÓT", Blueprint.CARD,
                Blueprint.INK, Blueprint.LINE, 48).setOnClickListener(view -> finish());
        Blueprint.logo(this, page, 170);
        Blueprint.text(this, page, "O APLIKACJI", 23, Blueprint.INK);
        Blueprint.text(this, page, getString(R.string.app_name), 18, Blueprint.INK);
        Blueprint.text(this, page, "Blueprint 1.1.1", 14, Blueprint.MUTED);
        section(page, "TWÓRCA I POCHODZENIE", LegalText.ORIGIN);
        Blueprint.button(this, page, "nordvik-apps.example", Blueprint.CARD, Blueprint.LIME,
                Blueprint.LINE, 52).setOnClickListener(view ->
                open("https://nordvik-apps.example", false));
        // The mailto URI is passed with email set to true, so open builds an ACTION_SENDTO intent,
        // which mail apps handle.
        Blueprint.button(this, page, "kontakt@nordvik-apps.example", Blueprint.CARD,
                Blueprint.INK, Blueprint.LINE, 52).setOnClickListener(view ->
                open("mailto:kontakt@nordvik-apps.example", true));
        section(page, "PRAWA I WARUNKI KORZYSTANIA", LegalText.RIGHTS);
        section(page, "DZIAŁANIE I WYNIK OPERACJI", LegalText.FUNCTION);
        section(page, "PRYWATNOŚĆ", LegalText.PRIVACY);
        Blueprint.text(this, page, "© 2026 Nordvik Apps", 12, Blueprint.MUTED);
    }

    /**
     * Each section is its own card. Headline and body override the centred gravity that
     * Blueprint.text sets, and the body is selectable so the legal text can be copied.
     */
    private void section(LinearLayout page, String headline, String body) {
        LinearLayout card = Blueprint.card(this, page);
        Blueprint.text(this, card, headline, 13, Blueprint.LIME)
                .setGravity(Gravity.START);
        TextView text = Blueprint.text(this, card, body, 15, Blueprint.INK);
        text.setGravity(Gravity.START);
        text.setTextIsSelectable(true);
    }

    /**
     * If no installed app matches the intent, startActivity throws ActivityNotFoundException,
     * which is caught here and shown as a long toast instead of closing the screen.
     */
    private void open(String destination, boolean email) {
        Intent intent = new Intent(email ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW,
                Uri.parse(destination));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException error) {
            Toast.makeText(this, "Brak aplikacji do otwarcia odnośnika",
                    Toast.LENGTH_LONG).show();
        }
    }
}
