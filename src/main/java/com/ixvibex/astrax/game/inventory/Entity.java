/*
 * Empty marker interface that ItemSupplier uses to bound its type parameter.
 */
package com.ixvibex.astrax.game.inventory;

public interface Entity {
}
