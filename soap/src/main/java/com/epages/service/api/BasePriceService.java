package com.epages.service.api;

import com.epages.service.api.model.BasePrice;
import com.epages.service.api.model.Price;

import java.util.Locale;

/**
 * Builds the base price of a product, i.e. its price per reference quantity.
 */
public interface BasePriceService {

	/**
	 * Gives null when the price or any of the reference values is missing.
	 */
	BasePrice create(Float refAmount, Float refContentAmount, String refUnitGUID, Price price, Locale locale);
}
