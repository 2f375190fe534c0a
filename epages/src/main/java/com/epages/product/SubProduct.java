/*
 * Wraps one variation together with its main product, so a variation answers the IProduct calls
 * like a product. Product.addSubProduct creates it; attributes routed to it are stored on the
 * variation's Product. The calls split between the two objects: variation-specific data comes from
 * the variation, shared commercial data from the main product.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.product.attribute.entry.Attribute;
import com.epages.product.attribute.entry.CustomAttribute;
import com.epages.product.attribute.entry.FilePath;
import com.epages.product.attribute.entry.LocalizedStringAttribute;
import com.epages.product.attribute.entry.MultiCustomAttribute;
import com.epages.product.category.Category;
import com.epages.product.tax.Price;

import java.util.Collection;
import java.util.Collections;

/**
 * One variation of a main product. Its id, GUID, alias, visibility, SKU, EAN, attributes and image
 * are its own; prices, categories, manufacturer, tax class, rating and position are those of the
 * main product.
 */
public final class SubProduct implements IProduct {

	/**
	 * Source of the prices, categories, manufacturer, tax class, rating, position, site id and
	 * shop GUID.
	 */
	private final Product mainProduct;
	/**
	 * Source of the own data: id, GUID, alias, flags, SKU, EAN, attributes and path.
	 */
	private final Product variation;

	/**
	 * Package-private, so only code in this package, such as Product.addSubProduct, creates one.
	 */
	SubProduct(Product mainProduct, Product variation) {
		this.mainProduct = mainProduct;
		this.variation = variation;
	}

	<T> void addAttribute(Attribute<T> entry) {
		// The variation's own Product.addAttribute keeps the entry unless sub products were added
		// to the variation itself.
		variation.addAttribute(entry);
	}

	@Override
	public int getObjectId() {
		return variation.getObjectId();
	}

	@Override
	public GUID getGuid() {
		return variation.getGuid();
	}

	/**
	 * The id of the main product.
	 */
	@Override
	public int getParentId() {
		// Taken from the main product's object id, not from the variation's superProductID field.
		return mainProduct.getObjectId();
	}

	@Override
	public int getSiteId() {
		return mainProduct.getSiteId();
	}

	@Override
	public String getAlias() {
		return variation.getAlias();
	}

	@Override
	public boolean isVisible() {
		return variation.isVisible();
	}

	@Override
	public boolean isNew() {
		return variation.isNew();
	}

	@Override
	public String getManufacturerSKU() {
		return variation.getManufacturerSKU();
	}

	@Override
	public String getUpcean() {
		return variation.getUpcean();
	}

	/**
	 * The variation's own image, else the main product's.
	 */
	@Override
	public FilePath getImageThumbnail() {
		final FilePath image = variation.getImageThumbnail();
		// A variation without a thumbnail shows the main product's; when neither has one the
		// result is null.
		return image == null ? mainProduct.getImageThumbnail() : image;
	}

	@Override
	public Collection<String> getAllStringAttributes() {
		return variation.getAllStringAttributes();
	}

	@Override
	public Collection<LocalizedStringAttribute> getAllLocalizedAttributes() {
		return variation.getAllLocalizedAttributes();
	}

	@Override
	public Collection<LocalizedStringAttribute> getAllNames() {
		// The result carries the variation's object id, since the variation rewraps its own names.
		return variation.getAllNames();
	}

	@Override
	public Collection<CustomAttribute> getAllLocalizedCustomAttributes() {
		return variation.getAllLocalizedCustomAttributes();
	}

	@Override
	public Collection<MultiCustomAttribute> getAllMultiSelectCustomAttributes() {
		return variation.getAllMultiSelectCustomAttributes();
	}

	@Override
	public Object getProductRelatedEntity(String key) {
		return variation.getProductRelatedEntity(key);
	}

	@Override
	public String getPath() {
		return variation.getPath();
	}

	/**
	 * A variation has no variations of its own.
	 */
	@Override
	public Collection<SubProduct> getSubProducts() {
		// An immutable empty list, so callers cannot add to it.
		return Collections.emptyList();
	}

	@Override
	public Collection<SubProduct> getVisibleSubProducts() {
		return Collections.emptyList();
	}

	@Override
	public IProduct getDefault() {
		// Returns itself, so getDefault on a variation is stable however often it is called.
		return this;
	}

	@Override
	public String getShopGUID() {
		// Product returns null here, so this is null as well.
		return mainProduct.getShopGUID();
	}

	@Override
	public Collection<Price> getPrices() {
		// The main product's live list: anything added through it changes the main product's
		// prices too.
		return mainProduct.getPrices();
	}

	@Override
	public Collection<Category> getCategories() {
		return mainProduct.getCategories();
	}

	@Override
	public String getManufacturer() {
		return mainProduct.getManufacturer();
	}

	@Override
	public int getRating() {
		return mainProduct.getRating();
	}

	@Override
	public int getTaxClassId() {
		return mainProduct.getTaxClassId();
	}

	@Override
	public float getProductPosition() {
		return mainProduct.getProductPosition();
	}

	@Override
	public String toString() {
		// Uses the two aliases only, so printing does not walk attributes or prices.
		return String.format("SubProduct [alias=%s, mainProduct=%s]", getAlias(), mainProduct.getAlias());
	}
}
