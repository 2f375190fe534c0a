/*
 * Wires the SOAP-backed service implementations and converters into Guice dependency injection
 * when the RestApi feature plugin is configured. Each interface or converter type is bound to one
 * concrete class. Classes in this package then get their collaborators by constructor injection,
 * such as the ClientFactory and the Converter chains declared here. Generic Converter bindings use
 * anonymous TypeLiteral subclasses because a plain class literal cannot carry the type arguments
 * Guice needs to tell them apart.
 */
package com.epages.service.api.soap;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.service.api.BasePriceService;
import com.epages.service.api.CategoryService;
import com.epages.service.api.ProductService;
import com.epages.service.api.ProductTypeService;
import com.epages.service.api.StartPageService;
import com.epages.service.api.VariationSummaryService;
import com.epages.service.api.model.Product;
import com.epages.service.api.model.VariationIdentifier;
import com.epages.service.api.model.VariationSummary;
import com.google.common.collect.Multimap;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;

import de.bravalix.ws.common.model.TAttribute;
import de.bravalix.ws.product11.model.TGetInfo_Return;

import java.util.List;

import org.springframework.core.convert.converter.Converter;

@Feature("RestApi")
public final class ServiceApiSoapPlugin extends AbstractPlugin {
    protected void configure() {
        bind(ImageBaseURI.class).to(ImageBaseURIImpl.class);
        bind(ImageConverter.class).to(ImageConverterImpl.class);
        bind(ProductService.class).to(ProductServiceImpl.class);
        bind(ProductTypeService.class).to(ProductTypeServiceImpl.class);
        bind(VariationSummaryService.class).to(VariationSummaryServiceImpl.class);
        // This binding supplies VariationIdentifierConverter's constructor. The next binding
        // supplies VariationSummaryConverter in turn, which forms the chain from raw attributes to
        // summaries.
        bind(new TypeLiteral<Converter<TAttribute[], Multimap<String, String>>>() {
        }).to(VariationMultimapConverter.class);
        bind(new TypeLiteral<Converter<TAttribute[], List<VariationIdentifier>>>() {
        }).to(VariationIdentifierConverter.class);
        bind(new TypeLiteral<Converter<TGetInfo_Return, VariationSummary>>() {
        }).to(VariationSummaryConverter.class);
        bind(new TypeLiteral<Converter<TGetInfo_Return, Product.Availability>>() {
        }).to(ProductAvailabilityConverter.class);
        bind(CategoryService.class).to(CategoryServiceSoap.class);
        bind(StartPageService.class).to(StartPageServiceSoap.class);

        bind(ProductConverter.class).to(ProductConverterImpl.class);
        bind(CategoryConverter.class).to(CategoryConverterImpl.class);
        bind(ProductPriceConverter.class).to(ProductPriceConverterImpl.class);
        bind(BasePriceService.class).to(BasePriceServiceImpl.class);
        // This converter type is bound only under the name "slideshowAttribute", so an injection
        // point must carry that name to receive SlideshowAttributeConverter.
        bind(new TypeLiteral<Converter<TGetInfo_Return, Boolean>>() {
        }).annotatedWith(Names.named("slideshowAttribute")).to(SlideshowAttributeConverter.class);

        bind(ClientFactory.class).to(ClientFactoryImpl.class);
    }
}
