/* Stand-in for the shop's web-service client library: a product price in one currency. */
package de.bravalix.ws.product11.model;

/**
 * A price in one currency, e.g. 10.0 "EUR" "gross".
 */
public class TProductPrice {

	private Double price;

	private String currencyID;

	private String taxModel;

	public Double getPrice() {
		return price;
	}

	public String getCurrencyID() {
		return currencyID;
	}

	/**
	 * "gross" or "net".
	 */
	public String getTaxModel() {
		return taxModel;
	}

}
