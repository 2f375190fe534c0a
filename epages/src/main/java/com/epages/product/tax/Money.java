/*
 * Holds an amount with its currency; both fields are final. toString puts the amount first, e.g.
 * "11.9 EUR", since %s prints the double without padding.
 */
package com.epages.product.tax;

import java.util.Currency;

/**
 * An amount in a currency.
 */
public final class Money {
	private final Currency currency;
	private final double amount;

	public Money(Currency currency, double amount) {
		this.currency = currency;
		this.amount = amount;
	}

	public Currency getCurrency() {
		return currency;
	}

	public double getAmount() {
		return amount;
	}

	@Override
	public String toString() {
		return String.format("%s %s", amount, currency);
	}
}
