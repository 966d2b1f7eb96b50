package com.ixvibex.astrax.util.sequences;

/**
 * Sequence generator for strings, handed to the entity ID factory. The current code calls none of
 * its members: IDs are built from a NumberGenerator or a prefix.
 */
public class StringGenerator implements SequenceGenerator {
}
