package com.ixvibex.astrax.util.sequences;

/**
 * Abstraction for sequence generators
 */
public interface SequenceGenerator
{
}
