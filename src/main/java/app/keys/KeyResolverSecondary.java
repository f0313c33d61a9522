/*
 * Resolves an input like KeyResolverPrimary, calling Masa.matchKey on successive comma-terminated
 * key lists until one returns a non-empty string, but with fewer, larger lists. k212 is always
 * tried on its own, while k201-k211, with k213 joined to them when previousCode is non-empty, form
 * one list. Steps past the preferred group call Masa.setFallbackFlag(1), except in the k2 branch
 * and the final combined list. Both static fields are shared and overwritten on every call.
 */
package app.keys;

import com.talravan.king.Masa;

public class KeyResolverSecondary {

	/**
	 * Last list passed to Masa.matchKey, kept after the call returns.
	 */
	public static String candidateKeys = "";
	/**
	 * Latest matchKey result; empty means nothing has matched yet.
	 */
	public static String resolvedValue = "";

	/**
	 * previousCode must be non-null and either empty or at least two characters long, because of
	 * the substring(0, 2) checks; an unrecognised prefix returns an empty string.
	 */
	public static String resolve(String input, String previousCode, int mode) {

		candidateKeys = "";
		resolvedValue = "";

		// No previous code: try the key groups in the default order
		if (previousCode.equals("")) {

			// Mode 1 first tries k201-k211 as one list without the flag; k212 and k213 are left
			// out of it.
			if (mode == 1) {

				candidateKeys = "k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,"
						+ "k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,"
						+ "k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";

				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			// From here each step sets the flag once reached, whether or not its matchKey call
			// matched.
			if (resolvedValue.equals("")) {

				candidateKeys = "k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			// On this path k213 is tried before k212, each on its own.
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

			// Returning here keeps substring from running on the empty code.
			return resolvedValue;

		}

		// Otherwise the group of the previous code is tried first
		if (previousCode.substring(0, 2).equals("k1")) {

			// A k1 code tries k101-k113, then k212 alone, then the rest of the k2 keys as one
			// list, flagging each fallback step.
			if (resolvedValue.equals("")) {

				candidateKeys = "k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k212,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k213,";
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

		if (previousCode.substring(0, 2).equals("k2")) {

			// A k2 code puts k212 after the joined k2 list and sets no flag anywhere in this
			// branch.
			if (resolvedValue.equals("")) {

				candidateKeys = "k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k213,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k212,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,"
						+ "k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,"
						+ "k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";

				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

		}

		if (previousCode.substring(0, 2).equals("k3")) {

			// Same order as the k1 branch, with k301-k313 as the preferred group.
			if (resolvedValue.equals("")) {

				candidateKeys = "k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k212,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k213,";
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

			// Same order again, with k401-k413 as the preferred group.
			if (resolvedValue.equals("")) {

				candidateKeys = "k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
				resolvedValue = Masa.matchKey(input, candidateKeys);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k212,";
				resolvedValue = Masa.matchKey(input, candidateKeys);
				Masa.setFallbackFlag(1);

			}

			if (resolvedValue.equals("")) {

				candidateKeys = "k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k213,";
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

		// Holds the value of whichever step matched first, or the empty string set at the top.
		return resolvedValue;

	}

}
