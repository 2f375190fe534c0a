package com.epages.search.api;

/**
 * The sort order of search results: an attribute and a direction.
 */
public enum SortBy {
	NAME_ASC("name", "asc"),
	NAME_DESC("name", "desc"),
	PRICE_ASC("price", "asc"),
	PRICE_DESC("price", "desc");

	private final String attribute;
	private final String direction;

	private SortBy(String attribute, String direction) {
		this.attribute = attribute;
		this.direction = direction;
	}

	public String getAttribute() {
		return attribute;
	}

	/**
	 * Any direction other than "desc" counts as ascending.
	 */
	public boolean isDescending() {
		return "desc".equals(direction);
	}

	/**
	 * Throws IllegalArgumentException for an unknown pair.
	 */
	public static SortBy getByValues(String attribute, String direction) {
		for (SortBy sortBy : values()) {
			// Both parts must match exactly; a null attribute or direction matches nothing and
			// ends in the exception.
			if (sortBy.attribute.equals(attribute) && sortBy.direction.equals(direction)) {
				return sortBy;
			}
		}
		throw new IllegalArgumentException(String.format("cannot sort by %s %s", attribute, direction));
	}
}
