package com.epages.service.api.model;

/**
 * The price of a reference quantity, e.g. 6.67 EUR per 1 l for 0.75 l at 5.00 EUR.
 */
public class BasePrice {

	/**
	 * The quantity the reference price is for, e.g. 1 l in the example above.
	 */
	private Quantity refQuantity;
	private Price refPrice;
	/**
	 * The product's own quantity, e.g. 0.75 l, the base price is derived from.
	 */
	private Quantity quantity;

	public Quantity getRefQuantity() {
		return refQuantity;
	}

	public void setRefQuantity(Quantity refQuantity) {
		this.refQuantity = refQuantity;
	}

	public Price getRefPrice() {
		return refPrice;
	}

	public void setRefPrice(Price refPrice) {
		this.refPrice = refPrice;
	}

	public Quantity getQuantity() {
		return quantity;
	}

	public void setQuantity(Quantity quantity) {
		this.quantity = quantity;
	}
}
