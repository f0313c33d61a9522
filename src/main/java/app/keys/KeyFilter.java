/*
 * Chooses which comma-terminated key lists to pass to Masa.matchKeys for masa, steered by a mask
 * key made of "k", a group digit from 1 to 4 and a two-digit number from 01 to 13. The keys of the
 * mask's own group that are numbered below the mask are tried first, then the keys numbered above
 * it. Only if both come back empty are all keys of the other three groups tried together. An empty
 * mask tries all 52 keys in one call. Each attempt stores its list in the static field remaining
 * just before the call, so after the method returns, remaining and result describe the last
 * attempt made.
 */
package app.keys;

import com.talravan.king.Masa;

/**
 * Holds only static state and one static method, so it is used without creating instances; the two
 * public fields act as extra outputs of filterKeys and are shared by every caller.
 */
public class KeyFilter{

	/**
	 * The comma-separated key list, each entry ending in a comma, that was most recently passed to
	 * Masa.matchKeys. It stays empty when mask starts with none of k1, k2, k3 or k4, because no
	 * branch then makes a call.
	 */
	public static String remaining = "";
	/**
	 * The value most recently returned by Masa.matchKeys, which filterKeys also returns. Every
	 * branch below reads an empty string here as "nothing matched, try the next list".
	 */
	public static String result = "";
	
