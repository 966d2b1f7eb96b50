/*
 * Shared base for editor tools: stores the cursor name and icon passed in (cursor first) and a
 * canvas tile, created with a null parent, whose location subclasses read.
 */
package com.ixvibex.astrax.editor.toolbox;

import com.ixvibex.astrax.ui.editor.tools.CanvasTile;

public abstract class EditorToolBase implements EditorTool {

    public String icon           = "icon_inline_edit";
    public String cursor         = "default";

    protected CanvasTile canvasTile;

    public EditorToolBase(String cursor, String icon) {
        this.icon = icon;
        this.cursor = cursor;
        canvasTile = new CanvasTile(null);
    }

    public CanvasTile getCanvasTile() {
        return canvasTile;
    }

    public String getActiveCursorName() {
        return cursor;
    }
}
