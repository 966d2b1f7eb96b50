package com.ixvibex.astrax.ui.commons.widgets;

/**
 Interface for a component that keeps track of a current page and a number of pages
 */
public interface Paginator
{
	/**
	 * Get the maximum number of pages
	 *
	 * @return maximum number of pages this paginator can display
	 */
	int getMaxPages();

	/**
	 * Set the maximum number of pages
	 *
	 * @param maxPages sets the max number of pages this paginator can display
	 */
	void setMaxPages(int maxPages);

	/**
	 * Configure the paginator with the current page and the max number of pages
	 *
	 * @param currentPage current page the paginator is displaying
	 * @param maxPages    max pages the paginator can display
	 */
	void configure(int currentPage, int maxPages);

	/**
	 * Go to next page if there is one
	 */
	void nextPage();

	/**
	 * Go to the previous page if there is one
	 */
	void previousPage();

	/**
	 * Get the current page
	 *
	 * @return current page
	 */
	int getCurrentPage();

	/**
	 * Set the current page
	 *
	 * @param currentPage the page to set
	 */
	void setCurrentPage(int currentPage);


}
