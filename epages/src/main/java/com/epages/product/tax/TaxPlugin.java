/*
 * Guice bindings: one singleton strategy, but a fresh calculator and DAO per injection, as each
 * keeps per-store state set by create.
 */
package com.epages.product.tax;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.Scopes;

public class TaxPlugin extends AbstractPlugin {

    protected void configure() {
        bind(GrossPriceStrategy.class).to(GrossPriceStrategyImpl.class).in(Scopes.SINGLETON);
        bind(GrossPriceCalculator.class).to(GrossPriceCalculatorImpl.class);
        bind(TaxMatrixDAO.class).to(TaxMatrixDAOJdbcTemplate.class);
    }

}
