package com.epages.search.api;

import com.epages.commons.guid.GUID;
import com.epages.search.api.model.SearchParams;

/**
 * A search in the products of one shop.
 */
public interface SearchRequest {

	/**
	 * The name of the store that holds the shop.
	 */
	String getStorename();

	/**
	 * The shop searched within the store named by getStorename.
	 */
	GUID getShopGuid();

	SearchParams getParams();
}
