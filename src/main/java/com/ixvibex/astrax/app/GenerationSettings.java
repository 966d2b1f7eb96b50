package com.ixvibex.astrax.app;

/**
 * Marker interface to identify all game generator settings
 */
public interface GenerationSettings
{
}
