package com.ixvibex.astrax.util.sequences;

/**
 * Converter between numbers and Roman numerals for generated names (e.g. "Sol III"). Name
 * generation holds one, but the current code calls none of its members.
 */
public class RomanNumeralConverter {
}
