/*
 * Maps one SOAP price entry to a Price, copying locale, amount, tax model and currency ID; a null
 * entry or a null amount gives null.
 */
package com.epages.service.api.soap;

import com.epages.service.api.model.Price;

import de.bravalix.ws.product11.model.TProductPrice;

import java.math.BigDecimal;
import java.util.Locale;

final class ProductPriceConverterImpl implements ProductPriceConverter {

    @Override
    public Price convert(TProductPrice tProductPrice, Locale locale) {
        if (tProductPrice == null || tProductPrice.getPrice() == null) {
            return null;
        }
        Price.Builder builder = Price.create();
        builder.setLocale(locale);
        // The amount is built from the value's string form, so the BigDecimal holds the digits
        // that string shows.
        builder.setAmount(new BigDecimal(tProductPrice.getPrice().toString()));
        builder.setTaxModel(tProductPrice.getTaxModel());
        builder.setCurrency(tProductPrice.getCurrencyID());
        return builder.build();
    }

}
