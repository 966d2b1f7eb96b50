package com.ixvibex.astrax.ui.commons.text;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.ixvibex.astrax.ui.commons.widgets.Paginator;
import com.ixvibex.astrax.ui.commons.widgets.PaginatorComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a long text into pages that fit the label's current size (wrapped at its width) and
 * shows one page at a time; the paginator component turns the pages. Pages are counted from 1.
 */
public class TextPaginator implements Paginator {

    private AstraXLabel label;
    private PaginatorComponent paginatorComponent;

    private String text = "";
    private List<String> pages = new ArrayList<>();
    private int currentPage = 1;
    /**
     * Starts at 1 so that clamps before the first update() keep the page at 1.
     */
    private int maxPages = 1;

    private GlyphLayout glyphLayout = new GlyphLayout();

    public TextPaginator(AstraXLabel label, PaginatorComponent paginatorComponent) {
        this.label = label;
        this.paginatorComponent = paginatorComponent;
        paginatorComponent.setPaginator(this);
    }

    /**
     * Sets the text and goes back to the first page; update() shows it.
     */
    public void setText(String text) {
        this.text = text != null ? text : "";
        currentPage = 1;
    }

    /**
     * Splits the text for the label's size, shows the current page and refreshes the paginator
     * component. A label without a size yet gets the whole text as one page.
     */
    public void update() {
        pages = splitIntoPages();
        maxPages = pages.size();
        // Keeps the page number where possible. Page 5 of a text now split into 3 pages becomes
        // page 3. maxPages is at least 1 because splitIntoPages always returns a page.
        currentPage = MathUtils.clamp(currentPage, 1, maxPages);
        // Pages are counted from 1 but stored from 0.
        label.setText(pages.get(currentPage - 1));
        paginatorComponent.update();
    }

    private List<String> splitIntoPages() {
        List<String> result = new ArrayList<>();
        float width = label.getWidth();
        float height = label.getHeight();
        // Zero or negative size means the label has not been laid out yet.
        if (width <= 0 || height <= 0) {
            result.add(text);
            return result;
        }

        BitmapFont font = label.getStyle().font;
        StringBuilder page = new StringBuilder();
        // Words keep their line breaks: "a\nb" becomes "a", "\n", "b".
        for (String token : text.split("(?<=\n)|(?=\n)| ")) {
            // Two spaces in a row give an empty token; skipping it collapses runs of spaces into
            // one.
            if (token.isEmpty()) continue;
            String candidate;
            if (page.length() == 0) {
                // Line breaks at the start of a page are dropped, so no page begins with blank
                // lines.
                if (token.equals("\n")) continue;
                candidate = token;
            } else if (token.equals("\n") || page.charAt(page.length() - 1) == '\n') {
                candidate = page + token;
            } else {
                candidate = page + " " + token;
            }

            // Measured with wrapping at the label's width, the same way the wrapped label will lay
            // the text out.
            glyphLayout.setText(font, candidate, label.getColor(), width, Align.left, true);
            // The page.length() check puts a first token that is already too tall on the page
            // anyway. Such a page may overflow, but splitting never stalls.
            if (glyphLayout.height > height && page.length() > 0) {
                result.add(page.toString().trim());
                page.setLength(0);
                // The line break that overflowed is not carried to the new page.
                if (!token.equals("\n")) page.append(token);
            } else {
                page.setLength(0);
                page.append(candidate);
            }
        }
        // The last page is always added, so an empty text yields one empty page.
        result.add(page.toString().trim());
        return result;
    }

    @Override
    public int getMaxPages() {
        return maxPages;
    }

    @Override
    public void setMaxPages(int maxPages) {
        this.maxPages = Math.max(1, maxPages);
        currentPage = MathUtils.clamp(currentPage, 1, this.maxPages);
    }

    @Override
    public void configure(int currentPage, int maxPages) {
        setMaxPages(maxPages);
        // The maximum is set first, so the page is clamped against the new maximum.
        setCurrentPage(currentPage);
    }

    @Override
    public void nextPage() {
        setCurrentPage(currentPage + 1);
    }

    @Override
    public void previousPage() {
        setCurrentPage(currentPage - 1);
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Shows the page right away if the text is already split.
     */
    @Override
    public void setCurrentPage(int currentPage) {
        this.currentPage = MathUtils.clamp(currentPage, 1, maxPages);
        // Before update() splits the text, maxPages may exceed the stored pages, so only existing
        // pages are shown.
        if (this.currentPage <= pages.size()) label.setText(pages.get(this.currentPage - 1));
    }
}
