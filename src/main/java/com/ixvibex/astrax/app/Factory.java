package com.ixvibex.astrax.app;

/**
 *  Marker interface to identify all factories
 */
public interface Factory
{

}
