/*
 * Computes gross prices for a net price by looking up a tax class's rates in a tax matrix loaded
 * for one data source and shop. create must run before getGrossPrices, because it fills the
 * mutable taxMatrix field that getGrossPrices reads. The injected strategy does the arithmetic for
 * each rate.
 */
package com.epages.product.tax;

import com.epages.dao.ProductReaderPreparedStatementSetter;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

import javax.inject.Inject;
import javax.inject.Provider;

final class GrossPriceCalculatorImpl implements GrossPriceCalculator {
    private final GrossPriceStrategy strategy;
    private final Provider<TaxMatrixDAO> daoProvider;
    private TaxMatrix taxMatrix;

    @Inject
    public GrossPriceCalculatorImpl(GrossPriceStrategy calc, Provider<TaxMatrixDAO> daoProvider) {
        this.daoProvider = daoProvider;
        strategy = calc;
    }

    public GrossPriceCalculator create(String dsName, ProductReaderPreparedStatementSetter shopIdSetter) {
        // Only the shop id of the given setter is copied into a new setter, which is then handed
        // to the DAO query.
        ProductReaderPreparedStatementSetter pstSetter = new ProductReaderPreparedStatementSetter(shopIdSetter.getShopId());
        taxMatrix = daoProvider.get().create(dsName).getTaxMatrix(pstSetter);
        return this;
    }

    public Collection<Price> getGrossPrices(Price netPrice, int taxClassId) {
        // A tax class with no rates yields an empty list rather than any gross price.
        if (taxMatrix.getTaxRates(taxClassId).isEmpty()) {
            return Collections.emptyList();
        }
        Collection<Price> grossPrices = new LinkedList<Price>();
        for (TaxRate rate : taxMatrix.getTaxRates(taxClassId)) {
            Money grossMoney = getGrossMoney(netPrice, rate.getRate());
            grossPrices.add(new Price(grossMoney, rate.getArea()));
        }
        return grossPrices;
    }

    private Money getGrossMoney(Price netPrice, double rate) {
        double grossAmount = strategy.calculate(rate, netPrice.getMoney().getAmount());
        return new Money(netPrice.getMoney().getCurrency(), grossAmount);
    }
}
