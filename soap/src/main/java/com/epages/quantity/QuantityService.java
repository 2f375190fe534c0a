package com.epages.quantity;

import com.epages.service.api.model.Quantity;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Builds quantities, e.g. a weight or a reference amount; both give null when the amount or the unit is
 * missing.
 */
public interface QuantityService {

	Quantity create(BigDecimal amount, String unit, Locale locale);

	/**
	 * Same as the BigDecimal form; a null amount gives null.
	 */
	Quantity create(Float amount, String unit, Locale locale);
}
