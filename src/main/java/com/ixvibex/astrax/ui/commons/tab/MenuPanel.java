/*
 * Places a header and a content table inside a plain group, and positions both whenever the panel
 * is resized.
 */
package com.ixvibex.astrax.ui.commons.tab;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixvibex.astrax.ui.commons.widgets.Header;

public class MenuPanel<C extends Table> extends Group {

    private float margin;
    private float contentMargin;

    private Header header;
    private C content;

    public MenuPanel() {
        this.margin = 5.0f;
        this.contentMargin = 10.0f;
    }

    public void setHeader(Header header) {
        this.header = header;
        addActor(this.header);
    }

    public void setContent(C content) {
        this.content = content;
        addActor(this.content);
    }

    public C getContent() {
        return this.content;
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // Positioning happens only when both are set, so setHeader and setContent must come before
        // setSize. With height 200, header 30 and content 100, the header sits at y 175 and the
        // content at y 55, leaving a gap of 20, which is margin twice plus contentMargin.
        if (header != null && content != null) {
            header.setPosition(margin, getHeight() - header.getHeight() + margin);
            content.setPosition(margin, getHeight() - content.getHeight() - header.getHeight() - margin - contentMargin);
        }
    }
}
