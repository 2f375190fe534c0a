package com.epages.service.api.model;

import com.epages.commons.guid.GUID;

/**
 * GUID and display name of a category, as linked from another category.
 */
public final class CategoryInfo {

	private final GUID guid;
	private final String name;

	private CategoryInfo(GUID guid, String name) {
		this.guid = guid;
		this.name = name;
	}

	/**
	 * Always makes a new instance; neither guid nor name is checked for null.
	 */
	public static CategoryInfo getInstance(GUID guid, String name) {
		return new CategoryInfo(guid, name);
	}

	public GUID getGuid() {
		return guid;
	}

	public String getName() {
		return name;
	}
}
