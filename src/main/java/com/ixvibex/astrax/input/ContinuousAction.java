/*
 * An empty class with no fields or methods of its own.
 */
package com.ixvibex.astrax.input;

public class ContinuousAction {
}
