package com.dralero.ds_shop.mvp.bus;

/**
 * Carries the text to search for.
 */
public class SearchBus {
    private String searchContent;

    public SearchBus(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchContent() {
        return searchContent;
    }
}
