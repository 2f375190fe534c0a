package com.epages.service.api.model;

/**
 * Direction of a sorted product list.
 */
public enum SortDirection {
	/**
	 * Lower-case names match the direction strings of SortBy.
	 */
	asc, desc
}
