/*
 * MongoDB document in the attributes collection that stores one shop's attribute mapper, with the
 * shop GUID as its id.
 */
package com.epages.product.attribute;

import com.epages.commons.guid.GUID;
import com.google.common.base.Preconditions;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.TypeAlias;
import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = ShopAttributeDoc.ENTITY_NAME)
@TypeAlias(value = ShopAttributeDoc.ENTITY_NAME)
final class ShopAttributeDoc {

	@Id
    private final GUID guid;
	private final AttributeMapper mapper;
	
	/**
	 * Serves as both the collection name and the type alias.
	 */
	final static String ENTITY_NAME = "attributes";

	/**
	 * Both arguments must be non-null; checkNotNull throws NullPointerException otherwise.
	 */
	ShopAttributeDoc(GUID guid, AttributeMapper mapper) {
		this.guid = Preconditions.checkNotNull(guid);
		this.mapper = Preconditions.checkNotNull(mapper);
	}

	AttributeMapper getAttributeMapper() {
		return mapper;
	}
}
