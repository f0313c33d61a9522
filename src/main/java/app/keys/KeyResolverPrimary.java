/*
 * Resolves an input against comma-terminated lists of key codes by calling Masa.matchKey on one
 * list after another until a call returns a non-empty string, which becomes the result. The order
 * of the lists depends on previousCode. An empty code uses a default order that mode can extend at
 * its front. Otherwise the first two characters of previousCode pick a branch that tries its own
 * group first. Steps past that preferred group call Masa.setFallbackFlag(1), except in the k2
 * branch and in the final combined list.
 */
package app.keys;

import com.talravan.king.Masa;

public class KeyResolverPrimary {

	/**
	 * Last list passed to Masa.matchKey; being static, it is shared by all callers and replaced on
	 * each call.
	 */
	public static String candidateKeys = "";
	/**
	 * Result of the latest matchKey call; an empty string is the only test this class uses for no
	 * match yet.
	 */
	public static String resolvedValue = "";

	/**
	 * Returns the first non-empty value in the chain, or an empty string when every list fails or
	 * previousCode starts with none of k1 to k4. previousCode must be non-null, and when non-empty
	 * it needs at least two characters, since substring(0, 2) throws
	 * StringIndexOutOfBoundsException on one character.
	 */
	public static String resolve(String input, String previousCode, int mode) {

		// Clearing both fields lets every step below start with the empty check; a value left by
		// an earlier call would otherwise end the chain at once.
		candidateKeys = "";
		resolvedValue = "";

		// No previous code: try the key groups in the default order
		if (previousCode.equals("")) {

			// Only mode 1 tries the k2 groups before the combined list, and these two tries leave
			// the fallback flag alone.
			if (mode == 1) {

				candidateKeys = "k201,k202,k203,k204,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

				if (resolvedValue.equals("")) {
					candidateKeys = "k205,k206,k207,k208,";
					resolvedValue = Masa.matchKey(input, candidateKeys);
				}

			}

			// The k1, k3 and k4 groups are searched as one list; for any mode other than 1 this is
			// the first list tried.
			if (resolvedValue.equals("")) {

				candidateKeys = "k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,"
						+ "k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,"
						+ "k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";

				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			// Each step from here calls setFallbackFlag(1) after matchKey whether or not that call
			// matched. Example: with mode 0 and no match in the combined list, the flag is set
			// here even if k201 then matches.
			if (resolvedValue.equals("")) {

				candidateKeys = "k201,k202,k203,k204,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k205,k206,k207,k208,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			// The tail narrows to k209-k211, then k212 alone, then k213 alone, each tried only if
			// every earlier list failed.
			if (resolvedValue.equals("")) {

				candidateKeys = "k209,k210,k211,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k212,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k213,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			// Returning here keeps the prefix checks below from calling substring on the empty
			// code.
			return resolvedValue;

		}

		// Otherwise the group of the previous code is tried first
		if (previousCode.substring(0, 2).equals("k1")) {

			// Always true at this point because the fields were just cleared; a k1 code tries its
			// own group first, then single k2 keys from k213 down to k205, each of them setting
			// the flag.
			if (resolvedValue.equals("")) {

				candidateKeys = "k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k213,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k212,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k211,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k210,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k209,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k208,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k207,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k206,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k205,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				// Listed from k204 down to k201, the reverse of the order used when previousCode
				// is empty.
				candidateKeys = "k204,k203,k202,k201,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			// The last resort is the combined list, tried without setting the flag.
			if (resolvedValue.equals("")) {

				candidateKeys = "k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,"
						+ "k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,"
						+ "k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";

				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

		}

		// These are separate ifs, but at most one body runs, because a two-character prefix can
		// equal only one of the four strings.
		if (previousCode.substring(0, 2).equals("k2")) {

			// A k2 code walks its own keys in ascending order, k201-k204 as one list and then k205
			// to k213 one at a time; no step in this branch sets the fallback flag.
			if (resolvedValue.equals("")) {

				candidateKeys = "k201,k202,k203,k204,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k205,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k206,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k207,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k208,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k209,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k210,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k211,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k212,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k213,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			// Only when no k2 key matches is the combined list tried.
			if (resolvedValue.equals("")) {

				candidateKeys = "k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,"
						+ "k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,"
						+ "k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";

				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

		}

		if (previousCode.substring(0, 2).equals("k3")) {

			// A k3 code tries k301-k313 first, then the same descending k2 fallback as the k1
			// branch, setting the flag at each step.
			if (resolvedValue.equals("")) {

				candidateKeys = "k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k213,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k212,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k211,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k210,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k209,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k208,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k207,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k206,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k205,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k204,k203,k202,k201,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,"
						+ "k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,"
						+ "k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";

				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

		}

		if (previousCode.substring(0, 2).equals("k4")) {

			// The k4 branch mirrors the k3 branch, with k401-k413 as its preferred group.
			if (resolvedValue.equals("")) {

				candidateKeys = "k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k213,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k212,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k211,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k210,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k209,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k208,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k207,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k206,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k205,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k204,k203,k202,k201,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,"
						+ "k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,"
						+ "k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";

				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

		}

		// Reached by every non-empty previousCode; an unrecognised prefix yields the empty string
		// set at the top.
		return resolvedValue;

	}

}
