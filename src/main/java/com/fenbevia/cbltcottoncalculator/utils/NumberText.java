package com.fenbevia.cbltcottoncalculator.utils;

/**
 * The calculators read each field with Double.valueOf. A field can hold text that is not a number
 * yet, such as "" or a lone "." that the user is about to follow with digits.
 */
public class NumberText {

    public static boolean isNumber(String text) {
        try {
            Double.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
