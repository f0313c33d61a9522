package app.keys;

import com.talravan.king.Masa;

/**
 * Builds a comma-separated candidate key list for a puzzle type from the given and owned key
 * lists. Keys are a group prefix k1 to k4 followed by a two-digit number 01 to 13, 52 keys in all.
 * Lists are always written in ascending order within each group, groups k1 to k4.
 */
public class KeySelector {
	
	/**
	 * These fields are shared by all callers, and every call to selectKeys overwrites all five.
	 * candidates holds the return value. match holds the result of the last Masa.firstMatch call,
	 * which need not have been made against the returned candidates.
	 */
	public static String candidates = "";
	public static String match = "";
	public static String firstKey = "";
	public static String newestKey = "";
	public static String newestTypeKey = "";
	

	/**
	 * Returns a comma-separated candidate list with a trailing comma, in the same format gift
	 * uses. It leaves firstKey, newestKey, newestTypeKey and match set for the caller to read.
	 * gift must not be null. owned is only passed on to Masa.firstMatch. A type outside 1 to 10
	 * matches no branch and returns an empty string.
	 */
	public static String selectKeys(int type, String owned, String gift, int give) {

		// Clearing first matters because newestKey and newestTypeKey are tested for emptiness
		// below. A value left from the previous call would be taken as already found.
		candidates = "";
		match = "";
		firstKey = "";
		newestKey = "";
		newestTypeKey = "";
		
		// The last character of gift is dropped without checking it, so gift must end with a
		// comma. "k203,k105," becomes "k203,k105", but "k203,k105" would become "k203,k10".
		// String.split drops trailing empty entries. An empty entry in the middle, as in
		// "k101,,k102,", survives, and the two-character prefix read below then throws
		// StringIndexOutOfBoundsException.
		String[] keys = new String[0];
		
		//Init Keys array if there is a key at all
		if(!gift.equals("")) {
			
			//Create Keys array, dropping the trailing separator
			keys = (gift.substring(0, gift.length()-1)).split(",");

			//If there are key, set the first key given as reference
			if (keys.length > 0) {
				// A gift of just "," leaves the single entry "", so firstKey stays empty and the
				// rest runs as for no gift.
				firstKey = keys[0].toString();
			}

		}
		
		//If there is a first key, continue searching
		if(!firstKey.equals("")) {
			
			//Search if there is a newer key received
			for (int j=0; j<keys.length; j++) {
				
				//If it is the same group of puzzle, check if it is newer
				if (keys[j].toString().subSequence(0, 2).equals(firstKey.toString().subSequence(0, 2))) {
					
					//If no key yet, take the current one
					if (newestKey.equals("")) {
						// keys[0] always shares its own prefix, so this branch runs at j = 0
						// whenever firstKey is set. newestKey is therefore empty exactly when gift
						// gave no key. Every later "no newest key" test really checks for an empty
						// gift.
						newestKey = keys[j].toString();
					}
					//If this key number is higher than the last key number
					else if (Integer.parseInt(Masa.keyNumber(keys[j].toString())) > Integer.parseInt(Masa.keyNumber(newestKey))) {
						// Only a strictly larger number replaces the current key, so on a tie the
						// earlier key in gift wins. Integer.parseInt throws NumberFormatException
						// if Masa.keyNumber gives anything that is not a decimal int. Only keys
						// sharing firstKey's first two characters take part. newestKey is the
						// newest within the first key's group, not across all of gift.
						newestKey = keys[j].toString();
					}	
				}
			}
			
		}
		
		
		//If puzzle1
		if (type==1) {
			
			
			//If there is a first key, search for the newest key of group k1
			if(!firstKey.equals("")) {
				
				//Search if there is a newer key received
				for (int j=0; j<keys.length; j++) {
	
					//If it is same puzzle group
					if (keys[j].toString().subSequence(0, 2).equals("k1")) {
						
						//If no key yet, take the current one
						if (newestTypeKey.equals("")) {
							// newestTypeKey is the highest-numbered gift key of this puzzle's own
							// group, whatever group firstKey is in. It stays empty when gift has
							// no key of that group, and remainingKeys1 then gives back the whole
							// group.
							newestTypeKey = keys[j].toString();
						}
						//If this key number is higher than the last key number, make it newer
						else if (Integer.parseInt(Masa.keyNumber(keys[j].toString())) > Integer.parseInt(Masa.keyNumber(newestTypeKey))) {
							newestTypeKey = keys[j].toString();
						}	
					}
				}	
			}
			
			//If no newest key was found
			if(newestKey.equals("")) {

				//If give is not 1, try the keys of the other groups first
				if(give!=1) {
					// This is reached only with an empty gift. Any give other than 1, including 0
					// or a negative value, first offers the 39 keys outside this puzzle's group. A
					// give of exactly 1 goes straight to all 52 keys.
					candidates = "k201,k202,k203,k204,k205,k206,k207," +
						"k208,k209,k210,k211,k212,k213,k301,k302,k303,k304," +
						"k305,k306,k307,k308,k309,k310,k311,k312,k313,k401," +
						"k402,k403,k404,k405,k406,k407,k408,k409,k410,k411," +
						"k412,k413,";								
					// An empty result from Masa.firstMatch counts as no match, and only then is
					// the list widened.
					match = Masa.firstMatch(owned, candidates);
					
					//No match, use all keys
					if(match.equals("")) {
						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}

				}
				else {
					//Use all keys
					candidates = "k101,k102,k103,k104,k105,k106,k107," +
							"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
							"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
							"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
							"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
							"k408,k409,k410,k411,k412,k413,";								
				
				}
				
			}
			//If there is a newest key, filter out to likely match
			else {
				
				//If the newest key belongs to group k1
				if (newestKey.substring(0,2).equals("k1")) {
					// For a k1 newest key, the newest key's group and this puzzle's group are the
					// same. So only the k1 keys after newestTypeKey are tried before falling back
					// to all keys. Example: newestTypeKey "k109" gives "k110,k111,k112,k113,".
					candidates = remainingKeys1(newestTypeKey);
					
					//If no match on remaining keys, use all keys
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k2
				if (newestKey.substring(0,2).equals("k2")) {
					// The prefix tests are separate ifs, but the two-character prefixes exclude
					// each other, so at most one branch runs. The tiers are tried in order: the
					// newest key's group, then this puzzle's keys after newestTypeKey, then all
					// keys. A newestKey whose prefix is none of k1 to k4 matches no branch and
					// leaves candidates empty.
					candidates = "k201,k202,k203,k204,k205,k206,k207," +
							"k208,k209,k210,k211,k212,k213,";
					
					//First try matching keys of that group
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						//Else try the k1 keys after the newest k1 key
						candidates = remainingKeys1(newestTypeKey);
					}
					
					
					//If still no match, use all keys
					if ((match=Masa.firstMatch(owned, candidates)).equals("")) {

						// match keeps the empty result of the failed lookup and is not recomputed
						// against this full list. When the first group lookup succeeded, the
						// second lookup repeats it on the same candidates, so the group list is
						// returned.
						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k3
				if (newestKey.substring(0,2).equals("k3")) {
					candidates = "k301,k302,k303,k304,k305,k306,k307," +
							"k308,k309,k310,k311,k312,k313,";
					
					//First try matching keys of that group
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						//Else try the k1 keys after the newest k1 key
						candidates = remainingKeys1(newestTypeKey);
					}
					
					
					//If still no match, use all keys
					if ((match=Masa.firstMatch(owned, candidates)).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k4
				if (newestKey.substring(0,2).equals("k4")) {
					candidates = "k401,k402,k403,k404,k405,k406,k407," +
							"k408,k409,k410,k411,k412,k413,";
					
					//First try matching keys of that group
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						//Else try the k1 keys after the newest k1 key
						candidates = remainingKeys1(newestTypeKey);
					}
					
					
					//If still no match, use all keys
					if ((match=Masa.firstMatch(owned, candidates)).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
			}
		}	
		
		//If puzzle2
		if (type==2) {
			
			//If there is a first key, search for the newest key of group k2
			if(!firstKey.equals("")) {
				
				//Search if there is a newer key received
				for (int j=0; j<keys.length; j++) {
	
					//If it is same puzzle group
					if (keys[j].toString().subSequence(0, 2).equals("k2")) {
						
						//If no key yet, take the current one
						if (newestTypeKey.equals("")) {
							newestTypeKey = keys[j].toString();
						}
						//If this key number is higher than the last key number, make it newer
						else if (Integer.parseInt(Masa.keyNumber(keys[j].toString())) > Integer.parseInt(Masa.keyNumber(newestTypeKey))) {
							newestTypeKey = keys[j].toString();
						}	
					}
				}	
			}
			
			//If no newest key was found
			if(newestKey.equals("")) {

				//If give is not 1, try the keys of the other groups first
				if(give!=1) {
					// This first tier leaves out k2, the puzzle's own group. Types 3 and 4
					// likewise leave out k3 and k4.
					candidates = "k101,k102,k103,k104,k105,k106,k107," +
						"k108,k109,k110,k111,k112,k113,k301,k302,k303,k304," +
						"k305,k306,k307,k308,k309,k310,k311,k312,k313,k401," +
						"k402,k403,k404,k405,k406,k407,k408,k409,k410,k411," +
						"k412,k413,";								
					match = Masa.firstMatch(owned, candidates);
					
					//No match, use all keys
					if(match.equals("")) {
						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				else {
					//Use all keys
					candidates = "k101,k102,k103,k104,k105,k106,k107," +
							"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
							"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
							"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
							"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
							"k408,k409,k410,k411,k412,k413,";								
				
				}
				
			}
			else {
 
				//If the newest key belongs to group k1
				if (newestKey.substring(0,2).equals("k1")) {
					// Types 2 to 4 follow the same three tiers as type 1. A newest key in another
					// group first tries that group, then this puzzle's keys after newestTypeKey,
					// then all keys.
					candidates = "k101,k102,k103,k104,k105,k106,k107," +
							"k108,k109,k110,k111,k112,k113,";
					
					//First try matching keys of that group
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						//Else try the k2 keys after the newest k2 key
						candidates = remainingKeys2(newestTypeKey);
					}
					
					
					//If still no match, use all keys
					if ((match=Masa.firstMatch(owned, candidates)).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k2
				if (newestKey.substring(0,2).equals("k2")) {
					//If no match on remaining keys, use all keys
					if ((match=Masa.firstMatch( owned, candidates=remainingKeys2(newestTypeKey))).equals("")) {

						// This is reached when no owned key is among the k2 keys after
						// newestTypeKey. The condition above already put that list into
						// candidates, so on a match that list is returned. Here it is replaced by
						// all keys.
						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k3
				if (newestKey.substring(0,2).equals("k3")) {
					candidates = "k301,k302,k303,k304,k305,k306,k307," +
							"k308,k309,k310,k311,k312,k313,";
					
					//First try matching keys of that group
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						//Else try the k2 keys after the newest k2 key
						candidates = remainingKeys2(newestTypeKey);
					}
					
					
					//If still no match, use all keys
					if ((match=Masa.firstMatch(owned, candidates)).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k4
				if (newestKey.substring(0,2).equals("k4")) {
					candidates = "k401,k402,k403,k404,k405,k406,k407," +
							"k408,k409,k410,k411,k412,k413,";
					
					//First try matching keys of that group
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						//Else try the k2 keys after the newest k2 key
						candidates = remainingKeys2(newestTypeKey);
					}
					
					
					//If still no match, use all keys
					if ((match=Masa.firstMatch(owned, candidates)).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
			}
		}	
	
		//If puzzle3
		if (type==3) {
			
			//If there is a first key, search for the newest key of group k3
			if(!firstKey.equals("")) {
				
				//Search if there is a newer key received
				for (int j=0; j<keys.length; j++) {
	
					//If it is same puzzle group
					if (keys[j].toString().subSequence(0, 2).equals("k3")) {
						
						//If no key yet, take the current one
						if (newestTypeKey.equals("")) {
							newestTypeKey = keys[j].toString();
						}
						//If this key number is higher than the last key number, make it newer
						else if (Integer.parseInt(Masa.keyNumber(keys[j].toString())) > Integer.parseInt(Masa.keyNumber(newestTypeKey))) {
							newestTypeKey = keys[j].toString();
						}	
					}
				}	
			}
			
			//If no newest key was found
			if(newestKey.equals("")) {

				//If give is not 1, try the keys of the other groups first
				if(give!=1) {

					candidates = "k101,k102,k103,k104,k105,k106,k107," +
						"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," +
						"k205,k206,k207,k208,k209,k210,k211,k212,k213,k401," +
						"k402,k403,k404,k405,k406,k407,k408,k409,k410,k411," +
						"k412,k413,";								
					match = Masa.firstMatch(owned, candidates);
					
					//No match, use all keys
					if(match.equals("")) {
						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}				
				else {
					//Use all keys
					candidates = "k101,k102,k103,k104,k105,k106,k107," +
							"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
							"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
							"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
							"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
							"k408,k409,k410,k411,k412,k413,";								
				
				}
				
			}
			else {
 
				//If the newest key belongs to group k1
				if (newestKey.substring(0,2).equals("k1")) {
					candidates = "k101,k102,k103,k104,k105,k106,k107," +
							"k108,k109,k110,k111,k112,k113,";
					
					//First try matching keys of that group
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						//Else try the k3 keys after the newest k3 key
						candidates = remainingKeys3(newestTypeKey);
					}
					
					
					//If still no match, use all keys
					if ((match=Masa.firstMatch(owned, candidates)).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k2
				if (newestKey.substring(0,2).equals("k2")) {
					candidates = "k201,k202,k203,k204,k205,k206,k207," +
							"k208,k209,k210,k211,k212,k213,";
					
					//First try matching keys of that group
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						//Else try the k3 keys after the newest k3 key
						candidates = remainingKeys3(newestTypeKey);
					}
					
					
					//If still no match, use all keys
					if ((match=Masa.firstMatch(owned, candidates)).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k3
				if (newestKey.substring(0,2).equals("k3")) {
					//If no match on remaining keys, use all keys
					if ((match=Masa.firstMatch( owned, candidates=remainingKeys3(newestTypeKey))).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k4
				if (newestKey.substring(0,2).equals("k4")) {
					candidates = "k401,k402,k403,k404,k405,k406,k407," +
							"k408,k409,k410,k411,k412,k413,";
					
					//First try matching keys of that group
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						//Else try the k3 keys after the newest k3 key
						candidates = remainingKeys3(newestTypeKey);
					}
					
					
					//If still no match, use all keys
					if ((match=Masa.firstMatch(owned, candidates)).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
			}
		}	

		//If puzzle4
		if (type==4) {
			
			//If there is a first key, search for the newest key of group k4
			if(!firstKey.equals("")) {
				
				//Search if there is a newer key received
				for (int j=0; j<keys.length; j++) {
	
					//If it is same puzzle group
					if (keys[j].toString().subSequence(0, 2).equals("k4")) {
						
						//If no key yet, take the current one
						if (newestTypeKey.equals("")) {
							newestTypeKey = keys[j].toString();
						}
						//If this key number is higher than the last key number, make it newer
						else if (Integer.parseInt(Masa.keyNumber(keys[j].toString())) > Integer.parseInt(Masa.keyNumber(newestTypeKey))) {
							newestTypeKey = keys[j].toString();
						}	
					}
				}	
			}
			
			//If no newest key was found
			if(newestKey.equals("")) {

				//If give is not 1, try the keys of the other groups first
				if(give!=1) {
					candidates = "k101,k102,k103,k104,k105,k106,k107," +
						"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," +
						"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
						"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
						"k312,k313,";								
					match = Masa.firstMatch(owned, candidates);
					
					//No match, use all keys
					if(match.equals("")) {
						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				else {
					//Use all keys
					candidates = "k101,k102,k103,k104,k105,k106,k107," +
							"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
							"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
							"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
							"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
							"k408,k409,k410,k411,k412,k413,";								
				
				}
 
			}
			else {

				//If the newest key belongs to group k1
				if (newestKey.substring(0,2).equals("k1")) {
					candidates = "k101,k102,k103,k104,k105,k106,k107," +
							"k108,k109,k110,k111,k112,k113,";
					
					//First try matching keys of that group
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						//Else try the k4 keys after the newest k4 key
						candidates = remainingKeys4(newestTypeKey);
					}
					
					
					//If still no match, use all keys
					if ((match=Masa.firstMatch(owned, candidates)).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k2
				if (newestKey.substring(0,2).equals("k2")) {
					candidates = "k201,k202,k203,k204,k205,k206,k207," +
							"k208,k209,k210,k211,k212,k213,";
					
					//First try matching keys of that group
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						//Else try the k4 keys after the newest k4 key
						candidates = remainingKeys4(newestTypeKey);
					}
					
					
					//If still no match, use all keys
					if ((match=Masa.firstMatch(owned, candidates)).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k3
				if (newestKey.substring(0,2).equals("k3")) {
					candidates = "k301,k302,k303,k304,k305,k306,k307," +
							"k308,k309,k310,k311,k312,k313,";
					
					//First try matching keys of that group
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						//Else try the k4 keys after the newest k4 key
						candidates = remainingKeys4(newestTypeKey);
					}
					
					
					//If still no match, use all keys
					if ((match=Masa.firstMatch(owned, candidates)).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k4
				if (newestKey.substring(0,2).equals("k4")) {
					//If no match on remaining keys, use all keys
					if ((match=Masa.firstMatch( owned, candidates=remainingKeys4(newestTypeKey))).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
			}
		}	

		//Types 5 to 8
		if (type==5 || type==6  || type==7 || type==8) {

			//If no newest key was found, use all keys
			if(newestKey.equals("")) {

				// Types 5 to 8 have no own group and ignore give and newestTypeKey, so an empty
				// gift goes straight to all keys.
				candidates = "k101,k102,k103,k104,k105,k106,k107," +
					"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," +
					"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
					"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
					"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
					"k408,k409,k410,k411,k412,k413,";								
 
			}
			else {
 
				//If the newest key belongs to group k1
				if (newestKey.substring(0,2).equals("k1")) {
					// Only the newest key's group is tried before all keys. There is no middle
					// tier for these types.
					candidates = "k101,k102,k103,k104,k105,k106,k107," +
							"k108,k109,k110,k111,k112,k113,";
					
					//Try matching keys of that group, else use all keys
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k2
				if (newestKey.substring(0,2).equals("k2")) {
					candidates = "k201,k202,k203,k204,k205,k206,k207," +
							"k208,k209,k210,k211,k212,k213,";
					
					//Try matching keys of that group, else use all keys
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k3
				if (newestKey.substring(0,2).equals("k3")) {
					candidates = "k301,k302,k303,k304,k305,k306,k307," +
							"k308,k309,k310,k311,k312,k313,";
					
					//Try matching keys of that group, else use all keys
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k4
				if (newestKey.substring(0,2).equals("k4")) {
					candidates = "k401,k402,k403,k404,k405,k406,k407," +
							"k408,k409,k410,k411,k412,k413,";
					
					//Try matching keys of that group, else use all keys
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
			}
		}	
	

		//Types 9 and 10
		if (type==9 || type==10) {

			//If no newest key was found
			if(newestKey.equals("")) {

 
				//If give is not 1, try all keys except group k2 first
				if(give!=1) {

					// Types 9 and 10 treat group k2 the way types 1 to 4 treat their own group.
					// With an empty gift and give other than 1, the 39 keys outside k2 are tried
					// first.
					candidates = "k101,k102,k103,k104,k105,k106,k107," +
							"k108,k109,k110,k111,k112,k113,k301,k302,k303,k304," + 
							"k305,k306,k307,k308,k309,k310,k311,k312,k313,k401," +
							"k402,k403,k404,k405,k406,k407,k408,k409,k410,k411," +
							"k412,k413,";								
					match = Masa.firstMatch(owned, candidates);
					
					//No match, use all keys
					if(match.equals("")) {
						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				else {
					//Use all keys
					candidates = "k101,k102,k103,k104,k105,k106,k107," +
							"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
							"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
							"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
							"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
							"k408,k409,k410,k411,k412,k413,";								
				
				} 
				
			}
			else {
 
				//If the newest key belongs to group k1
				if (newestKey.substring(0,2).equals("k1")) {
					// The middle tier here is the whole k2 group, not the keys after a newest k2
					// key. newestTypeKey is never computed for these types and stays empty from
					// the reset.
					candidates = "k101,k102,k103,k104,k105,k106,k107," +
							"k108,k109,k110,k111,k112,k113,";
					
					//First try matching keys of that group
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						//Else try the k2 keys
						candidates = "k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,";
					}
					
					
					//If still no match, use all keys
					if ((match=Masa.firstMatch(owned, candidates)).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k2
				if (newestKey.substring(0,2).equals("k2")) {
					// A newest key in k2 has already tried the k2 group, so the fallback goes
					// straight to all keys.
					candidates = "k201,k202,k203,k204,k205,k206,k207," +
							"k208,k209,k210,k211,k212,k213,";
					
					//Try matching keys of that group, else use all keys
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					}
				}
				
				//If the newest key belongs to group k3
				if (newestKey.substring(0,2).equals("k3")) {
					candidates = "k301,k302,k303,k304,k305,k306,k307," +
							"k308,k309,k310,k311,k312,k313,";
					
					//First try matching keys of that group
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						//Else try the k2 keys
						candidates = "k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,";
					}
					
					
					//If still no match, use all keys
					if ((match=Masa.firstMatch(owned, candidates)).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
				//If the newest key belongs to group k4
				if (newestKey.substring(0,2).equals("k4")) {
					candidates = "k401,k402,k403,k404,k405,k406,k407," +
							"k408,k409,k410,k411,k412,k413,";
					
					//First try matching keys of that group
					if ((match=Masa.firstMatch( owned, candidates)).equals("")) {
						
						//Else try the k2 keys
						candidates = "k201,k202,k203,k204,k205,k206,k207,k208,k209,k210,k211,k212,k213,";
					}
					
					
					//If still no match, use all keys
					if ((match=Masa.firstMatch(owned, candidates)).equals("")) {

						candidates = "k101,k102,k103,k104,k105,k106,k107," +
								"k108,k109,k110,k111,k112,k113,k201,k202,k203,k204," + 
								"k205,k206,k207,k208,k209,k210,k211,k212,k213,k301," +
								"k302,k303,k304,k305,k306,k307,k308,k309,k310,k311," +
								"k312,k313,k401,k402,k403,k404,k405,k406,k407," +
								"k408,k409,k410,k411,k412,k413,";								
					
					}
				}
				
			}
		}	

		// candidates is empty in two cases. One is a type outside 1 to 10. The other is any type 1
		// to 10 with a non-empty gift whose newest key has a prefix other than k1 to k4.
		return candidates;
	}
	
	//Keys of group k1 that come after the given key
	public static String remainingKeys1(String currentKey) {
		// Returns the k1 keys numbered above currentKey, with a trailing comma. When nothing is
		// above it, or the number is unknown, the result wraps to the whole k1 group, so it is
		// never empty. Only characters 2 and 3 are read, and the prefix is not checked: "k205" and
		// "k105" both give k106 to k113. A non-empty key shorter than four characters throws
		// StringIndexOutOfBoundsException. Example: "k112" gives "k113,".
		String keysLeft = "";
		
		if (!currentKey.equals("")) {

			//puzzle 1 keys
			if (currentKey.substring(2,4).equals("01"))
				keysLeft = "k102,k103,k104,k105,k106,k107,"+
				"k108,k109,k110,k111,k112,k113,";
			if (currentKey.substring(2,4).equals("02"))
				keysLeft = "k103,k104,k105,k106,k107,"+
					"k108,k109,k110,k111,k112,k113,";
			if (currentKey.substring(2,4).equals("03"))
				keysLeft = "k104,k105,k106,k107,"+
					"k108,k109,k110,k111,k112,k113,";
			if (currentKey.substring(2,4).equals("04"))
				keysLeft = "k105,k106,k107,"+
					"k108,k109,k110,k111,k112,k113,";
			if (currentKey.substring(2,4).equals("05"))
				keysLeft = "k106,k107,"+
					"k108,k109,k110,k111,k112,k113,";
			if (currentKey.substring(2,4).equals("06"))
				keysLeft = "k107,"+
					"k108,k109,k110,k111,k112,k113,";
			if (currentKey.substring(2,4).equals("07"))
				keysLeft = "k108,k109,k110,k111,k112,k113,";
			if (currentKey.substring(2,4).equals("08"))
				keysLeft = "k109,k110,k111,k112,k113,";
			if (currentKey.substring(2,4).equals("09"))
				keysLeft = "k110,k111,k112,k113,";
			if (currentKey.substring(2,4).equals("10"))
				keysLeft = "k111,k112,k113,";
			if (currentKey.substring(2,4).equals("11"))
				keysLeft = "k112,k113,";
			if (currentKey.substring(2,4).equals("12"))
				keysLeft = "k113,";
			// 13 is the last number in a group, so "k113" falls through to the whole-group list
			// below.
			if (currentKey.substring(2,4).equals("13"))
				keysLeft = "";
			
		}
		else {
			keysLeft = "";
		}
		
		//If nothing is left, use all keys of the group
		if (keysLeft.equals("")) {
			// This also covers an empty currentKey and any two characters outside 01 to 13, such
			// as "14" or "1a". All of them get all 13 k1 keys.
			keysLeft = "k101,k102,k103,k104,k105,k106,k107," +
				"k108,k109,k110,k111,k112,k113,";
		}
		return keysLeft;
		
	}	
	
	//Keys of group k2 that come after the given key
	public static String remainingKeys2(String currentKey) {
		// This works like remainingKeys1 for group k2. It reads characters 2 and 3 only and wraps
		// to all 13 k2 keys when nothing is left. Example: "k210" gives "k211,k212,k213,".
		String keysLeft = "";
		
		if (!currentKey.equals("")) {

			//puzzle 2 keys
			if (currentKey.substring(2,4).equals("01"))
				keysLeft = "k202,k203,k204,k205,k206,k207,"+
					"k208,k209,k210,k211,k212,k213,";
			if (currentKey.substring(2,4).equals("02"))
				keysLeft = "k203,k204,k205,k206,k207,"+
					"k208,k209,k210,k211,k212,k213,";
			if (currentKey.substring(2,4).equals("03"))
				keysLeft = "k204,k205,k206,k207,"+
					"k208,k209,k210,k211,k212,k213,";
			if (currentKey.substring(2,4).equals("04"))
				keysLeft = "k205,k206,k207,"+
					"k208,k209,k210,k211,k212,k213,";
			if (currentKey.substring(2,4).equals("05"))
				keysLeft = "k206,k207,"+
					"k208,k209,k210,k211,k212,k213,";
			if (currentKey.substring(2,4).equals("06"))
				keysLeft = "k207,"+
					"k208,k209,k210,k211,k212,k213,";
			if (currentKey.substring(2,4).equals("07"))
				keysLeft = "k208,k209,k210,k211,k212,k213,";
			if (currentKey.substring(2,4).equals("08"))
				keysLeft = "k209,k210,k211,k212,k213,";
			if (currentKey.substring(2,4).equals("09"))
				keysLeft = "k210,k211,k212,k213,";
			if (currentKey.substring(2,4).equals("10"))
				keysLeft = "k211,k212,k213,";
			if (currentKey.substring(2,4).equals("11"))
				keysLeft = "k212,k213,";
			if (currentKey.substring(2,4).equals("12"))
				keysLeft = "k213,";
			if (currentKey.substring(2,4).equals("13"))
				keysLeft = "";
			
		}
		else {
			keysLeft = "";
		}
		
		//If nothing is left, use all keys of the group
		if (keysLeft.equals("")) {
			keysLeft = "k201,k202,k203,k204,k205,k206,k207,"+
					"k208,k209,k210,k211,k212,k213,";
		}
		
		return keysLeft;
		
	}
	
	//Keys of group k3 that come after the given key
	public static String remainingKeys3(String currentKey) {
		// This works like remainingKeys1 for group k3, with the same four-character minimum and
		// whole-group wrap. Example: "k301" gives k302 to k313.
		String keysLeft = "";
		
		if (!currentKey.equals("")) {

			//puzzle 3 keys
			if (currentKey.substring(2,4).equals("01"))
				keysLeft = "k302,k303,k304,k305,k306,k307,"+
					"k308,k309,k310,k311,k312,k313,";
			if (currentKey.substring(2,4).equals("02"))
				keysLeft = "k303,k304,k305,k306,k307,"+
					"k308,k309,k310,k311,k312,k313,";
			if (currentKey.substring(2,4).equals("03"))
				keysLeft = "k304,k305,k306,k307,"+
					"k308,k309,k310,k311,k312,k313,";
			if (currentKey.substring(2,4).equals("04"))
				keysLeft = "k305,k306,k307,"+
					"k308,k309,k310,k311,k312,k313,";
			if (currentKey.substring(2,4).equals("05"))
				keysLeft = "k306,k307,"+
					"k308,k309,k310,k311,k312,k313,";
			if (currentKey.substring(2,4).equals("06"))
				keysLeft = "k307,"+
					"k308,k309,k310,k311,k312,k313,";
			if (currentKey.substring(2,4).equals("07"))
				keysLeft = "k308,k309,k310,k311,k312,k313,";
			if (currentKey.substring(2,4).equals("08"))
				keysLeft = "k309,k310,k311,k312,k313,";
			if (currentKey.substring(2,4).equals("09"))
				keysLeft = "k310,k311,k312,k313,";
			if (currentKey.substring(2,4).equals("10"))
				keysLeft = "k311,k312,k313,";
			if (currentKey.substring(2,4).equals("11"))
				keysLeft = "k312,k313,";
			if (currentKey.substring(2,4).equals("12"))
				keysLeft = "k313,";
			if (currentKey.substring(2,4).equals("13"))
				keysLeft = "";
			
		}
		else {
			keysLeft = "";
		}
		
		//If nothing is left, use all keys of the group
		if (keysLeft.equals("")) {
			keysLeft = "k301,k302,k303,k304,k305,k306,k307,"+
				"k308,k309,k310,k311,k312,k313,";
		}
		
		return keysLeft;
		
	}	
	
	//Keys of group k4 that come after the given key
	public static String remainingKeys4(String currentKey) {
		// This works like remainingKeys1 for group k4, with the same four-character minimum and
		// whole-group wrap. Example: "k413" gives all 13 k4 keys.
		String keysLeft = "";
		
		if (!currentKey.equals("")) {

			//puzzle 4 keys
			if (currentKey.substring(2,4).equals("01"))
				keysLeft = "k402,k403,k404,k405,k406,k407,"+
					"k408,k409,k410,k411,k412,k413,";
			if (currentKey.substring(2,4).equals("02"))
				keysLeft = "k403,k404,k405,k406,k407,"+
					"k408,k409,k410,k411,k412,k413,";
			if (currentKey.substring(2,4).equals("03"))
				keysLeft = "k404,k405,k406,k407,"+
					"k408,k409,k410,k411,k412,k413,";
			if (currentKey.substring(2,4).equals("04"))
				keysLeft = "k405,k406,k407,"+
					"k408,k409,k410,k411,k412,k413,";
			if (currentKey.substring(2,4).equals("05"))
				keysLeft = "k406,k407,"+
					"k408,k409,k410,k411,k412,k413,";
			if (currentKey.substring(2,4).equals("06"))
				keysLeft = "k407,"+
					"k408,k409,k410,k411,k412,k413,";
			if (currentKey.substring(2,4).equals("07"))
				keysLeft = "k408,k409,k410,k411,k412,k413,";
			if (currentKey.substring(2,4).equals("08"))
				keysLeft = "k409,k410,k411,k412,k413,";
			if (currentKey.substring(2,4).equals("09"))
				keysLeft = "k410,k411,k412,k413,";
			if (currentKey.substring(2,4).equals("10"))
				keysLeft = "k411,k412,k413,";
			if (currentKey.substring(2,4).equals("11"))
				keysLeft = "k412,k413,";
			if (currentKey.substring(2,4).equals("12"))
				keysLeft = "k413,";
			if (currentKey.substring(2,4).equals("13"))
				keysLeft = "";
			
		}
		else {
			keysLeft = "";
		}
		
		//If nothing is left, use all keys of the group
		if (keysLeft.equals("")) {
			keysLeft = "k401,k402,k403,k404,k405,k406,k407,"+
				"k408,k409,k410,k411,k412,k413,";
		}	
		
		return keysLeft;
		
	}	
}
