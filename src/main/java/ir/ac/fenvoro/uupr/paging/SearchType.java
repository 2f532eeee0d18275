/*
 * Selects CategoryDataSource's endpoint: category listing for SUBCATEGORY, search for SEARCH.
 */
package ir.ac.fenvoro.uupr.paging;

public enum SearchType {
    SEARCH, SUBCATEGORY
}
