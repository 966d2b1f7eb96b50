package com.ixvibex.astrax.app.repository;

/**
 * Represents a repository entity that has a unique ID
 */
public abstract class RepositoryEntity {
    /**
     * Set from the JSON key when loaded.
     */
    public String id;
}
