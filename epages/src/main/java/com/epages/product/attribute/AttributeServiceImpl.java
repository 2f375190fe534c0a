/*
 * Persists attribute mappers per shop through the repository, wrapping each one in a document
 * keyed by shop GUID.
 */
package com.epages.product.attribute;

import com.epages.commons.guid.GUID;
import com.google.common.base.Preconditions;

import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class AttributeServiceImpl implements AttributeService {

	private static final Logger log = LoggerFactory.getLogger(AttributeServiceImpl.class);

	/**
	 * The provider is resolved on each call, so the repository is looked up at use rather than at
	 * construction.
	 */
	private final Provider<AttributeRepo> repo;

	@Inject
	public AttributeServiceImpl(Provider<AttributeRepo> repo) {
		this.repo = repo;
	}

	@Override
	public void save(GUID shopId, AttributeMapper attributes) {
		repo.get().save(new ShopAttributeDoc(shopId, attributes));
	}

	@Override
	public AttributeMapper get(GUID shopId) {
		Preconditions.checkNotNull(shopId);
		try {
			final ShopAttributeDoc shopAttributes = repo.get().findOne(shopId);
			// A shop with nothing stored gets a fresh empty mapper instead of null.
			return shopAttributes == null ? new AttributeMapperImpl() : shopAttributes.getAttributeMapper();
		} catch (IllegalArgumentException e) {
			log.warn("could not retrieve attribute map from db, returning empty map.", e);
		}
		return new AttributeMapperImpl(); 
	}

	@Override
	public void delete(GUID shopId) {
		Preconditions.checkNotNull(shopId);
		repo.get().delete(shopId);
	}

	@Override
	public AttributeMapper get() { 
		return new AttributeMapperImpl();
	}
}
