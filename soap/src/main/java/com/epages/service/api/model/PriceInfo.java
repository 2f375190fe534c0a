/*
 * Groups the several prices of one product with a quantity and a base price, as a plain mutable
 * bean. No setter checks its input, so any field left unset stays null.
 */
package com.epages.service.api.model;

/**
 * All prices of a product; each of them may be null.
 */
public class PriceInfo {

	private Price price;
	private Price depositPrice;
	private Price ecoParticipationPrice;
	private Price manufacturerPrice;
	/**
	 * Held separately from the prices; nothing here keeps the quantity consistent with them.
	 */
	private Quantity quantity;
	private BasePrice basePrice;

	public Price getPrice() {
		return price;
	}

	public void setPrice(Price price) {
		this.price = price;
	}

	public Price getDepositPrice() {
		return depositPrice;
	}

	public void setDepositPrice(Price depositPrice) {
		this.depositPrice = depositPrice;
	}

	public Price getEcoParticipationPrice() {
		return ecoParticipationPrice;
	}

	public void setEcoParticipationPrice(Price ecoParticipationPrice) {
		this.ecoParticipationPrice = ecoParticipationPrice;
	}

	public Price getManufacturerPrice() {
		return manufacturerPrice;
	}

	public void setManufacturerPrice(Price manufacturerPrice) {
		this.manufacturerPrice = manufacturerPrice;
	}

	public Quantity getQuantity() {
		return quantity;
	}

	public void setQuantity(Quantity quantity) {
		this.quantity = quantity;
	}

	public BasePrice getBasePrice() {
		return basePrice;
	}

	public void setBasePrice(BasePrice basePrice) {
		this.basePrice = basePrice;
	}
}
