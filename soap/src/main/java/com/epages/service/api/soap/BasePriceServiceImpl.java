/*
 * Builds a base price, meaning a price scaled to a reference quantity, from a product price and
 * two amounts that share one unit. The Float overload turns both amounts into BigDecimal through
 * their decimal string form and then delegates. The BigDecimal overload asks the injected quantity
 * service for the reference and content quantities, then derives the reference price with the same
 * currency, tax type and locale.
 */
package com.epages.service.api.soap;

import com.epages.quantity.QuantityService;
import com.epages.service.api.BasePriceService;
import com.epages.service.api.model.BasePrice;
import com.epages.service.api.model.Price;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import javax.inject.Inject;

final class BasePriceServiceImpl implements BasePriceService {

	private final QuantityService qtyService;

	@Inject
	public BasePriceServiceImpl(QuantityService qtyService) {
		this.qtyService = qtyService;
	}

	/**
	 * Returns null when any input other than the locale is missing. A null locale fails the
	 * precondition and throws instead.
	 */
	public BasePrice create(BigDecimal refAmount, BigDecimal refContentAmount, String refUnitGUID, Price price, Locale locale) {
		Preconditions.checkNotNull(locale);
		if (price == null || refAmount == null || refContentAmount == null || refUnitGUID == null) {
			return null;
		}
		BasePrice basePrice = new BasePrice();
		basePrice.setRefQuantity(qtyService.create(refAmount, refUnitGUID, locale));
		basePrice.setRefPrice(getRefPrice(price, locale, refAmount, refContentAmount));
		basePrice.setQuantity(qtyService.create(refContentAmount, refUnitGUID, locale));

		return basePrice;
	}

	@Override
	public BasePrice create(Float refAmount, Float refContentAmount, String refUnitGUID, Price price, Locale locale) {
		if (price == null || refAmount == null || refContentAmount == null || refUnitGUID == null) {
			return null;
		}
		return create(getBigDecimal(refAmount), getBigDecimal(refContentAmount), refUnitGUID, price, locale);
	}

	private BigDecimal getBigDecimal(Float refAmount) {
		// Going through Float.toString keeps the short decimal form. For example, 0.1f becomes 0.1
		// rather than the long binary expansion that new BigDecimal(float) would produce.
		return new BigDecimal(Float.toString(refAmount));
	}

	private Price getRefPrice(Price price, Locale locale, BigDecimal refAmountBD, BigDecimal refContentAmountBD) {
		Price referencePrice = new Price();
		referencePrice.setAmount(calculateBaseAmount(price.getAmount(), refAmountBD, refContentAmountBD));
		referencePrice.setCurrency(price.getCurrency());
		referencePrice.setLocale(locale);
		referencePrice.setTaxType(price.getTaxType());
		return referencePrice;
	}

	private BigDecimal calculateBaseAmount(BigDecimal amount, BigDecimal refAmountBD, BigDecimal refContentAmountBD) {
		// Example: amount 3.00, reference amount 1, content 0.75 gives 3.00 * 1 / 0.75 = 4.00. The
		// result always has scale 2 with half-up rounding. A zero content amount makes the
		// division throw ArithmeticException.
		return amount.multiply(refAmountBD).divide(refContentAmountBD, 2, RoundingMode.HALF_UP);
	}
}
