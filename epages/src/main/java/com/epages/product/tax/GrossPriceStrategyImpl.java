package com.epages.product.tax;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Adds the tax to the net amount and rounds half up to cents, e.g. 10.00 at 19 gives 11.90.
 */
final class GrossPriceStrategyImpl implements GrossPriceStrategy {

	private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

	@Override
	public double calculate(double rate, double netAmount) {
		// BigDecimal.valueOf keeps the double's decimal form. For example, 11.00 × 119 / 100 =
		// 13.09 and 10.00 × 120 / 100 = 12.00.
		return BigDecimal.valueOf(netAmount).multiply(HUNDRED.add(BigDecimal.valueOf(rate)))
				.divide(HUNDRED, 2, RoundingMode.HALF_UP).doubleValue();
	}
}
