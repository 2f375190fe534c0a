/*
 * Registers with Guice the readers that load products: one reader each for the main product
 * stream, the metadata-facing product stream and sub products, plus a set of attribute readers and
 * a set of product visitors.
 */
package com.epages.product.reader;

import com.epages.metadata.EPJItemStreamReader;
import com.epages.plugin.AbstractPlugin;
import com.epages.product.Product;
import com.epages.product.attribute.entry.Attribute;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

import org.springframework.batch.item.ItemStreamReader;

public class ProductReaderPlugin extends AbstractPlugin {

	@Override
	protected void configure() {
		bind(new TypeLiteral<ItemStreamReader<Product>>() {
		}).to(MainProductReader.class);

		bind(new TypeLiteral<EPJItemStreamReader<Product>>() {
		}).to(ProductReader.class);

		bind(new TypeLiteral<AttributeReader<Attribute<Product>>>() {
		}).to(SubProductReader.class);

		// Every reader added below lands in one injected Set<AttributeReader<?>>, so supporting
		// another attribute type means one more addBinding line here.
		final Multibinder<AttributeReader<?>> attributeBinder = Multibinder
				.newSetBinder(binder(), new TypeLiteral<AttributeReader<?>>() {
				});
		attributeBinder.addBinding().to(StringAttributeReader.class);
		attributeBinder.addBinding().to(ImagePathReader.class);
		attributeBinder.addBinding().to(PreDefAttributeReader.class);
		attributeBinder.addBinding().to(MultiSelectAttributeReader.class);
		attributeBinder.addBinding().to(LocalizedStringAttributeReader.class);
		attributeBinder.addBinding().to(LocalizedPreDefAttributeReader.class);
		attributeBinder.addBinding().to(LocalizedMultiSelectAttributeReader.class);
		attributeBinder.addBinding().to(BooleanAttributeReader.class);
		attributeBinder.addBinding().to(NumericCustomAttributeReader.class);
		attributeBinder.addBinding().to(MoneyAttributeReader.class);
		bind(CategoryProductMapAttributeReader.class);

		// Declares the ProductVisitor set without adding members, so Set<ProductVisitor> can still
		// be injected, empty, when nothing else contributes to it.
		Multibinder.newSetBinder(binder(), ProductVisitor.class);

	}

}
