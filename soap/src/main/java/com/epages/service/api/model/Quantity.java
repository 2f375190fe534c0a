/*
 * Pairs a decimal amount with a unit string as a mutable bean; neither is checked, and BigDecimal
 * keeps exact decimals such as 0.75.
 */
package com.epages.service.api.model;

import java.math.BigDecimal;

/**
 * An amount in a unit, e.g. 0.75 l.
 */
public class Quantity {

	private BigDecimal amount;
	private String unit;

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
