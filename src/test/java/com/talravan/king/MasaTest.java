/*
 * Plays a whole match through the app's own screens. It seeds the saved gold, taps play on
 * TopActivity and checks that the gold travels in the started intent. It then drives Masa in a
 * loop: it answers Masa's choice dialog with its first item, or, on the player's turn, taps the
 * first legal card, and lets half a second of main-looper time pass each round until Masa
 * finishes. Afterwards it checks the tap count, the scores, the saved gold and the win or loss
 * dialog TopActivity shows when Masa returns to it.
 */
package com.talravan.king;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MasaTest extends ServerTest {

    @Test
    public void wholeMatchFromPlayButtonSavesGold() {
        // Hazine is kept as a string, so 5000 gold is seeded as "5000" and read back below as a
        // string too.
        prefs().edit().putString("Hazine", "5000").commit();
        TopActivity top = start(null);
        top.findViewById(R.id.gamebutton).performClick();
        Intent game = shadowOf(top).getNextStartedActivity();
        assertEquals(5000, game.getIntExtra("eskihazine", 0));
        Masa masa = Robolectric.buildActivity(Masa.class, game).setup().get();
        int taps = 0;
        while (!masa.isFinishing()) {
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // Only the latest showing dialog, and only if it is Masa's chooseDialog, is answered;
            // any other dialog falls through to the card branch.
            if (dialog != null && dialog.isShowing() && dialog == masa.chooseDialog) {
                shadowOf(dialog).clickOnItem(0);
            } else if (masa.getInt("SiraKimde") == 1 && masa.getInt("OyunTipi") != 0 && masa.lastTrick.equals("")) {
                // A card is tapped only when SiraKimde is 1, OyunTipi is not 0 and lastTrick is
                // empty; the first entry of the comma-separated legalForTurn list is found in
                // handLayout by its tag.
                String card = masa.legalForTurn().split(",")[0];
                View cardView = masa.handLayout.findViewWithTag(card);
                cardView.performClick();
                taps++;
            }
            // Masa's steps run as main-looper work, so without this idle the loop would never see
            // a new turn or the finish.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // One card per trick: 20 games of 13 tricks each give 260 taps.
        assertEquals(20 * 13, taps);
        // total is player 1's score, and sum adds the totals of players 1 to 4.
        int total = prefs().getInt("Oyuncu1ToplamPuan", 0), sum = 0;
        for (int p = 1; p <= 4; p++)
            sum += prefs().getInt("Oyuncu" + p + "ToplamPuan", 0);
        // Eight trump games give +5200 and the twelve penalty games -5200.
        assertEquals(0, sum);
        // The new gold is the old gold plus player 1's total, saved as a string: a total of -300
        // would save "4700".
        assertEquals("" + (5000 + total), prefs().getString("Hazine", ""));
        // The intent back to TopActivity still carries 5000, the gold before the match, not the
        // new amount.
        Intent back = shadowOf(masa).getNextStartedActivity();
        assertEquals(5000, back.getIntExtra("eskihazine", 0));
        Robolectric.buildActivity(TopActivity.class, back).setup();
        String shown = "";
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog instanceof AlertDialog)
                shown += shadowOf((AlertDialog) dialog).getTitle() + " " + shadowOf((AlertDialog) dialog).getMessage() + "\n";
        // The collected dialog text is the failure message, so a miss shows what was on screen. A
        // total of 300 expects "Congratulations! You won 300 gold."; a total of 0 expects the
        // sentence "Sorry! You lost 0 gold." to be absent.
        assertEquals(shown, total != 0, shown.contains((total > 0 ? "Congratulations! You won " : "Sorry! You lost ") + Math.abs(total) + " gold."));
    }
}
