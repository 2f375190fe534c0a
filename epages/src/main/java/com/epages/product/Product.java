/*
 * Gathers one product from the rows the readers hand it: prices, categories, positions and
 * attributes are added call by call, and variations are wrapped as SubProducts keyed by object id.
 * An attribute is routed by its variation id when it arrives, so a variation must be added with
 * addSubProduct before its attributes; otherwise they stay on the main product. Getters return the
 * live collections, and getDefault picks a sub product by defaultSubproductId.
 */
package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.metadata.Ep6Object;
import com.epages.product.attribute.entry.Attribute;
import com.epages.product.attribute.entry.AttributeKey;
import com.epages.product.attribute.entry.CustomAttribute;
import com.epages.product.attribute.entry.CustomAttributeValue;
import com.epages.product.attribute.entry.FilePath;
import com.epages.product.attribute.entry.LocalizedKey;
import com.epages.product.attribute.entry.LocalizedStringAttribute;
import com.epages.product.attribute.entry.MultiCustomAttribute;
import com.epages.product.attribute.entry.SimpleKey;
import com.epages.product.category.Category;
import com.epages.product.tax.Price;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A product of a shop, read from the store. Its variations are held as sub products; an attribute
 * whose variation id is one of theirs is kept by that sub product.
 */
public class Product extends Ep6Object implements IProduct {

	/**
	 * getImageThumbnail reads the FilePath stored under this key; SimpleKey equality by name lets
	 * a fresh key find it.
	 */
	public static final AttributeKey IMAGE_THUMBNAIL_KEY = new SimpleKey("ImageThumbnail");

	/**
	 * Attribute name that getAllNames passes to getAllAttributes to pick the names out.
	 */
	private static final String NAME = "Name";

	private boolean isNew;
	private boolean visible;
	private String manufacturer;
	private String manufacturerSKU;
	private String upcean;
	/**
	 * Kept as a double; getRating rounds it only when read.
	 */
	private double rating;
	/**
	 * 0 until set; getDefault falls back to this product when no sub product has this id.
	 */
	private int defaultSubproductId;
	private int taxClassId;
	private int superProductID;
	/**
	 * Boxed so that null can mean that no position was added yet.
	 */
	private Float productPosition;

	/**
	 * Keyed by object id, in reading order.
	 */
	private final Map<Integer, SubProduct> subProducts = new LinkedHashMap<Integer, SubProduct>();
	/**
	 * A LinkedHashSet keeps the order of first addition and drops a category equal to one already
	 * held.
	 */
	private final Set<Category> categories = new LinkedHashSet<Category>();
	private final Collection<Price> prices = new ArrayList<Price>();

	public Product(int objectId, GUID guid) {
		super(objectId, guid);
	}

	public void addSubProduct(Product variation) {
		// A second variation with the same object id replaces the first, and attributes already
		// passed to the first can no longer be reached through getSubProducts.
		subProducts.put(variation.getObjectId(), new SubProduct(this, variation));
	}

	@Override
	public <T> void addAttribute(Attribute<T> entry) {
		// A row of the main product has variation id 0, which finds no sub product unless one has
		// object id 0; a row with variation id 42 goes to sub product 42 if it was added before.
		final SubProduct subProduct = subProducts.get(entry.getVariationId());
		if (subProduct != null) {
			subProduct.addAttribute(entry);
		} else {
			super.addAttribute(entry);
		}
	}

	/**
	 * Categories already held are not added again.
	 */
	public void addAllCategories(List<Category> categories) {
		this.categories.addAll(categories);
	}

	@Override
	public Collection<Category> getCategories() {
		return categories;
	}

	/**
	 * Keeps the lowest position added.
	 */
	public void addProductPosition(float position) {
		// Positions added as 5, 2 and 7 leave 2.
		if (productPosition == null || position < productPosition) {
			productPosition = position;
		}
	}

	/**
	 * 0 when no position was added.
	 */
	@Override
	public float getProductPosition() {
		return productPosition == null ? 0 : productPosition;
	}

	public void addPrice(Price price) {
		prices.add(price);
	}

	public void addPrices(Collection<Price> prices) {
		this.prices.addAll(prices);
	}

	@Override
	public Collection<Price> getPrices() {
		return prices;
	}

