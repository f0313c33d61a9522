/*
 * Tests Masa's static rule helpers directly and its activity through Robolectric, setting and
 * reading all game state in the shared SharedPreferences file. Activity tests build a Masa on a
 * prepared table, call playCard, cardTapped or startGame, and advance the main looper's clock so
 * scheduled computer moves and pauses run. The Key* classes' picks are checked only through the
 * results of computerCard and legalCards.
 */
package com.talravan.king;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MasaRulesTest {

    /**
     * The same file Masa uses, so tests prepare state here and read results back.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SuperKingUserDataNew", Context.MODE_PRIVATE);
    }

    // A table in the middle of a game: each player holds the two cards given.
    private static Masa tableWith(int oyunTipi, String... hands) {
        SharedPreferences.Editor editor = prefs().edit();
        for (int p = 1; p <= 4; p++)
            editor.putString("Oyuncu" + p + "Taslari", hands[p - 1]);
        // SiraKimde 1 makes setup wait for player 1 with nothing scheduled. The non-empty player 1
        // hand keeps proceed from dealing, and OyunTipi 0 opens the game dialog instead.
        editor.putInt("OyunTipi", oyunTipi).putInt("SiraKimde", 1).putString("Cezalar", ",el1,el2,kiz1,kiz2,").commit();
        return Robolectric.buildActivity(Masa.class).setup().get();
    }

    @Test
    public void legalCardsFollowSuitTrumpAndKeepTrumpsAndHeartsBack() {
        assertEquals("k305,k310,", Masa.legalCards(5, "k102,k305,k310,k401,", "k303,", 0));
        assertEquals("k102,k401,", Masa.legalCards(5, "k102,k401,", "k303,", 0));
        assertEquals("k103,k110,", Masa.legalCards(1, "k103,k110,k301,", "k205,", 0));
        assertEquals("k110,", Masa.legalCards(1, "k103,k110,k301,", "k205,k108,", 0));
        // With an empty table and yasakli 0, the trump in type 1 and the suit 2 card in type 9 are
        // left out; with yasakli 1 both cards are legal.
        assertEquals("k302,", Masa.legalCards(1, "k105,k302,", "", 0));
        assertEquals("k105,k302,", Masa.legalCards(1, "k105,k302,", "", 1));
        assertEquals("k302,", Masa.legalCards(9, "k205,k302,", "", 0));
        assertEquals("k203,", Masa.legalCards(9, "k203,k301,", "k105,", 0));
        assertEquals("k203,", Masa.legalCards(10, "k203,k301,", "k405,", 1));
    }

    @Test
    public void trickGoesToHighestOfLedSuitOrHighestTrump() {
        String[] hands = {"k302,k402,", "k305,k403,", "k309,k404,", "k101,k405,"};
        Masa masa = tableWith(5, hands);
        // Calls playCard directly. Each call ends in proceed, which cancels the computer move it
        // scheduled before, and the looper is never idled, so only these four plays happen.
        masa.playCard(2, "k305");
        masa.playCard(3, "k309");
        masa.playCard(4, "k101");
        masa.playCard(1, "k302");
        // In type 5, k309 is the highest card of led suit 3 and was played second, by player 3.
        assertEquals(3, prefs().getInt("EliKazananOyuncu", 0));
        assertEquals("k305,k309,k101,k302,", prefs().getString("Oyuncu3TaslariAlinan", ""));
        assertEquals(3, prefs().getInt("SiraKimde", 0));

        masa = tableWith(1, hands);
        masa.playCard(2, "k305");
        masa.playCard(3, "k309");
        masa.playCard(4, "k101");
        masa.playCard(1, "k302");
        // In type 1, k101 is a trump and beats the higher suit 3 cards, and playing it set
        // YasakliKagitAtilabilir.
        assertEquals(4, prefs().getInt("EliKazananOyuncu", 0));
        assertEquals(1, prefs().getInt("YasakliKagitAtilabilir", 0));
    }

    @Test
    public void lastTrickIsPlayedOutWhenThePersonLeadsHisLastCard() {
        Masa masa = tableWith(5, "k302,", "k305,", "k309,", "k101,");
        // Player 1 leads; three computer moves at 400 ms each plus the 2000 ms pause after the
        // last trick fit within the 4 seconds idled.
        masa.cardTapped("k302");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Player 3 took the one trick with k309, worth -50 in type 5.
        assertEquals(-50, prefs().getInt("Oyuncu3ToplamPuan", 0));
        // The next proceed found both hand and table empty and dealt, so SonDagitan went from 0 to
        // 1.
        assertEquals(1, prefs().getInt("SonDagitan", 0));
        assertEquals(13, prefs().getString("Oyuncu1Taslari", "").split(",").length);
    }

    @Test
    public void eachGameTypeScoresItsPoints() {
        // Eight keys of five characters make 40 characters, which is two tricks.
        String twoTricks = "k101,k102,k103,k104,k105,k106,k107,k108,";
        assertEquals(100, Masa.gamePoints(3, twoTricks, 1, 2, 3));
        assertEquals(-100, Masa.gamePoints(5, twoTricks, 1, 2, 3));
        assertEquals(-200, Masa.gamePoints(6, "k111,k311,k305,k113,", 1, 2, 3));
        assertEquals(-120, Masa.gamePoints(7, "k110,k212,k305,k113,", 1, 2, 3));
        // Player 2 took both of the last two tricks, so -180 twice.
        assertEquals(-360, Masa.gamePoints(8, twoTricks, 2, 2, 2));
        assertEquals(-180, Masa.gamePoints(8, twoTricks, 3, 3, 2));
        assertEquals(0, Masa.gamePoints(8, twoTricks, 1, 3, 2));
        assertEquals(-60, Masa.gamePoints(9, "k201,k213,k305,k102,", 1, 2, 3));
        assertEquals(-320, Masa.gamePoints(10, "k201,k212,k305,k102,", 1, 2, 3));
        assertEquals(0, Masa.gamePoints(10, "k201,k213,k305,k102,", 1, 2, 3));
    }

    @Test
    public void dealGivesThirteenOfFiftyTwoDistinctCardsEach() {
        Set<String> cards = new HashSet<>();
        // A fixed seed makes the deal repeatable; 52 distinct keys across four hands of 13 means
        // no card is dealt twice.
        for (String hand : Masa.deal(new Random(7))) {
            assertEquals(13, hand.split(",").length);
            cards.addAll(Arrays.asList(hand.split(",")));
        }
        assertEquals(52, cards.size());
    }

    @Test
    public void choicesKeepTwoTrumpsAndThreePenaltiesAPlayer() {
        assertEquals(Arrays.asList(5, 6), Masa.choices(2, 0, ",el1,kiz2,"));
        assertEquals(Arrays.asList(1, 2, 3, 4), Masa.choices(0, 3, ",el1,kiz2,"));
        assertEquals(Arrays.asList(1, 2, 3, 4, 9, 10), Masa.choices(1, 2, ",kupa2,rifki1,"));
        // Suit 3 is the longest, with three cards.
        assertEquals(3, Masa.computerChoice("k101,k301,k302,k303,k401,", 1, 0, ",el1,"));
        // With two trumps used, the first Cezalar entry, erkek, gives type 7.
        assertEquals(7, Masa.computerChoice("k101,k301,k302,k303,k401,", 2, 0, ",erkek2,kupa1,"));

        Masa masa = tableWith(0, "k101,", "k102,", "k103,", "k104,");
        // Type 6 removes the first kiz entry and counts one penalty for player 2.
        masa.startGame(2, 6);
        assertEquals(",el1,el2,kiz2,", prefs().getString("Cezalar", ""));
        assertEquals(1, prefs().getInt("Oyuncu2CezaSayisi", 0));
        assertEquals(6, prefs().getInt("OyunTipi", 0));
    }

    @Test
    public void computerPlayersPickByTheirGamesCardLogic() {
        assertEquals("k110", Masa.computerCard(1, "k103,k110,k305,", "", "", 0));
        assertEquals("k302", Masa.computerCard(5, "k302,k309,", "k305", "k305", 0));
        assertEquals("k111", Masa.computerCard(6, "k105,k111,", "k112", "k112", 0));
        assertEquals("k112", Masa.computerCard(7, "k104,k112,", "k113", "k113", 0));
        // fallbackFlag is static and outlives earlier calls, so it is zeroed before checking that
        // the type 9 pick sets it.
        Masa.setFallbackFlag(0);
        assertEquals("k211", Masa.computerCard(9, "k203,k211,", "k105", "k105", 0));
        assertEquals(1, Masa.fallbackFlag);
        assertEquals("k212", Masa.computerCard(10, "k203,k212,", "k105", "k105", 0));
    }

    @Test
    public void recreatedMasaGoesOnWithTheGame() {
        // With no player 1 hand and no table, setup deals: dealer 1, and player 2 chooses and
        // leads, then the computers play until player 1's turn.
        prefs().edit().putString("Oyuncu1Taslari", "").putString("Cezalar", ",el1,el2,").commit();
        ActivityController<Masa> controller = Robolectric.buildActivity(Masa.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        String hand = prefs().getString("Oyuncu1Taslari", ""), table = prefs().getString("OrtadakiTaslar", "");
        assertEquals(1, prefs().getInt("SonDagitan", 0));
        // Three cards lie on the table, from seats 2, 3 and 4, and player 1 is to move.
        assertEquals(3, table.split(",").length);
        // The new activity reads the same prefs and, since player 1's hand is not empty, neither
        // deals again nor plays for anyone.
        controller.recreate();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(hand, prefs().getString("Oyuncu1Taslari", ""));
        assertEquals(table, prefs().getString("OrtadakiTaslar", ""));
        assertEquals(1, prefs().getInt("SonDagitan", 0));
        LinearLayout rows = controller.get().handLayout;
        // Player 1 still holds 13 cards, drawn as rows of 7 and 6.
        assertEquals(13, ((LinearLayout) rows.getChildAt(0)).getChildCount() + ((LinearLayout) rows.getChildAt(1)).getChildCount());
    }
}
