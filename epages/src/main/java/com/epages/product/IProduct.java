/*
 * Product and SubProduct both implement this view. A SubProduct answers some calls from its
 * variation and the rest from its main product, so callers can treat a variation like a product.
 */
package com.epages.product;

import com.epages.metadata.IEP6Object;
import com.epages.product.attribute.entry.CustomAttribute;
import com.epages.product.attribute.entry.FilePath;
import com.epages.product.attribute.entry.LocalizedStringAttribute;
import com.epages.product.attribute.entry.MultiCustomAttribute;
import com.epages.product.category.Category;
import com.epages.product.tax.Price;

import java.util.Collection;

/**
 * Read-only view of a product, a variation or a group of variations.
 */
public interface IProduct extends IEP6Object {

	String getShopGUID();

	Collection<Price> getPrices();

	/**
	 * Empty for a SubProduct; for a Product, its variations in the order they were added.
	 */
	Collection<SubProduct> getSubProducts();

	Collection<SubProduct> getVisibleSubProducts();

	Collection<Category> getCategories();

	String getManufacturer();

	boolean isNew();

	boolean isVisible();

	String getManufacturerSKU();

	String getUpcean();

	int getRating();

	int getTaxClassId();

	/**
	 * The variation shown for the product, or the product itself.
	 */
	IProduct getDefault();

	FilePath getImageThumbnail();

	/**
	 * As Product implements it, 0 when no position was added.
	 */
	float getProductPosition();

	String getPath();

	Collection<LocalizedStringAttribute> getAllNames();

	Collection<CustomAttribute> getAllLocalizedCustomAttributes();

	Collection<MultiCustomAttribute> getAllMultiSelectCustomAttributes();

	/**
	 * Product looks it up as a Product stored under a SimpleKey of this name, and returns null
	 * when there is none.
	 */
	Object getProductRelatedEntity(String key);
}
