package com.epages.commons.builder;

/**
 * Builds an instance of T from what was set before.
 */
public interface IBuilder<T> {
	/**
	 * Builds from the values set so far, so set them before calling.
	 */
	T build();
}
