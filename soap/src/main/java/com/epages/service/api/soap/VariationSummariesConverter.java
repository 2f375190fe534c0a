/*
 * Converts an array of product info results into VariationSummary objects. It keeps only entries
 * flagged visible and converts each with the injected single-item converter. Null or empty input
 * returns Collections.emptyList(), which cannot be modified. Otherwise a new ArrayList is
 * returned, and it is shorter than the input when entries are hidden.
 */
package com.epages.service.api.soap;

import com.epages.service.api.model.VariationSummary;

import de.bravalix.ws.product11.model.TGetInfo_Return;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.springframework.core.convert.converter.Converter;

public class VariationSummariesConverter implements Converter<TGetInfo_Return[], List<VariationSummary>> {

    private final Converter<TGetInfo_Return, VariationSummary> converter;

    @Inject
    public VariationSummariesConverter(Converter<TGetInfo_Return, VariationSummary> converter) {
        this.converter = converter;
    }

    @Override
    public List<VariationSummary> convert(TGetInfo_Return[] variations) {
        if (variations == null || variations.length == 0) {
            return Collections.emptyList();
        }
        final List<VariationSummary> results = new ArrayList<>(variations.length);
        for (TGetInfo_Return variation : variations) {
            // Hidden variations are skipped without being converted. Visible ones keep their array
            // order.
            if (variation.getIsVisible())
                results.add(converter.convert(variation));
        }

        return results;
    }
}
