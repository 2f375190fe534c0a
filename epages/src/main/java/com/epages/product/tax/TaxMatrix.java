package com.epages.product.tax;

import java.util.ArrayList;
import java.util.List;

/**
 * The tax rates of a shop per tax class and tax area.
 */
public final class TaxMatrix {
	private final List<TaxRate> taxRates;

	public TaxMatrix(List<TaxRate> taxRates) {
		// The list is kept as given, so later changes to it show in getTaxRates.
		this.taxRates = taxRates;
	}

	/**
	 * One rate per tax area that has a rate for the class; empty for an unknown class.
	 */
	public List<TaxRate> getTaxRates(int taxClassId) {
		// Results keep the order of the list given to the constructor. A new list is built on
		// every call.
		final List<TaxRate> results = new ArrayList<TaxRate>();
		for (TaxRate rate : taxRates) {
			if (rate.getClassId() == taxClassId) {
				results.add(rate);
			}
		}
		return results;
	}
}
