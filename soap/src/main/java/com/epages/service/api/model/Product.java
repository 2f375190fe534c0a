/*
 * Describes one shop product as a mutable bean filled through setters, with nested enums for stock
 * status and sort attributes. Variation GUIDs and a master GUID are held as a plain list and a
 * reference, and nothing here keeps them consistent with each other. Flags are boxed Booleans, so
 * each can be null as well as true or false, and no setter checks its input.
 */
package com.epages.service.api.model;

import com.epages.commons.guid.GUID;
import com.google.common.collect.Multimap;

import java.util.List;

/**
 * A product of a shop; a variation also names its master.
 */
public class Product {

	/**
	 * Stock status; the order matters, the first name contained in the shop's availability value wins.
	 */
	public enum Availability {
		OnStock, WarnStock, OutStock
	}

	/**
	 * Attributes a product list can be sorted by.
	 */
	public enum SortAttribute {
		/**
		 * name() returns these lower-case strings exactly, e.g. "price"; renaming a constant
		 * changes that string.
		 */
		name, price
	}

	private GUID productId;
	private GUID productType;
	private String name;
	private String shortDescription;
	private String description;
	/**
	 * Boxed, so null means not set, distinct from false; unboxing a null into boolean throws
	 * NullPointerException.
	 */
	private Boolean forSale;
	private Boolean specialOffer;
	private String taxClass;
	/**
	 * Null unless set; every price is reached through this one object, so a null here hides them
	 * all.
	 */
	private PriceInfo priceInfo;
	private List<Image> images;
	/**
	 * The weight comes as a Quantity with its own unit; no unit conversion happens here.
	 */
	private Quantity deliveryWeight;
	private List<String> shippingMethods;
	/**
	 * The enum value and the availability text are set separately; nothing ties the text to the
	 * enum.
	 */
	private Availability availability;
	private String availabilityText;
	/**
	 * Guava Multimap: one attribute name can map to several values, and a key with no values is
	 * absent.
	 */
	private Multimap<String, String> attributeSelection;
	/**
	 * Null until set; the list is kept as given, so the caller's changes show through.
	 */
	private List<GUID> variationIds;
	private GUID master;
	private Boolean useSlideshow;

	public GUID getProductId() {
		return productId;
	}

	public void setProductId(GUID productId) {
		this.productId = productId;
	}

	public GUID getProductType() {
		return productType;
	}

	public void setProductType(GUID productType) {
		this.productType = productType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getForSale() {
		return forSale;
	}

	public void setForSale(Boolean forSale) {
		this.forSale = forSale;
	}

	public Boolean getSpecialOffer() {
		return specialOffer;
	}

	public void setSpecialOffer(Boolean specialOffer) {
		this.specialOffer = specialOffer;
	}

	public String getTaxClass() {
		return taxClass;
	}

	public void setTaxClass(String taxClass) {
		this.taxClass = taxClass;
	}

	public PriceInfo getPriceInfo() {
		return priceInfo;
	}

	public void setPriceInfo(PriceInfo priceInfo) {
		this.priceInfo = priceInfo;
	}

	public List<Image> getImages() {
		return images;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public Quantity getDeliveryWeight() {
		return deliveryWeight;
	}

	public void setDeliveryWeight(Quantity deliveryWeight) {
		this.deliveryWeight = deliveryWeight;
	}

	public List<String> getShippingMethods() {
		return shippingMethods;
	}

	public void setShippingMethods(List<String> shippingMethods) {
		this.shippingMethods = shippingMethods;
	}

	public Availability getAvailability() {
		return availability;
	}

	public void setAvailability(Availability availability) {
		this.availability = availability;
	}

	public String getAvailabilityText() {
		return availabilityText;
	}

	public void setAvailabilityText(String availabilityText) {
		this.availabilityText = availabilityText;
	}

	public Multimap<String, String> getAttributeSelection() {
		return attributeSelection;
	}

	public void setAttributeSelection(Multimap<String, String> attributeSelection) {
		this.attributeSelection = attributeSelection;
	}

	public List<GUID> getVariationIds() {
		return variationIds;
	}

	public void setVariationIds(List<GUID> variationIds) {
		this.variationIds = variationIds;
	}

	public GUID getMaster() {
		return master;
	}

	public void setMaster(GUID master) {
		this.master = master;
	}

	public Boolean getUseSlideshow() {
		return useSlideshow;
	}

	public void setUseSlideshow(Boolean useSlideshow) {
		this.useSlideshow = useSlideshow;
	}
}
