/*
 * Chooses a key for a hand by giving Masa.findKey a sequence of comma-separated candidate lists,
 * most preferred first, and keeping the first non-empty answer. With no highestKey it tries
 * numbers 01 to 09 of all four groups, then the 11, 10, 12 and 13 keys across groups. Otherwise it
 * searches the group in highestKey's first two characters first, and the number decides whether
 * the 12 and 10 keys come before 01 to 09. It then widens to other groups and finally to every
 * key. The public static candidates and result fields are shared by all calls and overwritten at
 * each step.
 */
package app.keys;

import com.talravan.king.Masa;

public class KeyGroupLookup {
	/**
	 * Holds the latest list given to Masa.findKey, in the comma-terminated form "k110,k112,".
	 * After a call it shows how far down the fallback order the search went.
	 */
	public static String candidates = "";
	/**
	 * Holds the latest answer. The empty string counts as no match, and each following step runs
	 * only on it.
	 */
	public static String result = "";
  // Tries candidate key lists in order of preference until Masa.findKey finds a match.
  public static String findKeys(String hand, String highestKey) {
    // Reset so the empty-string checks below start fresh on every call instead of seeing an
    // earlier call's answer.
    candidates = "";
    result = "";

		// With no highestKey, keys 01 to 09 of all four groups are tried together first. Then the 11,
		// 10, 12 and 13 keys are tried across the groups, and the method returns here without
		// reaching the prefix checks.
		if (highestKey.equals("")) {
			candidates =	"k101,k102,k103,k104,k105,k106,k107,k108,k109,k201,k202,k203,k204,k205,k206,k207,k208,k209,k301,k302,k303,k304,k305,k306,k307,k308,k309,k401,k402,k403,k404,k405,k406,k407,k408,k409,";
    	result = Masa.findKey(hand, candidates);

			if (result.equals("")) {
				candidates =	"k111,k211,k311,k411,";
    		result = Masa.findKey(hand, candidates);
			}
			if (result.equals("")) {
				candidates =	"k110,k210,k310,k410,";
    		result = Masa.findKey(hand, candidates);
			}
			if (result.equals("")) {
				candidates =	"k112,k212,k312,k412,";
    		result = Masa.findKey(hand, candidates);
			}
			if (result.equals("")) {
				candidates =	"k113,k213,k313,k413,";
    		result = Masa.findKey(hand, candidates);
			}
			return result;
		}


		// A non-empty highestKey needs at least four characters. substring(0,2) picks the group, for
		// example "k2" from "k213", and substring(2,4) parses to 13. Shorter input throws
		// StringIndexOutOfBoundsException and non-digits there throw NumberFormatException. A highestKey
		// with any other prefix matches none of these branches and ends with an empty result.
		if(highestKey.substring(0,2).equals("k1")) {

			// Only a number of exactly 13 reaches this pair, which tries the group's 12 key and
			// then its 10 key. For "k113", substring(2,4) is "13", which parses to 13.
			if(Integer.parseInt(highestKey.substring(2,4)) == 13) {
				candidates =	"k112,";
        result = Masa.findKey(hand, candidates);
        if (result.equals("")) {
  				candidates =	"k110,";
          result = Masa.findKey(hand, candidates);
        }
			}

			// Numbers 11, 12 and 13 try the 10 key at this step. For 13 the step runs only after
			// both tries above came back empty, so k110 is asked again. Numbers 01 to 10 go
			// straight to the 01 to 09 list.
			if(result.equals("") && Integer.parseInt(highestKey.substring(2,4)) > 10) {
				candidates =	"k110,";
        result = Masa.findKey(hand, candidates);
			}

			// From here on, the order no longer depends on the number: 01 to 09, then 11, then 13,
			// then 10 and 12 together, then the whole group.
			if(result.equals("")) {
				candidates =	"k101,k102,k103,k104,k105,k106,k107,k108,k109,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k111,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k113,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k110,k112,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,";
        result = Masa.findKey(hand, candidates);
			}

			// Past the group, the search tries the 10 and 12 keys of all four groups, then the 11
			// and 13 keys of all groups, then all 52 keys from k101 to k413.
			if(result.equals("")) {
				candidates =	"k110,k112,k210,k212,k310,k312,k410,k412,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k111,k113,k211,k213,k311,k313,k411,k413,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
        result = Masa.findKey(hand, candidates);
			}

		}

		// Groups 2, 3 and 4 repeat the k1 ladder with their own digit. Since the prefixes differ,
		// at most one branch runs, and no other branch overwrites the answer it finds.
		if(highestKey.substring(0,2).equals("k2")) {

			// Example: "k212" parses to 12, not 13, so this block is skipped and k210 is tried at
			// the next step because 12 > 10. "k207" parses to 7 and starts at k201 to k209.
			if(Integer.parseInt(highestKey.substring(2,4)) == 13) {
				candidates =	"k212,";
        result = Masa.findKey(hand, candidates);
        if (result.equals("")) {
  				candidates =	"k210,";
          result = Masa.findKey(hand, candidates);
        }
			}

			if(result.equals("") && Integer.parseInt(highestKey.substring(2,4)) > 10) {
				candidates =	"k210,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k201,k202,k203,k204,k205,k206,k207,k208,k209,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k211,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k213,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k210,k212,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k110,k112,k210,k212,k310,k312,k410,k412,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k111,k113,k211,k213,k311,k313,k411,k413,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
        result = Masa.findKey(hand, candidates);
			}

		}

		// The group 3 ladder matches group 2: the 12 key then the 10 key for 13, the 10 key for 11
		// to 13, then the fixed order.
		if(highestKey.substring(0,2).equals("k3")) {

			if(Integer.parseInt(highestKey.substring(2,4)) == 13) {
				candidates =	"k312,";
        result = Masa.findKey(hand, candidates);
        if (result.equals("")) {
  				candidates =	"k310,";
          result = Masa.findKey(hand, candidates);
        }
			}

			if(result.equals("") && Integer.parseInt(highestKey.substring(2,4)) > 10) {
				candidates =	"k310,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k301,k302,k303,k304,k305,k306,k307,k308,k309,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k311,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k313,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k310,k312,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k110,k112,k210,k212,k310,k312,k410,k412,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k111,k113,k211,k213,k311,k313,k411,k413,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
        result = Masa.findKey(hand, candidates);
			}

		}

		// Group 4 follows the same order. Its final step, like every branch's, asks for all 52
		// keys, so an empty result after it means even the full list came back empty.
		if(highestKey.substring(0,2).equals("k4")) {

			if(Integer.parseInt(highestKey.substring(2,4)) == 13) {
				candidates =	"k412,";
        result = Masa.findKey(hand, candidates);
        if (result.equals("")) {
  				candidates =	"k410,";
          result = Masa.findKey(hand, candidates);
        }
			}

			if(result.equals("") && Integer.parseInt(highestKey.substring(2,4)) > 10) {
				candidates =	"k410,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k401,k402,k403,k404,k405,k406,k407,k408,k409,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k411,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k413,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k410,k412,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k110,k112,k210,k212,k310,k312,k410,k412,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k111,k113,k211,k213,k311,k313,k411,k413,";
        result = Masa.findKey(hand, candidates);
			}

			if(result.equals("")) {
				candidates =	"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
        result = Masa.findKey(hand, candidates);
			}
		}
    // This holds the answer of the last lookup, or the empty string when every list came back
    // empty or highestKey had no known prefix.
    return result;
  }
}
