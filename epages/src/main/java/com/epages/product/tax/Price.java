/*
 * Immutable pairing of an amount of money with an optional tax area; a non-null area marks the
 * price as gross, as the calculator produces.
 */
package com.epages.product.tax;

public final class Price {
    private final Money money;
    private final String taxArea;

    public Price(Money money, String taxArea) {
        this.money = money;
        this.taxArea = taxArea;
    }

    public Money getMoney() {
        return money;
    }

    public String getTaxArea() {
        return taxArea;
    }

    public boolean isGrossPrice() {
        return taxArea != null;
    }

    public double getAmount() {
        return money.getAmount();
    }

    public double getNegatedAmount() {
        return -getAmount();
    }

}
