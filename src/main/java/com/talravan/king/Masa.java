/*
 * Runs one table of a four-seat card match: player 1 picks games and plays by tapping, and seats 2
 * to 4 are played by the computer. All game state lives in the SharedPreferences file, so proceed
 * can always work out the next step from it. It deals when hands and table are empty, asks for a
 * game while OyunTipi is 0, and otherwise schedules a computer move or waits for a tap. playCard
 * is where a card leaves a hand; it settles tricks, scores a finished game and hands control back
 * to proceed through the Handler. Cards are keys like "k105": 'k', a suit digit 1 to 4 and a
 * two-digit number 01 to 13, and every list ends with a comma.
 */
package com.talravan.king;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.keys.KeyChoiceLookup;
import app.keys.KeyFilter;
import app.keys.KeyGroupLookup;
import app.keys.KeyLookup;
import app.keys.KeyResolverPrimary;
import app.keys.KeyResolverSecondary;
import app.keys.KeySelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Masa extends AppCompatActivity {

    /**
     * Static, so it is shared by every Masa instance and by direct calls. dealGame zeroes it each
     * deal, and playCard reads it whenever a card is played.
     */
    public static int fallbackFlag = 0;
    /**
     * Indexed by suit digit minus one, so suit 1 uses SUITS[0].
     */
    public static final String[] SUITS = {"\u2663", "\u2665", "\u2660", "\u2666"};
    /**
     * Indexed by card number minus one: number 1 shows as "2", 11 as "Q" and 13 as "A".
     */
    public static final String[] RANKS = {"2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A"};
    // The penalties of "Cezalar", in OyunTipi order from 5.
    public static final String[] CEZALAR = {"el", "kiz", "erkek", "soniki", "kupa", "rifki"};

    /**
     * Set in onCreate, and every getter and editor below uses this one file, so nothing here works
     * before onCreate.
     */
    public SharedPreferences prefs;
    /**
     * Main-thread handler for delayed computer moves and trick pauses; proceed and onDestroy clear
     * all of its pending posts.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Gold the match started from, passed in by the launching intent; endMatch adds player 1's
     * total to it.
     */
    public int eskiHazine;
    public TextView infoView, totalsView;
    /**
     * Indexed by player number 1 to 4, so slot 0 stays null.
     */
    public TextView[] seatViews = new TextView[5];
    public LinearLayout handLayout;
    /**
     * lastTrick and lastOrder keep a just-finished trick on screen until the delayed proceed
     * clears lastTrick, and taps are ignored while it is non-empty. gameResult holds a finished
     * game's score line until startGame clears it.
     */
    public String lastTrick = "", lastOrder = "", gameResult = "";
    public AlertDialog chooseDialog;

    // The first of the candidate keys that the hand holds, else "". Both lists end with a comma.
    public static String firstMatch(String hand, String candidates) {
        // Candidate order decides the winner, not hand order: hand "k102,k305," with candidates
        // "k305,k102," gives "k305". Putting a comma in front of the hand lets its first entry
        // match too, so only whole entries ever match.
        for (String key : candidates.split(","))
            if (!key.equals("") && ("," + hand).contains("," + key + ","))
                return key;
        return "";
    }

    /**
     * findKey, matchKeys and matchKey each return firstMatch's result for the same arguments.
     */
    public static String findKey(String hand, String candidates) {
        return firstMatch(hand, candidates);
    }

    public static String matchKeys(String hand, String candidates) {
        return firstMatch(hand, candidates);
    }

    public static String matchKey(String hand, String candidates) {
        return firstMatch(hand, candidates);
    }

    // "k105" gives "05".
    public static String keyNumber(String key) {
        // Relies on every key being exactly four characters, with the number in characters 2 and
        // 3.
        return key.substring(2, 4);
    }

    public static void setFallbackFlag(int flag) {
        fallbackFlag = flag;
    }

    public static int suit(String card) {
        // The digit after 'k' as an int, so "k305" gives 3.
        return card.charAt(1) - '0';
    }

    public static int number(String card) {
        // Parses the two-digit part, so "k110" gives 10 and "05" gives 5.
        return Integer.parseInt(keyNumber(card));
    }

    public static String label(String card) {
        // "k111" gives SUITS[0] followed by RANKS[10], which is "Q".
        return SUITS[suit(card) - 1] + RANKS[number(card) - 1];
    }

    public static boolean holds(String list, String card) {
        // Whole-entry test on a comma-ended list; an empty list holds nothing.
        return ("," + list).contains("," + card + ",");
    }

    // The 52 cards shuffled, 13 to each player, each hand in key order.
    public static String[] deal(Random random) {
        List<String> deck = new ArrayList<>();
        for (int s = 1; s <= 4; s++)
            for (int n = 1; n <= 13; n++)
                deck.add("k" + s + (n < 10 ? "0" : "") + n);
        // The caller's Random decides the order, so a seeded one repeats the same deal.
        Collections.shuffle(deck, random);
        String[] hands = new String[4];
        for (int p = 0; p < 4; p++) {
            // Copies the 13-card slice because subList is a view of the deck, and sorting the view
            // would reorder the deck itself.
            List<String> hand = new ArrayList<>(deck.subList(p * 13, p * 13 + 13));
            Collections.sort(hand);
            // The trailing comma gives the comma-ended form that holds and firstMatch expect.
            hands[p] = TextUtils.join(",", hand) + ",";
        }
        return hands;
    }

    // The hand's cards that KeySelector allows on the table's cards, in play order.
    public static String legalCards(int oyunTipi, String hand, String table, int yasakli) {
        // Candidates come from KeySelector given the game type, hand, table and yasakli. The loop
        // only keeps hand order and drops entries the hand lacks: type 5 with hand
        // "k102,k305,k310,k401," on table "k303," gives "k305,k310,".
        String candidates = KeySelector.selectKeys(oyunTipi, hand, table, yasakli);
        StringBuilder legal = new StringBuilder();
        for (String card : hand.split(","))
            if (!card.equals("") && holds(candidates, card))
                legal.append(card).append(",");
        return legal.toString();
    }

    // A computer player's card among the legal ones, by the card logic of the game type.
    public static String computerCard(int oyunTipi, String legal, String ilkKagit, String enBuyukKagit, int yasakli) {
        String card;
        // Types 1 to 4 share one picker, as do 5 and 8. Types 6, 7 and 9 each have their own, and
        // every other value goes to KeyResolverSecondary.
        if (oyunTipi <= 4)
            card = KeyLookup.lookup(legal, enBuyukKagit);
        else if (oyunTipi == 5 || oyunTipi == 8)
            card = KeyFilter.filterKeys(legal, enBuyukKagit);
        else if (oyunTipi == 6)
            card = KeyChoiceLookup.findKeys(legal, enBuyukKagit);
        else if (oyunTipi == 7)
            card = KeyGroupLookup.findKeys(legal, enBuyukKagit);
        else if (oyunTipi == 9)
            card = KeyResolverPrimary.resolve(legal, ilkKagit, yasakli);
        else
            card = KeyResolverSecondary.resolve(legal, ilkKagit, yasakli);
        // An empty pick falls back to the first legal card, so legal must hold at least one card,
        // or indexOf returns -1 and substring throws.
        return card.equals("") ? legal.substring(0, legal.indexOf(',')) : card;
    }

    // The games a player may choose: a trump while he has chosen under two, a penalty left while under three.
    public static List<Integer> choices(int kozSayisi, int cezaSayisi, String cezalar) {
        List<Integer> list = new ArrayList<>();
        // The count test sits in the loop condition, so a chooser with two trumps gets no trump
        // type at all; three penalties likewise block types 5 to 10.
        for (int tip = 1; tip <= 4 && kozSayisi < 2; tip++)
            list.add(tip);
        for (int tip = 5; tip <= 10 && cezaSayisi < 3; tip++)
            if (cezalar.contains("," + CEZALAR[tip - 5]))
                list.add(tip);
        return list;
    }

    // A computer player's game: a trump in his longest suit while he may, else the first penalty left.
    public static int computerChoice(String hand, int kozSayisi, int cezaSayisi, String cezalar) {
        if (kozSayisi < 2) {
            // Indexed by suit digit, with slot 0 unused.
            int[] count = new int[5];
            for (String card : hand.split(","))
                count[suit(card)]++;
            int best = 1;
            // Only a strictly greater count wins, so ties keep the lower suit.
            // "k101,k301,k302,k303,k401," counts 1, 0, 3, 1 and picks 3.
            for (int s = 2; s <= 4; s++)
                if (count[s] > count[best])
                    best = s;
            return best;
        }
        // Takes the first Cezalar entry, drops its trailing digit and returns 5 plus its CEZALAR
        // index: ",erkek2,kupa1," gives "erkek", index 2, type 7. Cezalar needs at least one entry
        // here, or substring throws.
        String first = cezalar.substring(1, cezalar.indexOf(',', 1));
        return 5 + Arrays.asList(CEZALAR).indexOf(first.substring(0, first.length() - 1));
    }

    // A player's points for a game from the cards he took; winner12 and winner13 took the last two tricks.
    public static int gamePoints(int oyunTipi, String alinan, int player, int winner12, int winner13) {
        // Each trick adds four 5-character keys, 20 characters, to the taken list, so eight cards
        // give 2 tricks.
        int tricks = alinan.length() / 20, points = 0;
        if (oyunTipi <= 4)
            return 50 * tricks;
        if (oyunTipi == 5)
            return -50 * tricks;
        if (oyunTipi == 8)
            return (player == winner12 ? -180 : 0) + (player == winner13 ? -180 : 0);
        // Other types score per card taken. Type 6 gives -100 per number 11 ("Q"), type 7 gives
        // -60 per 10 or 12 ("J", "K"), type 9 gives -30 per suit 2 card, and type 10 gives -320
        // for "k212" alone. Type 7 with "k110,k212,k305,k113," scores -120.
        for (String card : alinan.split(",")) {
            if (card.equals(""))
                continue;
            if (oyunTipi == 6 && number(card) == 11)
                points -= 100;
            if (oyunTipi == 7 && (number(card) == 10 || number(card) == 12))
                points -= 60;
            if (oyunTipi == 9 && suit(card) == 2)
                points -= 30;
            if (oyunTipi == 10 && card.equals("k212"))
                points -= 320;
        }
        return points;
    }

    /**
     * Missing keys read as 0, and as "" in getStr. That is how a fresh file reads as no game
     * chosen, no cards and empty lists.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public String getStr(String key) {
        return prefs.getString(key, "");
    }

    public String playerName(int p) {
        // Player 1 gets R.string.sen; others get R.string.oyuncu with "xxx" replaced by their
        // number.
        return p == 1 ? getString(R.string.sen) : getString(R.string.oyuncu).replace("xxx", "" + p);
    }

    /**
     * Used for every text on this screen, not only cards: white, 12sp, centered.
     */
    public TextView createCardView(String text) {
        TextView tView = new TextView(this);
        tView.setTextColor(Color.WHITE);
        tView.setTextSize(12);
        tView.setText(text);
        tView.setGravity(Gravity.CENTER);
        return tView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Start and the tests open the same file name, so all of them see one shared state.
        prefs = getSharedPreferences("SuperKingUserDataNew", MODE_PRIVATE);
        // 0 when the intent carries no such extra.
        eskiHazine = getIntent().getIntExtra("eskihazine", 0);

        RelativeLayout rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.parseColor("#006227"));

        LinearLayout topLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams topLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLayout.setLayoutParams(topLp);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        topLayout.setPadding(10, 10, 10, 10);
        infoView = createCardView("");
        totalsView = createCardView("");
        totalsView.setTextColor(Color.rgb(235, 205, 10));
        topLayout.addView(infoView);
        topLayout.addView(totalsView);
        rootLayout.addView(topLayout);

        handLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams handLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        handLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        handLp.setMargins(0, 0, 0, 20);
        handLayout.setLayoutParams(handLp);
        handLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(handLayout);

        LinearLayout tableLayout = new LinearLayout(this);
        // Ids are assigned before the table's BELOW and ABOVE rules read getId; without them getId
        // returns View.NO_ID and the rules would anchor to nothing.
        topLayout.setId(View.generateViewId());
        handLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams tableLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tableLp.addRule(RelativeLayout.BELOW, topLayout.getId());
        tableLp.addRule(RelativeLayout.ABOVE, handLayout.getId());
        tableLayout.setLayoutParams(tableLp);
        tableLayout.setGravity(Gravity.CENTER_VERTICAL);
        tableLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout sides = new LinearLayout(this);
        // All four seats first get equal weight. Seats 3 and 1 are then switched to full width, so
        // 3 sits on top, 2 and 4 sit side by side in the middle, and 1 is at the bottom.
        for (int p : new int[]{3, 2, 4, 1}) {
            seatViews[p] = createCardView("");
            seatViews[p].setPadding(0, 20, 0, 20);
            seatViews[p].setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        sides.addView(seatViews[2]);
        sides.addView(seatViews[4]);
        seatViews[3].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        seatViews[1].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tableLayout.addView(seatViews[3]);
        tableLayout.addView(sides);
        tableLayout.addView(seatViews[1]);
        rootLayout.addView(tableLayout);

        setContentView(rootLayout);

        // Because all state comes from prefs, this same call resumes a saved game after the
        // activity is recreated.
        proceed();
    }

    @Override
    public void onDestroy() {
        // Drops pending computer moves and trick pauses so that none runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Goes on from the saved game: deals, has the game chosen, or lets the next player play.
    public void proceed() {
        // Clears anything already scheduled, so a tap or a direct playCard never leaves an older
        // computer move queued beside the new one.
        handler.removeCallbacksAndMessages(null);
        if (isFinishing())
            return;
        // Player 1's hand and the table are both empty before the first deal and after a game's
        // last trick.
        if (getStr("Oyuncu1Taslari").equals("") && getStr("OrtadakiTaslar").equals("")) {
            int played = 0;
            for (int p = 1; p <= 4; p++)
                played += getInt("Oyuncu" + p + "KozSayisi") + getInt("Oyuncu" + p + "CezaSayisi");
            // Each game adds one to its chooser's KozSayisi or CezaSayisi, and 20 is four players
            // times two trumps and three penalties, the most that choices allows.
            if (played == 20) {
                endMatch();
                return;
            }
            dealGame();
        }
        showTable();
        // OyunTipi 0 means no game has been chosen. On player 1's turn in a chosen game nothing is
        // scheduled, and the tap drives play.
        if (getInt("OyunTipi") == 0)
            chooseGame();
        else if (getInt("SiraKimde") != 1)
            handler.postDelayed(this::computerPlays, 400);
    }

    public void dealGame() {
        // Rotates the dealer, so 0 in a fresh file gives 1 and 4 gives 1. The player after the
        // dealer then chooses and leads.
        int dealer = getInt("SonDagitan") % 4 + 1;
        String[] hands = deal(new Random());
        SharedPreferences.Editor editor = prefs.edit();
        for (int p = 1; p <= 4; p++) {
            editor.putString("Oyuncu" + p + "Taslari", hands[p - 1]);
            editor.putString("Oyuncu" + p + "TaslariAlinan", "");
        }
        // The table is already clear: resetGameState cleared it, and each game's last trick clears it.
        editor.putInt("OyunTipi", 0);
        editor.putInt("YasakliKagitAtilabilir", 0);
        editor.putInt("SonDagitan", dealer);
        editor.putInt("SiraKimde", dealer % 4 + 1);
        // commit writes synchronously, so the reads that follow see the new deal.
        editor.commit();
        // Resets the static flag so a value from the last game does not reach playCard.
        setFallbackFlag(0);
    }

    public void chooseGame() {
        // After a deal, SiraKimde still names the player after the dealer, so that player chooses.
        final int chooser = getInt("SiraKimde");
        int kozSayisi = getInt("Oyuncu" + chooser + "KozSayisi"), cezaSayisi = getInt("Oyuncu" + chooser + "CezaSayisi");
        String cezalar = getStr("Cezalar");
        if (chooser != 1) {
            // A computer chooser picks at once, with no dialog.
            startGame(chooser, computerChoice(getStr("Oyuncu" + chooser + "Taslari"), kozSayisi, cezaSayisi, cezalar));
            return;
        }
        final List<Integer> options = choices(kozSayisi, cezaSayisi, cezalar);
        String[] names = getResources().getStringArray(R.array.oyunadlari);
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++)
            labels[i] = names[options.get(i) - 1];
        // Not cancelable, because dismissing it would leave OyunTipi at 0 with nothing to move the
        // game on.
        chooseDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.oyunsec)
                .setItems(labels, (dialog, which) -> startGame(1, options.get(which)))
                .setCancelable(false)
                .show();
    }

    public void startGame(int chooser, int oyunTipi) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("OyunTipi", oyunTipi);
        // A trump adds to the chooser's KozSayisi. A penalty adds to CezaSayisi and removes the
        // first entry of that name with any digit: ",el1,el2,kiz1,kiz2," after type 6 becomes
        // ",el1,el2,kiz2,".
        if (oyunTipi <= 4)
            editor.putInt("Oyuncu" + chooser + "KozSayisi", getInt("Oyuncu" + chooser + "KozSayisi") + 1);
        else {
            editor.putInt("Oyuncu" + chooser + "CezaSayisi", getInt("Oyuncu" + chooser + "CezaSayisi") + 1);
            editor.putString("Cezalar", getStr("Cezalar").replaceFirst("," + CEZALAR[oyunTipi - 5] + "\\d,", ","));
        }
        editor.commit();
        // Clears the last game's score line so showTable shows the new game's name.
        gameResult = "";
        // SiraKimde is left unchanged, so the chooser also leads the first trick.
        proceed();
    }

    public String legalForTurn() {
        int sira = getInt("SiraKimde");
        return legalCards(getInt("OyunTipi"), getStr("Oyuncu" + sira + "Taslari"), getStr("OrtadakiTaslar"), getInt("YasakliKagitAtilabilir"));
    }

    public void computerPlays() {
        int sira = getInt("SiraKimde");
        // Passes the trick's first and highest card along with the current legal cards.
        String card = computerCard(getInt("OyunTipi"), legalForTurn(), getStr("YerdekiIlkKagit"), getStr("YerdekiEnBuyukKagit"), getInt("YasakliKagitAtilabilir"));
        playCard(sira, card);
    }

    // The person's tap: only a legal card on his turn is played.
    public void cardTapped(String card) {
        // Besides turn and legality, taps are ignored while OyunTipi is 0 and while a finished
        // trick is still shown.
        if (getInt("OyunTipi") != 0 && getInt("SiraKimde") == 1 && lastTrick.equals("") && holds(legalForTurn(), card))
            playCard(1, card);
    }

    public void playCard(int player, String card) {
        int oyunTipi = getInt("OyunTipi");
        String table = getStr("OrtadakiTaslar");
        // A new trick restarts the order string, which pairs table positions with players, e.g.
        // "2,3,4,1,".
        String order = (table.equals("") ? "" : getStr("OynamaSirasi")) + player + ",";
        // The first card of a trick sets the suit that the others follow.
        String ilk = table.equals("") ? card : getStr("YerdekiIlkKagit");
        String enBuyuk = getStr("YerdekiEnBuyukKagit"), enBuyukKoz = getStr("YerdekiEnBuyukKoz");
        // Only cards of the led suit can become the highest; a higher card of another suit is
        // ignored.
        if (suit(card) == suit(ilk) && (enBuyuk.equals("") || number(card) > number(enBuyuk)))
            enBuyuk = card;
        // In types 1 to 4 the type number is also the trump suit digit, so type 3 makes suit 3
        // trump.
        if (oyunTipi <= 4 && suit(card) == oyunTipi && (enBuyukKoz.equals("") || number(card) > number(enBuyukKoz)))
            enBuyukKoz = card;
        table += card + ",";

        SharedPreferences.Editor editor = prefs.edit();
        // Once set, YasakliKagitAtilabilir stays 1 until dealGame resets it. It is set by a trump
        // in types 1 to 4, by a suit 2 card in types 9 and up, or whenever the static flag is 1.
        if ((oyunTipi <= 4 && suit(card) == oyunTipi) || (oyunTipi >= 9 && suit(card) == 2) || fallbackFlag == 1)
            editor.putInt("YasakliKagitAtilabilir", 1);
        // Removes the card as a whole entry; the added leading comma lets the first card match,
        // and substring(1) drops it again.
        editor.putString("Oyuncu" + player + "Taslari", ("," + getStr("Oyuncu" + player + "Taslari")).replace("," + card + ",", ",").substring(1));
        editor.putString("OynamaSirasi", order);

        // Each card takes five characters, so under 20 means fewer than four cards: the trick goes
        // on with the next seat, and seat 4 wraps to 1.
        if (table.length() < 20) {
            editor.putString("OrtadakiTaslar", table);
            editor.putString("YerdekiIlkKagit", ilk);
            editor.putString("YerdekiEnBuyukKagit", enBuyuk);
            editor.putString("YerdekiEnBuyukKoz", enBuyukKoz);
            editor.putInt("SiraKimde", player % 4 + 1);
            editor.commit();
            proceed();
            return;
        }

        // The trick goes to the highest trump, else to the highest card of the led suit.
        String best = enBuyukKoz.equals("") ? enBuyuk : enBuyukKoz;
        // best's position in the table matches its player's position in order. Table
        // "k305,k309,k101,k302," with order "2,3,4,1," and best "k309" gives index 1, player 3.
        int winner = Integer.parseInt(order.split(",")[Arrays.asList(table.split(",")).indexOf(best)]);
        // The whole trick is added to the winner's taken list, which gamePoints later measures and
        // scans.
        editor.putString("Oyuncu" + winner + "TaslariAlinan", getStr("Oyuncu" + winner + "TaslariAlinan") + table);
        editor.putInt("EliKazananOyuncu", winner);
        // The winner leads the next trick.
        editor.putInt("SiraKimde", winner);
        editor.putString("OrtadakiTaslar", "");
        editor.putString("YerdekiIlkKagit", "");
        editor.putString("YerdekiEnBuyukKagit", "");
        editor.putString("YerdekiEnBuyukKoz", "");
        // Committed before the check below, so the taken lists read by gamePoints already include
        // this trick.
        editor.commit();
        // Kept in fields while prefs already hold an empty table, so showTable can still draw the
        // finished trick.
        lastTrick = table;
        lastOrder = order;

        // Every hand loses one card per trick, so when the fourth card's player is out of cards,
        // the game is over.
        if (getStr("Oyuncu" + player + "Taslari").equals("")) {
            // The last trick's leader took the twelfth trick.
            int winner12 = Integer.parseInt(order.substring(0, order.indexOf(',')));
            StringBuilder result = new StringBuilder(getString(R.string.oyunbitti));
            editor = prefs.edit();
            for (int p = 1; p <= 4; p++) {
                // winner here is the winner of the thirteenth trick.
                int points = gamePoints(oyunTipi, getStr("Oyuncu" + p + "TaslariAlinan"), p, winner12, winner);
                // Adds to the running ToplamPuan, which endMatch later reads for player 1.
                editor.putInt("Oyuncu" + p + "ToplamPuan", getInt("Oyuncu" + p + "ToplamPuan") + points);
                result.append("  ").append(playerName(p)).append(" ").append(points);
            }
            editor.commit();
            gameResult = result.toString();
        }
        showTable();
        // Pauses 800 ms after a trick or 2000 ms after a game. Then lastTrick is cleared and
        // proceed deals, asks for the next game or goes on.
        handler.postDelayed(() -> {
            lastTrick = "";
            proceed();
        }, gameResult.equals("") ? 800 : 2000);
    }

    public void showTable() {
        int oyunTipi = getInt("OyunTipi"), sira = getInt("SiraKimde");
        // A finished game's score line replaces the turn text until startGame clears it.
        if (!gameResult.equals(""))
            infoView.setText(gameResult);
        else if (oyunTipi == 0)
            infoView.setText(getString(R.string.oyunsec) + ": " + playerName(sira));
        else
            infoView.setText(getResources().getStringArray(R.array.oyunadlari)[oyunTipi - 1] + " - " + getString(R.string.sirasi).replace("xxx", playerName(sira)));

        StringBuilder totals = new StringBuilder();
        for (int p = 1; p <= 4; p++)
            totals.append(playerName(p)).append(": ").append(getInt("Oyuncu" + p + "ToplamPuan")).append("   ");
        totalsView.setText(totals.toString().trim());

        // During the pause after a trick, the kept trick and order are drawn instead of the
        // stored, now empty table.
        String table = lastTrick.equals("") ? getStr("OrtadakiTaslar") : lastTrick;
        List<String> order = Arrays.asList((lastTrick.equals("") ? getStr("OynamaSirasi") : lastOrder).split(","));
        String[] cards = table.split(",");
        for (int p = 1; p <= 4; p++) {
            // Each seat shows the card at its own position in the order; a player who has not
            // played yet shows only the name.
            int i = order.indexOf("" + p);
            seatViews[p].setText(playerName(p) + (table.equals("") || i < 0 || i >= cards.length ? "" : "\n" + label(cards[i])));
        }

        String hand = getStr("Oyuncu1Taslari");
        // Cards are marked legal only on player 1's turn in a chosen game with no finished trick
        // showing; otherwise all are gray.
        String legal = oyunTipi != 0 && sira == 1 && lastTrick.equals("") ? legalForTurn() : "";
        handLayout.removeAllViews();
        LinearLayout row = null;
        // "".split(",") gives one empty entry, so an empty hand is handled apart and shows no
        // cards.
        String[] handCards = hand.equals("") ? new String[0] : hand.split(",");
        for (int i = 0; i < handCards.length; i++) {
            // Seven cards per row, so 13 cards make rows of 7 and 6.
            if (i % 7 == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                handLayout.addView(row);
            }
            final String card = handCards[i];
            TextView cardView = createCardView(label(card));
            cardView.setTag(card);
            cardView.setBackgroundColor(holds(legal, card) ? Color.WHITE : Color.LTGRAY);
            // Even suit digits, 2 and 4, are drawn red, and odd ones black.
            cardView.setTextColor(suit(card) % 2 == 0 ? Color.parseColor("#c62828") : Color.BLACK);
            LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(0, 80, 1f);
            cardLp.setMargins(3, 3, 3, 3);
            cardView.setLayoutParams(cardLp);
            // Taps still go through cardTapped, so tapping a gray card does nothing.
            cardView.setOnClickListener(v -> cardTapped(card));
            row.addView(cardView);
        }
    }

    // After the twentieth game: the gold becomes eskihazine plus the person's total.
    public void endMatch() {
        // Stored as a string. With eskihazine 1000 and a total of -250 it becomes "750", and
        // commit writes it before TopActivity starts.
        prefs.edit().putString("Hazine", "" + (eskiHazine + getInt("Oyuncu1ToplamPuan"))).commit();
        Intent i = new Intent(this, TopActivity.class);
        // Passes on the unchanged starting gold, not the new sum.
        i.putExtra("eskihazine", eskiHazine);
        startActivity(i);
        finish();
    }
}
