package com.ixvibex.astrax.app;

/**
 * Marker interface to identify all creation settings
 */
public interface CreationSettings
{

}
