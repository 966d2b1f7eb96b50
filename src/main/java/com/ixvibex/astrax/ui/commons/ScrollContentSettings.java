/*
 * Minimum sizes for a scroll setup; ScrollPaneGroup.construct reads only the two content values.
 */
package com.ixvibex.astrax.ui.commons;

@Deprecated
public class ScrollContentSettings {
    public int minScrollableContentWidth = 300;
    public int minScrollableContentHeight = 300;

    public int minContainerHeight = 200;
    public int minContainerWidth = 200;
}
