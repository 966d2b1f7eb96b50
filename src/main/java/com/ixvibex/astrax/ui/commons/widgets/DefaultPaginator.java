/*
 * Tracks a 1-based current page and a page count, and clamps the current page into range after
 * every change, so next and previous stop at the ends.
 */
package com.ixvibex.astrax.ui.commons.widgets;

import com.badlogic.gdx.math.MathUtils;

public class DefaultPaginator implements Paginator
{
    private int currentPage = 1;
    private int maxPages = 1;

    @Override
    public void setCurrentPage(int nPage)
    {
        currentPage = MathUtils.clamp(nPage, 1, maxPages);
    }

    @Override
    public int getMaxPages()
    {
        return maxPages;
    }

    @Override
    public void setMaxPages(int nMaxPages)
    {
        maxPages = Math.abs(nMaxPages);
        currentPage = MathUtils.clamp(currentPage, 1, maxPages);
    }

    @Override
    public void configure(int size, int maxItemsPerPage)
    {
        if(size == 0) {
            maxPages = 1;
        } else {
            // Pages are the item count divided by the items per page, rounded up: 25 items at 10
            // per page give ceil(2.5) = 3; a page size of zero or less falls back to one page.
            maxPages = Math.abs(maxItemsPerPage > 0 ? (int) Math.ceil(((float) size) / ((float) (maxItemsPerPage))) : 1);
        }
        currentPage = MathUtils.clamp(currentPage, 1, maxPages);
    }

    @Override
    public void nextPage()
    {
        currentPage = MathUtils.clamp(currentPage + 1, 1, maxPages);
    }

    @Override
    public void previousPage()
    {
        currentPage = MathUtils.clamp(currentPage - 1, 1, maxPages);
    }

    @Override
    public int getCurrentPage()
    {
        return currentPage;
    }
}
