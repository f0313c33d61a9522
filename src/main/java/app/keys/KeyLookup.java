/*
 * Looks up a group by passing it to Masa.findKey with one comma-terminated key list at a time, and
 * stops at the first call that returns a non-empty string. The lists run from suffix 13 down to
 * 01. An empty key searches only the combined four-series lists. A key beginning k1, k2, k3 or k4
 * first walks that series alone and then falls back to the same combined lists. The outcome is
 * returned and also left in two static fields, so callers can see which list produced the match.
 */
package app.keys;

import com.talravan.king.Masa;

/**
 * Holds only static members: there is no instance state, and lookup reads nothing beyond its two
 * arguments and the two shared fields.
 */
public class KeyLookup {

    /**
     * Last list string passed to Masa.findKey. After a non-empty result it names the list that
     * matched, for example "k309," when the k3 series matched at its fifth step (k313, k312, k311,
     * k310, k309). After a full miss it is "k101,k201,k301,k401,", and it is "" when a non-empty
     * key had an unknown prefix. Every call overwrites it, so read it before the next lookup.
     */
    public static String currentKey = "";

    /**
     * Same value that lookup returns, where an empty string means no list matched. Like
     * currentKey, it is shared by all calls and overwritten by each one.
     */
    public static String result = "";

    // Tries the key lists from 13 down to 01 and keeps the first list that finds a match.
    // A key starting with k1..k4 first tries its own series, then all four series together.
    public static String lookup(String strGroup, String strKey) {

        // Both fields are cleared first, so a prefix that reaches no branch returns "" and leaves
        // no value from an earlier call behind.
        result=""; currentKey="";

        // strKey must not be null, because equals is called on it here and would throw
        // NullPointerException.
        if(strKey.equals("")) {

            // An empty key goes straight to the combined lists. That is at most 13 Masa.findKey
            // calls, one per suffix, each naming all four series at that suffix.
            currentKey = "k113,k213,k313,k413,"; result = Masa.findKey(strGroup, currentKey);

            // Each following step runs only while result is still empty. The chain therefore stops
            // at the first list that yields anything, and no lower-numbered list is queried after
            // a match.
            if (result.equals("")) {
                currentKey = "k112,k212,k312,k412,"; result = Masa.findKey(strGroup, currentKey);
            }
            if (result.equals("")) {
                currentKey = "k111,k211,k311,k411,"; result = Masa.findKey(strGroup, currentKey);
            }
            if (result.equals("")) {
                currentKey = "k110,k210,k310,k410,"; result = Masa.findKey(strGroup, currentKey);
            }
            if (result.equals("")) {
                currentKey = "k109,k209,k309,k409,"; result = Masa.findKey(strGroup, currentKey);
            }
            if (result.equals("")) {
                currentKey = "k108,k208,k308,k408,"; result = Masa.findKey(strGroup, currentKey);
            }
            if (result.equals("")) {
                currentKey = "k107,k207,k307,k407,"; result = Masa.findKey(strGroup, currentKey);
            }
            if (result.equals("")) {
                currentKey = "k106,k206,k306,k406,"; result = Masa.findKey(strGroup, currentKey);
            }
            if (result.equals("")) {
                currentKey = "k105,k205,k305,k405,"; result = Masa.findKey(strGroup, currentKey);
            }
            if (result.equals("")) {
                currentKey = "k104,k204,k304,k404,"; result = Masa.findKey(strGroup, currentKey);
            }
            if (result.equals("")) {
                currentKey = "k103,k203,k303,k403,"; result = Masa.findKey(strGroup, currentKey);
            }
            if (result.equals("")) {
                currentKey = "k102,k202,k302,k402,"; result = Masa.findKey(strGroup, currentKey);
            }
            if (result.equals("")) {
                // Suffix 01 is the last list. If it misses, the empty key returns "" with
                // currentKey left holding this list.
                currentKey = "k101,k201,k301,k401,"; result = Masa.findKey(strGroup, currentKey);
            }
            // Returning here keeps an empty key away from the prefix checks below, where
            // substring(0, 2) on an empty string would throw StringIndexOutOfBoundsException.
            return result;
        }
        else {


            // Only the first two characters of strKey decide the path, so "k1", "k105" and "k1abc"
            // all behave the same. A key shorter than two characters makes substring throw
            // StringIndexOutOfBoundsException.
            if (strKey.substring(0, 2).equals("k1")) {
                // The single-series pass tries "k113," through "k101," one list at a time. A match
                // in series 1 alone is therefore preferred over any combined list.
                currentKey = "k113,"; result = Masa.findKey(strGroup, currentKey);
                if (result.equals("")) {
                    currentKey = "k112,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k111,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k110,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k109,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k108,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k107,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k106,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k105,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k104,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k103,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k102,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    // Last single-series step for k1. If it also comes back empty, the combined
                    // fallback below starts.
                    currentKey = "k101,"; result = Masa.findKey(strGroup, currentKey);
                }


                // The fallback repeats the empty-key sequence: all four series together at each
                // suffix from 13 down to 01. Series 1 lists are queried again here as part of each
                // combined list. A k1 key can need up to 26 Masa.findKey calls before it gives up.
                if (result.equals("")) {
                    currentKey = "k113,k213,k313,k413,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k112,k212,k312,k412,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k111,k211,k311,k411,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k110,k210,k310,k410,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k109,k209,k309,k409,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k108,k208,k308,k408,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k107,k207,k307,k407,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k106,k206,k306,k406,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k105,k205,k305,k405,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k104,k204,k304,k404,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k103,k203,k303,k403,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    currentKey = "k102,k202,k302,k402,"; result = Masa.findKey(strGroup, currentKey);
                }
                if (result.equals("")) {
                    // If this last combined list also misses, result stays "" and currentKey keeps
                    // this list.
                    currentKey = "k101,k201,k301,k401,"; result = Masa.findKey(strGroup, currentKey);
                }
            }
        }


        // This check stands apart from the if-else above rather than being chained to it. A
        // two-character prefix can equal at most one of k1 to k4, so only one series block runs
        // for a given key.
        if (strKey.substring(0, 2).equals("k2")) {
            // The k2 series is tried alone from "k213," down to "k201,", following the same
            // pattern as the k1 block with the series digit changed.
            currentKey="k213,"; result = Masa.findKey(strGroup,currentKey);
            if (result.equals("")) {
                currentKey="k212,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k211,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k210,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k209,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k208,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k207,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k206,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k205,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k204,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k203,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k202,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                // Last single k2 list. On a miss, control moves to the combined lists.
                currentKey="k201,"; result = Masa.findKey(strGroup,currentKey);
            }


            // Combined fallback for a k2 key, identical to the empty-key sequence. For example,
            // with strKey "k207" and no single k2 list matching, the next call is
            // Masa.findKey(strGroup, "k113,k213,k313,k413,").
            if (result.equals("")) {
                currentKey="k113,k213,k313,k413,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k112,k212,k312,k412,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k111,k211,k311,k411,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k110,k210,k310,k410,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k109,k209,k309,k409,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k108,k208,k308,k408,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k107,k207,k307,k407,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k106,k206,k306,k406,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k105,k205,k305,k405,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k104,k204,k304,k404,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k103,k203,k303,k403,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k102,k202,k302,k402,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                // Final combined attempt on the k2 path. A miss here leaves result empty.
                currentKey="k101,k201,k301,k401,"; result = Masa.findKey(strGroup,currentKey);
            }
        }


        // Series 3 block, reached only for keys whose first two characters are "k3". It tries
        // "k313," down to "k301," before any combined list.
        if (strKey.substring(0, 2).equals("k3")) {
            currentKey="k313,"; result = Masa.findKey(strGroup,currentKey);
            if (result.equals("")) {
                currentKey="k312,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k311,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k310,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k309,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k308,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k307,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k306,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k305,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k304,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k303,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k302,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                // Last single k3 list. On a miss, the combined search begins at the next step.
                currentKey="k301,"; result = Masa.findKey(strGroup,currentKey);
            }


            // The series 3 fallback uses the same thirteen combined lists in the same descending
            // order as the other paths.
            if (result.equals("")) {
                currentKey="k113,k213,k313,k413,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k112,k212,k312,k412,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k111,k211,k311,k411,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k110,k210,k310,k410,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k109,k209,k309,k409,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k108,k208,k308,k408,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k107,k207,k307,k407,"; result = Masa.findKey(strGroup,currentKey);

            }
            if (result.equals("")) {
                currentKey="k106,k206,k306,k406,"; result = Masa.findKey(strGroup,currentKey);

            }
            if (result.equals("")) {
                currentKey="k105,k205,k305,k405,"; result = Masa.findKey(strGroup,currentKey);

            }
            if (result.equals("")) {
                currentKey="k104,k204,k304,k404,"; result = Masa.findKey(strGroup,currentKey);

            }
            if (result.equals("")) {
                currentKey="k103,k203,k303,k403,"; result = Masa.findKey(strGroup,currentKey);

            }
            if (result.equals("")) {
                currentKey="k102,k202,k302,k402,"; result = Masa.findKey(strGroup,currentKey);

            }
            if (result.equals("")) {
                // Final combined attempt for a k3 key. If it misses, the method returns "".
                currentKey="k101,k201,k301,k401,"; result = Masa.findKey(strGroup,currentKey);
            }
        }


        // Series 4 block, the last prefix checked. A prefix such as "k5" or "x1" matches none of
        // the four blocks, so no Masa.findKey call is made and the method returns the "" set at
        // the top.
        if (strKey.substring(0, 2).equals("k4")) {
            currentKey="k413,"; result = Masa.findKey(strGroup,currentKey);
            if (result.equals("")) {
                currentKey="k412,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k411,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k410,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k409,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k408,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k407,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k406,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k405,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k404,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k403,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k402,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                // After "k401," the k4 path falls through to the combined lists, so at most 26
                // lookups run for a k4 key.
                currentKey="k401,"; result = Masa.findKey(strGroup,currentKey);
            }


            // Combined fallback for series 4, again running from suffix 13 to 01.
            if (result.equals("")) {
                currentKey="k113,k213,k313,k413,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k112,k212,k312,k412,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k111,k211,k311,k411,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k110,k210,k310,k410,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k109,k209,k309,k409,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k108,k208,k308,k408,"; result = Masa.findKey(strGroup,currentKey);
            }
            if (result.equals("")) {
                currentKey="k107,k207,k307,k407,"; result = Masa.findKey(strGroup,currentKey);

            }
            if (result.equals("")) {
                currentKey="k106,k206,k306,k406,"; result = Masa.findKey(strGroup,currentKey);

            }
            if (result.equals("")) {
                currentKey="k105,k205,k305,k405,"; result = Masa.findKey(strGroup,currentKey);

            }
            if (result.equals("")) {
                currentKey="k104,k204,k304,k404,"; result = Masa.findKey(strGroup,currentKey);

            }
            if (result.equals("")) {
                currentKey="k103,k203,k303,k403,"; result = Masa.findKey(strGroup,currentKey);

            }
            if (result.equals("")) {
                currentKey="k102,k202,k302,k402,"; result = Masa.findKey(strGroup,currentKey);

            }
            if (result.equals("")) {
                // Last combined list for a k4 key. If it returns empty, so does the method.
                currentKey="k101,k201,k301,k401,"; result = Masa.findKey(strGroup,currentKey);
            }
        }

        // Every non-empty key ends here. The returned value is also left in result, and when it is
        // non-empty, currentKey names the list that produced it.
        return result;
    }

}
