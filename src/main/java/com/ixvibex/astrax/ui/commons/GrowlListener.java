/*
 * Callback interface that receives the Growl popup on show and on hide.
 */
package com.ixvibex.astrax.ui.commons;

import com.ixvibex.astrax.ui.commons.widgets.Growl;

@Deprecated
public interface GrowlListener {

    public void onShow(Growl popup);
    
    public void onHide(Growl popup);
    
}
