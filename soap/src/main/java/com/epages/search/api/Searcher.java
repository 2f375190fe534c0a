/*
 * Turns a search request into a response of product hits.
 */
package com.epages.search.api;

import com.epages.search.api.model.SearchResponse;

public interface Searcher {
	SearchResponse search(SearchRequest request);
}
