/*
 * Models a monetary amount with currency, locale and tax type as a mutable bean. A Builder, got
 * from create, gathers the same values fluently and copies them into a fresh Price on build. No
 * value is checked, so anything left unset stays null.
 */
package com.epages.service.api.model;

import com.epages.commons.builder.IBuilder;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * An amount in a currency; the tax type tells whether it is a gross or a net price.
 */
public class Price {

	private BigDecimal amount;
	private String currency;
	private Locale locale;
	private String taxType;

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public String getTaxType() {
		return taxType;
	}

	public void setTaxType(String taxType) {
		this.taxType = taxType;
	}

	/**
	 * The only way to get a Builder, since its constructor is private.
	 */
	public static Builder create() {
		return new Builder();
	}

	/**
	 * Builds a price from the SOAP terms; the tax model becomes the tax type.
	 */
	public static final class Builder implements IBuilder<Price> {
		private BigDecimal amount;
		private String currency;
		private Locale locale;
		private String taxModel;

		private Builder() {
		}

		public Builder setAmount(BigDecimal amount) {
			this.amount = amount;
			return this;
		}

		public Builder setCurrency(String currency) {
			this.currency = currency;
			return this;
		}

		public Builder setLocale(Locale locale) {
			this.locale = locale;
			return this;
		}

		/**
		 * Whatever string is given is stored as is; no tax model is checked here.
		 */
		public Builder setTaxModel(String taxModel) {
			this.taxModel = taxModel;
			return this;
		}

		@Override
		public Price build() {
			// Each call yields a new Price, so repeated builds from one builder give separate
			// objects with the same values.
			Price price = new Price();
			price.setAmount(amount);
			price.setCurrency(currency);
			price.setLocale(locale);
			price.setTaxType(taxModel);
			return price;
		}
	}
}
