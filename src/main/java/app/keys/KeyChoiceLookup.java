/*
 * Picks a key for a hand by passing Masa.findKey one comma-separated candidate list after another,
 * most preferred first, and stopping at the first non-empty answer. The two characters k1 to k4 at
 * the start of highestKey choose which group's lists come first. Each branch then falls back to
 * lists that span all four groups. The public static fields candidates and result are shared by
 * every call and rewritten at each step, so afterwards they hold the last list tried and its
 * answer.
 */
package app.keys;

import com.talravan.king.Masa;

public class KeyChoiceLookup {
	/**
	 * Holds the list given to the latest Masa.findKey call, written as comma-separated keys with a
	 * trailing comma, as in "k111,k211,k311,k411,".
	 */
	public static String candidates = "";
	/**
	 * Holds the answer of the latest Masa.findKey call. The code reads the empty string as no
	 * match, and each fallback step below tests for it.
	 */
	public static String result = "";
  // Tries candidate key lists in order of preference until Masa.findKey finds a match.
  public static String findKeys(String hand, String highestKey) {
    // Both fields are reset first so that values from an earlier call do not reach this call's
    // empty-string checks or its return value.
    candidates = "";
    result = "";

		// With no highestKey, keys 01 to 10 of every group come first, then the 11 keys, then the 12 and
		// 13 keys. The method returns here before the prefix checks.
		if (highestKey.equals("")) {
			candidates =	"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,";
    	result = Masa.findKey(hand, candidates);

			if (result.equals("")) {
		    candidates = "k111,k211,k311,k411,";
    		result = Masa.findKey(hand, candidates);
			}

			if (result.equals("")) {
		    candidates = "k112,k113,k212,k213,k312,k313,k412,k413,";
    		result = Masa.findKey(hand, candidates);
			}
	    return result;
		}


		// A non-empty highestKey needs at least four characters, with digits in the third and fourth
		// places. Otherwise substring or parseInt throws. Any prefix other than k1 to k4 leaves
		// the result empty.
		if(highestKey.substring(0,2).equals("k1")) {

			if(Integer.parseInt(highestKey.substring(2,4)) > 11) {
				candidates =	"k111,";
        result = Masa.findKey(hand, candidates);
			} else {
				candidates =	"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,";
        result = Masa.findKey(hand, candidates);
			}

			// The next steps try the group's 12 and 13 keys, then k111 on its own, whichever list
			// was tried first.
			if(result.equals("")) {
				candidates =	"k112,k113,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k111,";
        result = Masa.findKey(hand, candidates);
			}

			// The search widens in stages: the whole k1 group, then the 11 keys of all groups,
			// then the 12 and 13 keys of all groups, and last all 52 keys from k101 to k413.
			if(result.equals("")) {
				candidates =	"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k111,k211,k311,k411,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k112,k113,k212,k213,k312,k313,k412,k413,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
        result = Masa.findKey(hand, candidates);
			}
		}

		// The k2, k3 and k4 branches repeat the k1 order with their own group digit. The prefixes
		// differ, so at most one branch runs and no branch overwrites another's answer.
		if(highestKey.substring(0,2).equals("k2")) {

			// Example: "k213" parses to 13 > 11, so k211 is tried first. "k211" parses to 11,
			// which is not above 11, so k201 to k210 come first.
			if(Integer.parseInt(highestKey.substring(2,4)) > 11) {
				candidates =	"k211,";
        result = Masa.findKey(hand, candidates);
			} else {
				candidates =	"k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k212,k213,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k211,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k111,k211,k311,k411,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k112,k113,k212,k213,k312,k313,k412,k413,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
        result = Masa.findKey(hand, candidates);
			}

		}

		if(highestKey.substring(0,2).equals("k3")) {

			if(Integer.parseInt(highestKey.substring(2,4)) > 11) {
				candidates =	"k311,";
        result = Masa.findKey(hand, candidates);
			} else {
				candidates =	"k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k312,k313,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k311,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k111,k211,k311,k411,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k112,k113,k212,k213,k312,k313,k412,k413,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
        result = Masa.findKey(hand, candidates);
			}

		}

		// Group 4 uses the same ladder. As in every prefixed branch, the final list asks for all
		// 52 keys, so an empty result after it means the full list also came back empty.
		if(highestKey.substring(0,2).equals("k4")) {

			if(Integer.parseInt(highestKey.substring(2,4)) > 11) {
				candidates =	"k411,";
        result = Masa.findKey(hand, candidates);
			} else {
				candidates =	"k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k412,k413,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k411,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k111,k211,k311,k411,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k112,k113,k212,k213,k312,k313,k412,k413,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
        result = Masa.findKey(hand, candidates);
			}

		}

    // This is the empty string when every list came back empty or highestKey had no known prefix.
    return result;
  }
}
