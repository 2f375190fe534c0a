package com.epages.search.api.model;

import com.epages.commons.guid.GUID;

/**
 * One hit: a product, or a variation with its product as main GUID.
 */
public final class ProductResult {

	private final GUID guid;
	/**
	 * Differs from guid only for a variation; ProductServiceImpl loads it as a master.
	 */
	private final GUID mainGuid;

	public ProductResult(GUID guid, GUID mainGuid) {
		this.guid = guid;
		this.mainGuid = mainGuid;
	}

	public GUID getGuid() {
		return guid;
	}

	/**
	 * Equal to the GUID for a product.
	 */
	public GUID getMainGuid() {
		return mainGuid;
	}
}
