package com.ixvibex.astrax.ui;

/**
 * UI Listener Factory
 */
public class ListenerFactory
{

}
