package com.ixvibex.astrax.util.tools;

import java.util.Properties;

/**
 * Maps old IDs to new IDs between an input version and an output version.
 */
public class IDResolver
{
    private String inputVersion;
    private String outputVersion;
    private Properties properties;

    /**
     * Resolution rules start empty; add them with addResolver.
     */
    public IDResolver(String inputVersion, String outputVersion)
    {
        properties = new Properties();
        this.inputVersion = inputVersion;
        this.outputVersion = outputVersion;
    }

    public boolean isCompatibleWithInputVersion(String version)
    {
        // Throws NullPointerException when the resolver was built with a null input version.
        return this.inputVersion.equals(version);
    }

    public boolean isCompatibleWithOutputVersion(String version)
    {
        return this.outputVersion.equals(version);
    }

    public void addResolver(String oldID, String newID)
    {
        // A second rule for the same old ID replaces the first, and Properties rejects null keys
        // or values.
        properties.put(oldID, newID);
    }

    /**
     * Attempts to resolve an ID based on the provided
     * resolving rules set with {@link #addResolver(String, String)}.
     * <p>
     * If not rules are found for the ID resolution, the initial ID is returned.
     *
     * @param id initial ID
     * @return new ID after resolution attempt
     */
    public String resolve(String id)
    {
        // An ID with no rule comes back unchanged.
        return properties.getProperty(id, id);
    }
}
