/*
 * Contract for turning one net price into gross prices per tax area, after binding to a data
 * source through create.
 */
package com.epages.product.tax;

import com.epages.dao.ProductReaderPreparedStatementSetter;

import java.util.Collection;

public interface GrossPriceCalculator {
    Collection<Price> getGrossPrices(Price netPrice, int taxClassId);
    GrossPriceCalculator create(String dsName, ProductReaderPreparedStatementSetter shopIdSetter);
}
