/*
 * Loads tax matrices; create selects the named store's data source first.
 */
package com.epages.product.tax;

import org.springframework.jdbc.core.PreparedStatementSetter;

public interface TaxMatrixDAO {
    TaxMatrix getTaxMatrix(PreparedStatementSetter pstSetter);
    TaxMatrixDAO create(String storeName);
}
