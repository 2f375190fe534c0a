package com.epages.index.entities;

import com.epages.commons.guid.GUID;

/**
 * The search index of one resource, a shop, named by the resource's GUID.
 */
public final class Index {

	/**
	 * Compared by value, since GUID equality is by value.
	 */
	private final GUID resourceGUID;

	public Index(GUID resourceGUID) {
		this.resourceGUID = resourceGUID;
	}

	public GUID getResourceGUID() {
		return resourceGUID;
	}
}
