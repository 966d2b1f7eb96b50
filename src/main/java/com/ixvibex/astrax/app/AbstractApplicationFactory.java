/*
 * Base class for factories: it gives each subclass a logger and a reference to the app, and the
 * no-argument constructor leaves that reference null.
 */
package com.ixvibex.astrax.app;

import com.ixvibex.astrax.AstraXApp;

import java.util.logging.Logger;

public class AbstractApplicationFactory implements Factory
{

    /**
     * getClass() runs on the concrete instance, so the logger is named after the subclass's
     * canonical name.
     */
    protected Logger logger = Logger.getLogger( getClass().getCanonicalName() );

    protected AstraXApp gameContainer;

    protected AbstractApplicationFactory( AstraXApp game )
    {

        gameContainer = game;
    }

    public AbstractApplicationFactory()
    { }
}
