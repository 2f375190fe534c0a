package com.epages.quantity;

import com.epages.service.api.model.Quantity;

import java.math.BigDecimal;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Keeps the unit as given; the locale is not needed for that.
 */
public final class QuantityServiceImpl implements QuantityService {

	@Inject
	public QuantityServiceImpl() {
		// nothing to init
	}

	@Override
	public Quantity create(BigDecimal amount, String unit, Locale locale) {
		// Both the amount and the unit are required. The locale is never read, so null is accepted
		// for it.
		if (amount == null || unit == null) {
			return null;
		}
		Quantity quantity = new Quantity();
		quantity.setAmount(amount);
		quantity.setUnit(unit);
		return quantity;
	}

	@Override
	public Quantity create(Float amount, String unit, Locale locale) {
		// Checked first because unboxing a null Float in Float.toString would throw.
		if (amount == null) {
			return null;
		}
		// Through Float.toString, so 0.1f becomes 0.1 and not its binary expansion.
		return create(new BigDecimal(Float.toString(amount)), unit, locale);
	}
}
