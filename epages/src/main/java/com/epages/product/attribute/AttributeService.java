/*
 * Loads, saves and deletes a shop's attribute mapper by shop GUID; the inherited Provider get
 * supplies one without a shop.
 */
package com.epages.product.attribute;

import com.epages.commons.guid.GUID;

import javax.inject.Provider;

public interface AttributeService extends Provider<AttributeMapper> {

	AttributeMapper get(GUID shopId);

	void save(GUID shopId, AttributeMapper attributes);

	void delete(GUID shopId);

}
