package com.ixvibex.astrax.io.sql;

/**
 * Marker interface for entities that are stored on database.
 */
public interface DatabaseEntity {
}
