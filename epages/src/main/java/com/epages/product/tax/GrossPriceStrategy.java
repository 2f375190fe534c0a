package com.epages.product.tax;

/**
 * The rate is a percentage, e.g. 19 for 19 percent, not a factor of 0.19.
 */
public interface GrossPriceStrategy {
	/**
	 * The gross amount of a net amount under a tax rate in percent, as taxrate.rate holds it.
	 */
	double calculate(double rate, double netAmount);
}
