package com.ixvibex.astrax.app;

/**
 * Marker interface to identify all map builders
 */
public interface MapFactory
{

}