	@Override
	public FilePath getImageThumbnail() {
		return getAttribute(FilePath.class, IMAGE_THUMBNAIL_KEY);
	}

	@Override
	public IProduct getDefault() {
		// With id 0 or an id no sub product has, the product stands for itself.
		final SubProduct subProduct = subProducts.get(defaultSubproductId);
		return subProduct == null ? this : subProduct;
	}

	@Override
	public Collection<SubProduct> getSubProducts() {
		// A live view of the map's values, in the order the variations were added.
		return subProducts.values();
	}

	@Override
	public Set<SubProduct> getVisibleSubProducts() {
		// A new set on each call, in the order of getSubProducts.
		final Set<SubProduct> results = new LinkedHashSet<SubProduct>();
		for (SubProduct subProduct : subProducts.values()) {
			if (subProduct.isVisible()) {
				results.add(subProduct);
			}
		}
		return results;
	}

	@Override
	public Collection<LocalizedStringAttribute> getAllNames() {
		final Collection<LocalizedStringAttribute> results = new ArrayList<LocalizedStringAttribute>();
		// Each entry is rewrapped with this object's id and variation id 0; on a variation's
		// Product that id is the variation's own.
		for (Map.Entry<LocalizedKey, String> entry : getAllAttributes(LocalizedKey.class, String.class, NAME)) {
			results.add(new LocalizedStringAttribute(getObjectId(), 0, entry.getKey(), entry.getValue()));
		}
		return results;
	}

	@Override
	public Collection<CustomAttribute> getAllLocalizedCustomAttributes() {
		final Collection<CustomAttribute> results = new ArrayList<CustomAttribute>();
		for (Map.Entry<LocalizedKey, CustomAttributeValue> entry : getAllAttributes(LocalizedKey.class, CustomAttributeValue.class)) {
			results.add(new CustomAttribute(getObjectId(), 0, entry.getKey(), entry.getValue()));
		}
		return results;
	}

	/**
	 * The readers hold the values of a multi-select attribute in an ArrayList.
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Collection<MultiCustomAttribute> getAllMultiSelectCustomAttributes() {
		final Collection<MultiCustomAttribute> results = new ArrayList<MultiCustomAttribute>();
		// A raw ArrayList is passed because getAllAttributes matches the value class exactly as
		// given.
		for (Map.Entry<LocalizedKey, ArrayList> entry : getAllAttributes(LocalizedKey.class, ArrayList.class)) {
			results.add(new MultiCustomAttribute(getObjectId(), 0, entry.getKey(), entry.getValue()));
		}
		return results;
	}

	/**
	 * A product linked to this one under the key, or null.
	 */
	@Override
	public Object getProductRelatedEntity(String key) {
		// A new SimpleKey equals the stored one when the names match, so no shared key instance is
		// needed.
		return getAttribute(Product.class, new SimpleKey(key));
	}

	/**
	 * The readers do not load the shop's GUID, so this is null.
	 */
	@Override
	public String getShopGUID() {
		return null;
	}

	/**
	 * The shop's web services name a product by its GUID.
	 */
	@Override
	public String getPath() {
		// The GUID's string value, not a path of aliases.
		return getGuid().getValue();
	}

	@Override
	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	@Override
	public String getManufacturerSKU() {
		return manufacturerSKU;
	}

	public void setManufacturerSKU(String manufacturerSKU) {
		this.manufacturerSKU = manufacturerSKU;
	}

	@Override
	public String getUpcean() {
		return upcean;
	}

	public void setUpcean(String upcean) {
		this.upcean = upcean;
	}

	/**
	 * The average rating rounded to a whole number.
	 */
	@Override
	public int getRating() {
		// Math.round gives a long, cast to int: 3.5 gives 4, 2.49 gives 2.
		return (int) Math.round(rating);
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public void setDefaultSubproductId(int defaultSubproductId) {
		this.defaultSubproductId = defaultSubproductId;
	}

	@Override
	public int getTaxClassId() {
		return taxClassId;
	}

	public void setTaxClassId(int taxClassId) {
		this.taxClassId = taxClassId;
	}

	public int getSuperProductID() {
		return superProductID;
	}

	public void setSuperProductID(int superProductID) {
		this.superProductID = superProductID;
	}
}
