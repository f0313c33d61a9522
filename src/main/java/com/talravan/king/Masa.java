package com.talravan.king;

import androidx.appcompat.app.AppCompatActivity;

public class Masa extends AppCompatActivity {

    public static int fallbackFlag = 0;

    // The first of the candidate keys that the hand holds, else "". Both lists end with a comma.
    public static String firstMatch(String hand, String candidates) {
        for (String key : candidates.split(","))
            if (!key.equals("") && ("," + hand).contains("," + key + ","))
                return key;
        return "";
    }

    public static String findKey(String hand, String candidates) {
        return firstMatch(hand, candidates);
    }

    public static String matchKeys(String hand, String candidates) {
        return firstMatch(hand, candidates);
    }

    public static String i0(String hand, String candidates) {
        return firstMatch(hand, candidates);
    }

    public static String matchKey(String hand, String candidates) {
        return firstMatch(hand, candidates);
    }

    // "k105" gives "05".
    public static String keyNumber(String key) {
        return key.substring(2, 4);
    }

    public static void setFallbackFlag(int flag) {
        fallbackFlag = flag;
    }
}