	// Looks up keys of masa, first among the other keys of mask's group, then among all other groups;
	// remaining holds the key list that was tried last.
	public static String filterKeys(String masa, String mask){
		// Both fields are cleared before any branch runs so that values from the previous call
		// cannot leak into this one.
		remaining = "";
		// result must start empty. For a mask such as "k199", no inner branch assigns result, and
		// the fallback test result.equals("") relies on this reset to reach the other groups; a
		// stale non-empty value from an earlier call would skip them.
		result = "";
		
		// A null mask throws NullPointerException here. An empty mask means no group is preferred,
		// so all four groups are searched in one call and the method returns at once without
		// reaching the per-group code.
		if(mask.equals("")){
			   // All 52 keys, k101 through k413, with the groups in ascending order. This literal
			   // and the argument on the next line must stay identical so that remaining describes
			   // what was actually searched.
			   remaining = "k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
			   // There is no second attempt for an empty mask, so whatever Masa.matchKeys returns
			   // here, empty or not, is what the caller gets.
			   result = Masa.matchKeys(masa,"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,");
			return result;
		}
			
			// Only the first four characters of mask are read: characters 0 and 1 pick the group
			// and characters 2 and 3 the number, so "k1015" behaves like "k101". A one-character
			// mask throws StringIndexOutOfBoundsException at substring(0,2). A two- or
			// three-character mask starting with k1 to k4 throws at substring(2,4). The four group
			// blocks are plain ifs, but their prefixes exclude each other, so at most one block
			// runs.
			if(mask.substring(0,2).equals("k1")){
				// Key 01 has no lower neighbours, so the other twelve keys of the group are tried
				// in a single call with no second in-group step.
				if(mask.substring(2,4).equals("01")){
					remaining = "k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,";
					result = Masa.matchKeys(masa,"k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,");
					}
				// For numbers 02 to 12 the in-group search has two steps: the keys numbered below
				// the mask in ascending order, then, only if that returns empty, the keys above
				// it. The mask's own key is in neither list. Example for k102: first k101 alone,
				// then k103 through k113.
				if(mask.substring(2,4).equals("02")){
					remaining = "k101,";
					result = Masa.matchKeys(masa,"k101,");
					if(result.equals("")){
						remaining = "k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,";
						result = Masa.matchKeys(masa,"k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,");
						}					
					}
				if(mask.substring(2,4).equals("03")){
					remaining = "k101,k102,";
					result = Masa.matchKeys(masa,"k101,k102,");
					if(result.equals("")){
						remaining = "k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,";
						result = Masa.matchKeys(masa,"k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,");
						}
					}
				if(mask.substring(2,4).equals("04")){
					remaining = "k101,k102,k103,";
					result = Masa.matchKeys(masa,"k101,k102,k103,");
					if(result.equals("")){
						remaining = "k105,k106,k107,k108,k109,k110,k111,k112,k113,";
						result = Masa.matchKeys(masa,"k105,k106,k107,k108,k109,k110,k111,k112,k113,");
						}
					}
				// Example for k105: the first list has the four keys k101 to k104. If that is
				// empty, remaining is overwritten with the eight keys k106 to k113. The two lists
				// together cover the other 12 keys of the group, but remaining keeps only the one
				// tried last.
				if(mask.substring(2,4).equals("05")){
					remaining = "k101,k102,k103,k104,";
					result = Masa.matchKeys(masa,"k101,k102,k103,k104,");
					if(result.equals("")){
						remaining = "k106,k107,k108,k109,k110,k111,k112,k113,";
						result = Masa.matchKeys(masa,"k106,k107,k108,k109,k110,k111,k112,k113,");
						}		
						}
				if(mask.substring(2,4).equals("06")){
					remaining = "k101,k102,k103,k104,k105,";
					result = Masa.matchKeys(masa,"k101,k102,k103,k104,k105,");
					if(result.equals("")){
						remaining = "k107,k108,k109,k110,k111,k112,k113,";
						result = Masa.matchKeys(masa,"k107,k108,k109,k110,k111,k112,k113,");
						}
					}
				if(mask.substring(2,4).equals("07")){
					remaining = "k101,k102,k103,k104,k105,k106,";
					result = Masa.matchKeys(masa,"k101,k102,k103,k104,k105,k106,");
					if(result.equals("")){
						remaining = "k108,k109,k110,k111,k112,k113,";
						result = Masa.matchKeys(masa,"k108,k109,k110,k111,k112,k113,");
						}		
						}
				if(mask.substring(2,4).equals("08")){
					remaining = "k101,k102,k103,k104,k105,k106,k107,";
					result = Masa.matchKeys(masa,"k101,k102,k103,k104,k105,k106,k107,");
					if(result.equals("")){
						remaining = "k109,k110,k111,k112,k113,";
						result = Masa.matchKeys(masa,"k109,k110,k111,k112,k113,");
						}
					}
				if(mask.substring(2,4).equals("09")){
					remaining = "k101,k102,k103,k104,k105,k106,k107,k108,";
					result = Masa.matchKeys(masa,"k101,k102,k103,k104,k105,k106,k107,k108,");
					if(result.equals("")){
						remaining = "k110,k111,k112,k113,";
						result = Masa.matchKeys(masa,"k110,k111,k112,k113,");
						}		
						}
				if(mask.substring(2,4).equals("10")){
					remaining = "k101,k102,k103,k104,k105,k106,k107,k108,k109,";
					result = Masa.matchKeys(masa,"k101,k102,k103,k104,k105,k106,k107,k108,k109,");
					if(result.equals("")){
						remaining = "k111,k112,k113,";
						result = Masa.matchKeys(masa,"k111,k112,k113,");
						}
					}
				// Example for k111: k101 to k110 are tried first, and only if they give an empty
				// result are k112 and k113 tried.
				if(mask.substring(2,4).equals("11")){
					remaining = "k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,";
					result = Masa.matchKeys(masa,"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,");
					if(result.equals("")){
						remaining = "k112,k113,";
						result = Masa.matchKeys(masa,"k112,k113,");
						}		
						}
				if(mask.substring(2,4).equals("12")){
					remaining = "k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,";
					result = Masa.matchKeys(masa,"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,");
					if(result.equals("")){
						remaining = "k113,";
						result = Masa.matchKeys(masa,"k113,");
						}
					}
				// Key 13 has no upper neighbours, so only the lower twelve keys are tried before
				// the cross-group fallback.
				if(mask.substring(2,4).equals("13")){
					remaining = "k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,";
					result = Masa.matchKeys(masa,"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,");
					}
				
				// This is reached with an empty result in two cases. Either the in-group search
				// found nothing, or the two characters after k1 are not 01 to 13 (for example
				// "k199" or "k1ab"), so no inner branch ran. The other three groups, 39 keys, are
				// then tried in one call. If that also returns empty, the method returns empty and
				// remaining keeps this 39-key list.
				if(result.equals("")){
					remaining = "k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
				   	result = Masa.matchKeys(masa,"k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,");
					}
			}
		
			// Same scheme as the k1 block, shifted to group 2: the lower keys of group 2, then its
			// upper keys, then groups 1, 3 and 4 together.
			if(mask.substring(0,2).equals("k2")){
				// As with k101, the single attempt for k201 covers k202 through k213.
				if(mask.substring(2,4).equals("01")){
					remaining = "k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,";
					result = Masa.matchKeys(masa,"k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,");
					}
				
				// Each inner test compares the same two characters, so at most one of these
				// branches runs and none can overwrite another's result.
				if(mask.substring(2,4).equals("02")){
					remaining = "k201,";
					result = Masa.matchKeys(masa,"k201,");
					if(result.equals("")){
						remaining = "k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,";
						result = Masa.matchKeys(masa,"k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,");
						}					
					}
				if(mask.substring(2,4).equals("03")){
					remaining = "k201,k202,";
					result = Masa.matchKeys(masa,"k201,k202,");
					if(result.equals("")){
						remaining = "k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,";
						result = Masa.matchKeys(masa,"k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,");
						}
					}
				if(mask.substring(2,4).equals("04")){
					remaining = "k201,k202,k203,";
					result = Masa.matchKeys(masa,"k201,k202,k203,");
					if(result.equals("")){
						remaining = "k205,k206,k207,k208,k209,k210,k211,k212,k213,";
						result = Masa.matchKeys(masa,"k205,k206,k207,k208,k209,k210,k211,k212,k213,");
						}
					}
				if(mask.substring(2,4).equals("05")){
					remaining = "k201,k202,k203,k204,";
					result = Masa.matchKeys(masa,"k201,k202,k203,k204,");
					if(result.equals("")){
						remaining = "k206,k207,k208,k209,k210,k211,k212,k213,";
						result = Masa.matchKeys(masa,"k206,k207,k208,k209,k210,k211,k212,k213,");
						}		
						}
				if(mask.substring(2,4).equals("06")){
					remaining = "k201,k202,k203,k204,k205,";
					result = Masa.matchKeys(masa,"k201,k202,k203,k204,k205,");
					if(result.equals("")){
						remaining = "k207,k208,k209,k210,k211,k212,k213,";
						result = Masa.matchKeys(masa,"k207,k208,k209,k210,k211,k212,k213,");
						}
					}
				if(mask.substring(2,4).equals("07")){
					remaining = "k201,k202,k203,k204,k205,k206,";
					result = Masa.matchKeys(masa,"k201,k202,k203,k204,k205,k206,");
					if(result.equals("")){
						remaining = "k208,k209,k210,k211,k212,k213,";
						result = Masa.matchKeys(masa,"k208,k209,k210,k211,k212,k213,");
						}		
						}
				if(mask.substring(2,4).equals("08")){
					remaining = "k201,k202,k203,k204,k205,k206,k207,";
					result = Masa.matchKeys(masa,"k201,k202,k203,k204,k205,k206,k207,");
					if(result.equals("")){
						remaining = "k209,k210,k211,k212,k213,";
						result = Masa.matchKeys(masa,"k209,k210,k211,k212,k213,");
						}
					}
				if(mask.substring(2,4).equals("09")){
					remaining = "k201,k202,k203,k204,k205,k206,k207,k208,";
					result = Masa.matchKeys(masa,"k201,k202,k203,k204,k205,k206,k207,k208,");
					if(result.equals("")){
						remaining = "k210,k211,k212,k213,";
						result = Masa.matchKeys(masa,"k210,k211,k212,k213,");
						}		
						}
				if(mask.substring(2,4).equals("10")){
					remaining = "k201,k202,k203,k204,k205,k206,k207,k208,k209,";
					result = Masa.matchKeys(masa,"k201,k202,k203,k204,k205,k206,k207,k208,k209,");
					if(result.equals("")){
						remaining = "k211,k212,k213,";
						result = Masa.matchKeys(masa,"k211,k212,k213,");
						}
					}
				if(mask.substring(2,4).equals("11")){
					remaining = "k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,";
					result = Masa.matchKeys(masa,"k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,");
					if(result.equals("")){
						remaining = "k212,k213,";
						result = Masa.matchKeys(masa,"k212,k213,");
						}		
						}
				if(mask.substring(2,4).equals("12")){
					remaining = "k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,";
					result = Masa.matchKeys(masa,"k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,");
					if(result.equals("")){
						remaining = "k213,";
						result = Masa.matchKeys(masa,"k213,");
						}
					}
				if(mask.substring(2,4).equals("13")){
					remaining = "k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,";
					result = Masa.matchKeys(masa,"k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,");
					}			
											
				// The fallback list leaves out group 2 and keeps the other groups in ascending
				// order: k101 to k113, then k301 to k413.
				if(result.equals("")){
					remaining = "k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
				   	result = Masa.matchKeys(masa,"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,");
					}
			}
		
			// Group 3 follows the same pattern; its fallback covers groups 1, 2 and 4.
			if(mask.substring(0,2).equals("k3")){
				if(mask.substring(2,4).equals("01")){
					remaining = "k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,";
					result = Masa.matchKeys(masa,"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,");
					}
				
				if(mask.substring(2,4).equals("02")){
					remaining = "k301,";
					result = Masa.matchKeys(masa,"k301,");
					if(result.equals("")){
						remaining = "k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,";
						result = Masa.matchKeys(masa,"k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,");
						}					
					}
				if(mask.substring(2,4).equals("03")){
					remaining = "k301,k302,";
					result = Masa.matchKeys(masa,"k301,k302,");
					if(result.equals("")){
						remaining = "k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,";
						result = Masa.matchKeys(masa,"k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,");
						}
					}
				if(mask.substring(2,4).equals("04")){
					remaining = "k301,k302,k303,";
					result = Masa.matchKeys(masa,"k301,k302,k303,");
					if(result.equals("")){
						remaining = "k305,k306,k307,k308,k309,k310,k311,k312,k313,";
						result = Masa.matchKeys(masa,"k305,k306,k307,k308,k309,k310,k311,k312,k313,");
						}
					}
				if(mask.substring(2,4).equals("05")){
					remaining = "k301,k302,k303,k304,";
					result = Masa.matchKeys(masa,"k301,k302,k303,k304,");
					if(result.equals("")){
						remaining = "k306,k307,k308,k309,k310,k311,k312,k313,";
						result = Masa.matchKeys(masa,"k306,k307,k308,k309,k310,k311,k312,k313,");
						}		
						}
				if(mask.substring(2,4).equals("06")){
					remaining = "k301,k302,k303,k304,k305,";
					result = Masa.matchKeys(masa,"k301,k302,k303,k304,k305,");
					if(result.equals("")){
						remaining = "k307,k308,k309,k310,k311,k312,k313,";
						result = Masa.matchKeys(masa,"k307,k308,k309,k310,k311,k312,k313,");
						}
					}
				if(mask.substring(2,4).equals("07")){
					remaining = "k301,k302,k303,k304,k305,k306,";
					result = Masa.matchKeys(masa,"k301,k302,k303,k304,k305,k306,");
					if(result.equals("")){
						remaining = "k308,k309,k310,k311,k312,k313,";
						result = Masa.matchKeys(masa,"k308,k309,k310,k311,k312,k313,");
						}		
						}
				if(mask.substring(2,4).equals("08")){
					remaining = "k301,k302,k303,k304,k305,k306,k307,";
					result = Masa.matchKeys(masa,"k301,k302,k303,k304,k305,k306,k307,");
					if(result.equals("")){
						remaining = "k309,k310,k311,k312,k313,";
						result = Masa.matchKeys(masa,"k309,k310,k311,k312,k313,");
						}
					}
				if(mask.substring(2,4).equals("09")){
					remaining = "k301,k302,k303,k304,k305,k306,k307,k308,";
					result = Masa.matchKeys(masa,"k301,k302,k303,k304,k305,k306,k307,k308,");
					if(result.equals("")){
						remaining = "k310,k311,k312,k313,";
						result = Masa.matchKeys(masa,"k310,k311,k312,k313,");
						}		
						}
				if(mask.substring(2,4).equals("10")){
					remaining = "k301,k302,k303,k304,k305,k306,k307,k308,k309,";
					result = Masa.matchKeys(masa,"k301,k302,k303,k304,k305,k306,k307,k308,k309,");
					if(result.equals("")){
						remaining = "k311,k312,k313,";
						result = Masa.matchKeys(masa,"k311,k312,k313,");
						}
					}
				if(mask.substring(2,4).equals("11")){
					remaining = "k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,";
					result = Masa.matchKeys(masa,"k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,");
					if(result.equals("")){
						remaining = "k312,k313,";
						result = Masa.matchKeys(masa,"k312,k313,");
						}		
						}
				if(mask.substring(2,4).equals("12")){
					remaining = "k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,";
					result = Masa.matchKeys(masa,"k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,");
					if(result.equals("")){
						remaining = "k313,";
						result = Masa.matchKeys(masa,"k313,");
						}
					}
				if(mask.substring(2,4).equals("13")){
					remaining = "k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,";
					result = Masa.matchKeys(masa,"k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,");
					}			
											
				// This runs only when both in-group attempts came back empty or the number part
				// was not 01 to 13; the list here omits k301 to k313.
				if(result.equals("")){
					remaining = "k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
				   	result = Masa.matchKeys(masa,"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,");
					}
			}
		
			// Group 4 block; its fallback list is groups 1 to 3 in order.
			if(mask.substring(0,2).equals("k4")){
				if(mask.substring(2,4).equals("01")){
					remaining = "k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
					result = Masa.matchKeys(masa,"k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,");
					}
				
				if(mask.substring(2,4).equals("02")){
					remaining = "k401,";
					result = Masa.matchKeys(masa,"k401,");
					if(result.equals("")){
						remaining = "k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
						result = Masa.matchKeys(masa,"k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,");
						}					
					}
				if(mask.substring(2,4).equals("03")){
					remaining = "k401,k402,";
					result = Masa.matchKeys(masa,"k401,k402,");
					if(result.equals("")){
						remaining = "k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,";
						result = Masa.matchKeys(masa,"k404,k405,k406,k407,k408,k409,k410,k411,k412,k413,");
						}
					}
				if(mask.substring(2,4).equals("04")){
					remaining = "k401,k402,k403,";
					result = Masa.matchKeys(masa,"k401,k402,k403,");
					if(result.equals("")){
						remaining = "k405,k406,k407,k408,k409,k410,k411,k412,k413,";
						result = Masa.matchKeys(masa,"k405,k406,k407,k408,k409,k410,k411,k412,k413,");
						}
					}
				if(mask.substring(2,4).equals("05")){
					remaining = "k401,k402,k403,k404,";
					result = Masa.matchKeys(masa,"k401,k402,k403,k404,");
					if(result.equals("")){
						remaining = "k406,k407,k408,k409,k410,k411,k412,k413,";
						result = Masa.matchKeys(masa,"k406,k407,k408,k409,k410,k411,k412,k413,");
						}		
						}
				if(mask.substring(2,4).equals("06")){
					remaining = "k401,k402,k403,k404,k405,";
					result = Masa.matchKeys(masa,"k401,k402,k403,k404,k405,");
					if(result.equals("")){
						remaining = "k407,k408,k409,k410,k411,k412,k413,";
						result = Masa.matchKeys(masa,"k407,k408,k409,k410,k411,k412,k413,");
						}
					}
				if(mask.substring(2,4).equals("07")){
					remaining = "k401,k402,k403,k404,k405,k406,";
					result = Masa.matchKeys(masa,"k401,k402,k403,k404,k405,k406,");
					if(result.equals("")){
						remaining = "k408,k409,k410,k411,k412,k413,";
						result = Masa.matchKeys(masa,"k408,k409,k410,k411,k412,k413,");
						}		
						}
				if(mask.substring(2,4).equals("08")){
					remaining = "k401,k402,k403,k404,k405,k406,k407,";
					result = Masa.matchKeys(masa,"k401,k402,k403,k404,k405,k406,k407,");
					if(result.equals("")){
						remaining = "k409,k410,k411,k412,k413,";
						result = Masa.matchKeys(masa,"k409,k410,k411,k412,k413,");
						}
					}
				if(mask.substring(2,4).equals("09")){
					remaining = "k401,k402,k403,k404,k405,k406,k407,k408,";
					result = Masa.matchKeys(masa,"k401,k402,k403,k404,k405,k406,k407,k408,");
					if(result.equals("")){
						remaining = "k410,k411,k412,k413,";
						result = Masa.matchKeys(masa,"k410,k411,k412,k413,");
						}		
						}
				if(mask.substring(2,4).equals("10")){
					remaining = "k401,k402,k403,k404,k405,k406,k407,k408,k409,";
					result = Masa.matchKeys(masa,"k401,k402,k403,k404,k405,k406,k407,k408,k409,");
					if(result.equals("")){
						remaining = "k411,k412,k413,";
						result = Masa.matchKeys(masa,"k411,k412,k413,");
						}
					}
				if(mask.substring(2,4).equals("11")){
					remaining = "k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,";
					result = Masa.matchKeys(masa,"k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,");
					if(result.equals("")){
						remaining = "k412,k413,";
						result = Masa.matchKeys(masa,"k412,k413,");
						}		
						}
				if(mask.substring(2,4).equals("12")){
					remaining = "k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,";
					result = Masa.matchKeys(masa,"k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,");
					if(result.equals("")){
						remaining = "k413,";
						result = Masa.matchKeys(masa,"k413,");
						}
					}
				// As in the other groups, k413 gets one in-group attempt only, with keys k401 to
				// k412.
				if(mask.substring(2,4).equals("13")){
					remaining = "k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,";
					result = Masa.matchKeys(masa,"k401,k402,k403,k404,k405,k406,k407,k408,k409,k410,k411,k412,");
					}			
											
				// Covers k101 to k313, the 39 keys outside group 4.
				if(result.equals("")){
					remaining = "k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,";
				   	result = Masa.matchKeys(masa,"k101,k102,k103,k104,k105,k106,k107,k108,k109,k110,k111,k112,k113,k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,k301,k302,k303,k304,k305,k306,k307,k308,k309,k310,k311,k312,k313,");
					}
			}
		// Returns whatever the last Masa.matchKeys call produced. This is empty when mask's first
		// two characters are not k1 to k4, since no call was made, or when every list tried
		// returned empty. A caller that needs the list behind the result must read remaining after
		// this returns and before the next call resets it.
		return result;
		}
	}
