/* Stand-in for the shop's web-service client library: the product service's answer for one product. */
package de.bravalix.ws.product11.model;

import de.bravalix.ws.common.model.TAttribute;
import de.bravalix.ws.common.model.TError;
import de.bravalix.ws.common.model.TLocalizedValue;

/**
 * A product or variation, or only an error when the requested one does not exist.
 */
public class TGetInfo_Return {

	private String path;

	private String alias;

	private String _class;

	private Boolean isVisible;

	private TLocalizedValue[] name;

	private TLocalizedValue[] description;

	private TLocalizedValue[] text;

	private String taxClass;

	private TProductPrice[] productPrices;

	private TProductPrice[] depositPrices;

	private TProductPrice[] ecoParticipationPrices;

	private TProductPrice[] manufacturerPrices;

	private Float priceQuantity;

	private String orderUnit;

	private Float refAmount;

	private Float refContentAmount;

	private String refUnit;

	private Float weight;

	private String weightUnit;

	private TShippingMethod[] shippingMethods;

	private TAttribute[] attributes;

	private TAttribute[] variationAttributes;

	private String[] subProducts;

	private String superProduct;

	private TError error;

	/**
	 * The product's GUID.
	 */
	public String getPath() {
		return path;
	}

	public String getAlias() {
		return alias;
	}

	/**
	 * The GUID of the product type; a variation has its master's.
	 */
	public String get_class() {
		return _class;
	}

	public Boolean getIsVisible() {
		return isVisible;
	}

	public TLocalizedValue[] getName() {
		return name;
	}

	public TLocalizedValue[] getDescription() {
		return description;
	}

	public TLocalizedValue[] getText() {
		return text;
	}

	public String getTaxClass() {
		return taxClass;
	}

	public TProductPrice[] getProductPrices() {
		return productPrices;
	}

	public TProductPrice[] getDepositPrices() {
		return depositPrices;
	}

	public TProductPrice[] getEcoParticipationPrices() {
		return ecoParticipationPrices;
	}

	public TProductPrice[] getManufacturerPrices() {
		return manufacturerPrices;
	}

	public Float getPriceQuantity() {
		return priceQuantity;
	}

	public String getOrderUnit() {
		return orderUnit;
	}

	public Float getRefAmount() {
		return refAmount;
	}

	public Float getRefContentAmount() {
		return refContentAmount;
	}

	public String getRefUnit() {
		return refUnit;
	}

	public Float getWeight() {
		return weight;
	}

	public String getWeightUnit() {
		return weightUnit;
	}

	public TShippingMethod[] getShippingMethods() {
		return shippingMethods;
	}

	/**
	 * Only the requested attributes.
	 */
	public TAttribute[] getAttributes() {
		return attributes;
	}

	/**
	 * A variation's own values, e.g. Color "red"; a master's list the values of all its variations
	 * comma-separated, e.g. Color "red,blue".
	 */
	public TAttribute[] getVariationAttributes() {
		return variationAttributes;
	}

	/**
	 * The GUIDs of the variations.
	 */
	public String[] getSubProducts() {
		return subProducts;
	}

	/**
	 * The master's GUID; null unless this is a variation.
	 */
	public String getSuperProduct() {
		return superProduct;
	}

	public TError getError() {
		return error;
	}

}
