/*
 * Checks the program's readers and DAOs against the sample shop's known contents, through one
 * Guice injector built once for the class. The product tests read with MainProductReader via
 * readProducts and turn the result into sorted text lines per alias with describe, attributes and
 * value. They then compare those lines with expected sets, so a failure shows the differing line.
 * All tests read the database that TestShop fills.
 */
package com.epages;

import static org.junit.Assert.assertEquals;

import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.metadata.ContentObjectAttributesDao;
import com.epages.metadata.ContentObjectRecord;
import com.epages.metadata.ItemStreamReaderFactory;
import com.epages.metadata.MetadataDao;
import com.epages.metadata.MetadataDaoPlugin;
import com.epages.plugin.SettingsPlugin;
import com.epages.product.IProduct;
import com.epages.product.Product;
import com.epages.product.SubProduct;
import com.epages.product.attribute.AttributeMapper;
import com.epages.product.attribute.AttributePlugin;
import com.epages.product.attribute.AttributeService;
import com.epages.product.attribute.entry.CustomAttribute;
import com.epages.product.attribute.entry.CustomAttributeValue;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.attribute.entry.LocalizedStringAttribute;
import com.epages.product.attribute.entry.MultiCustomAttribute;
import com.epages.product.category.Category;
import com.epages.product.category.CategoryInfoMapImpl;
import com.epages.product.category.CategoryPlugin;
import com.epages.product.reader.MainProductReader;
import com.epages.product.reader.ProductReaderPlugin;
import com.epages.product.tax.Price;
import com.epages.product.tax.TaxPlugin;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.batch.item.ItemStreamReader;

/**
 * Reads the sample shop from the store with the program's own readers and DAOs.
 */
public class SampleShopTest {

	private static final Locale DE = new Locale("de");
	private static final Locale EN = new Locale("en");
	/**
	 * The folder that the expected image paths of the T-shirt variations start with; only the file
	 * name differs between the colours.
	 */
	private static final String IMAGES = "/WebRoot/Store/Shops/DemoShop/4E5A0000/0000/4000/8000/000000000200/";

	/**
	 * Built once in loadShop; every test and static helper takes its readers and DAOs from it.
	 */
	private static Injector injector;

	@BeforeClass
	public static void loadShop() throws Exception {
		// TestShop.settings() is evaluated before any plugin is built, and its first call fills
		// the store these readers query; the plugins get a copy of the settings.
		injector = Guice.createInjector(new SettingsPlugin(TestShop.settings()), new MetadataDaoPlugin(), new TaxPlugin(),
				new ProductReaderPlugin(), new CategoryPlugin(), new AttributePlugin());
	}

	@Test
	public void productReaderReadsEveryProductAndVariationWithItsOwnAttributes() throws Exception {
		final List<Product> products = readProducts(0);
		final Map<String, Set<String>> shop = describe(products);
		// describe keeps insertion order, so this also checks that each main product is directly
		// followed by its own variations.
		assertEquals(Arrays.asList("TShirt", "TShirt-red-S", "TShirt-red-M", "TShirt-blue-S", "Cap", "Sneaker"), new ArrayList<>(shop.keySet()));
		// The lines are TreeSets, so order within a product does not matter. Prices sort as
		// strings, upper-case tax areas before net. DE 11.90 is net 10.00 times 1.19, rounded to
		// cents.
		assertEquals(set("Name de T-Shirt", "Name en T-shirt", "Description de Ein T-Shirt aus Baumwolle.", "Description en A cotton T-shirt.",
				"string /icons/availability_OnStock.png", "manufacturer Acme, default TShirt-red-M",
				"categories [Shirts, Clothes, Categories] at 400.0",
				"prices [AT 12.00, AT 13.20, DE 11.90, DE 13.09, net 10.00, net 11.00]"), shop.get("TShirt"));
		// A variation's set holds only its own lines: Name, image and options, with no
		// Description, categories or prices. The non-localized Size appears once per language with
		// the same value.
		assertEquals(set("Name de T-Shirt rot S", "Name en T-shirt red S", "image " + IMAGES + "red_xs.jpg",
				"Color de PreDefLocalizedString filter Rot@1", "Color en PreDefLocalizedString filter Red@1",
				"Size de PreDefString filter S@1", "Size en PreDefString filter S@1"), shop.get("TShirt-red-S"));
		assertEquals(set("Name de T-Shirt rot M", "Name en T-shirt red M", "image " + IMAGES + "red_xs.jpg",
				"Color de PreDefLocalizedString filter Rot@1", "Color en PreDefLocalizedString filter Red@1",
				"Size de PreDefString filter M@2", "Size en PreDefString filter M@2"), shop.get("TShirt-red-M"));
		assertEquals(set("Name de T-Shirt blau S", "Name en T-shirt blue S", "image " + IMAGES + "blue_xs.jpg",
				"string /icons/availability_OutStock.png",
				"Color de PreDefLocalizedString filter Blau@2", "Color en PreDefLocalizedString filter Blue@2",
				"Size de PreDefString filter S@1", "Size en PreDefString filter S@1"), shop.get("TShirt-blue-S"));
		// Cap shows every custom type, with single values per language and multi-select lists
		// ordered by value position, @1 before @2.
		assertEquals(set("Name de Mütze", "Name en Cap", "Description de Eine faltbare Mütze.", "Description en A foldable cap.",
				"manufacturer null, default Cap", "categories [Clothes, Categories] at 201.0", "prices [AT 6.00, DE 5.95, net 5.00]",
				"Material de PreDefString filter Cotton@1", "Material en PreDefString filter Cotton@1",
				"Organic de Boolean filter true", "Organic en Boolean filter true",
				"Weight de Float filter 0.1", "Weight en Float filter 0.1", "Pieces de Integer filter 1", "Pieces en Integer filter 1",
				"Features de [PreDefMultiString filter waterproof@1, PreDefMultiString filter foldable@2]",
				"Features en [PreDefMultiString filter waterproof@1, PreDefMultiString filter foldable@2]",
				"Care de [PreDefMultiLocalizedString filter waschen@1, PreDefMultiLocalizedString filter bügeln@2]",
				"Care en [PreDefMultiLocalizedString filter wash@1, PreDefMultiLocalizedString filter iron@2]"), shop.get("Cap"));
		assertEquals(set("Name de Turnschuh", "Name en Sneaker", "manufacturer null, default Sneaker",
				"categories [Shoes, Categories] at 200.5", "prices [AT 60.00, DE 59.50, net 50.00]"), shop.get("Sneaker"));

		// the search filters of the products and their variations, as the index job saves them
		final AttributeMapper mapper = injector.getInstance(AttributeService.class).get();
		// Every product is mapped before the filters are requested, so the set covers the whole
		// shop.
		for (Product product : products) {
			mapper.mapAttributes(product);
		}
		final Set<String> filters = new TreeSet<>();
		for (CustomSearchFilterAttribute filter : mapper.getAttributes(DE)) {
			filters.add(filter.getName() + " " + filter.getType() + " " + filter.getLang()
					+ (filter.getName().equals("Color") ? " Rot@" + filter.getValuePosition("Rot") + " Blau@" + filter.getValuePosition("Blau") : ""));
		}
		// Only custom attributes appear here; Name, Description and the string attributes give no
		// filter.
		assertEquals(set("Care PreDefMultiLocalizedString de", "Color PreDefLocalizedString de Rot@1 Blau@2", "Features PreDefMultiString de",
				"Material PreDefString de", "Organic Boolean de", "Pieces Integer de", "Size PreDefString de", "Weight Float de"), filters);
	}

	@Test
	public void oneProductReadReadsThatProductAsTheShopReadDoes() throws Exception {
		final Map<String, Set<String>> oneByOne = new LinkedHashMap<>();
		// Each read by id must return just that main product, with its variations inside it.
		for (int productId : new int[] { 200, 210, 220 }) {
			final List<Product> one = readProducts(productId);
			assertEquals(1, one.size());
			assertEquals(productId, one.get(0).getObjectId());
			oneByOne.putAll(describe(one));
		}
		// Map equality ignores order, so this checks that the three single reads together give the
		// same aliases and lines as the whole-shop read.
		assertEquals(describe(readProducts(0)), oneByOne);
	}

	@Test
	public void categoryReaderGivesTheTreeWithLocalizedNames() throws Exception {
		final List<String> categories = new ArrayList<>();
		// The expected list shows tree order: each parent comes before its children.
		for (Category category : readCategories()) {
			// The root prints "root" in place of a parent id; names are given German first, then
			// English.
			categories.add(String.format("%s %s %s %s %s/%s", category.getObjectId(), category.getAlias(), category.isRoot() ? "root" : category.getParentId(),
					category.getPosition(), category.getDisplayName(DE), category.getDisplayName(EN)));
		}
		assertEquals(Arrays.asList("100 Categories root 0 Kategorien/Categories", "101 Clothes 100 1 Kleidung/Clothes",
				"102 Shirts 101 1 Hemden/Shirts", "103 Shoes 100 2 Schuhe/Shoes"), categories);
	}

	@Test
	public void daosFindObjectIdsAndContentObjectAttributes() {
		assertEquals(TestShop.SHOP_ID, injector.getInstance(MetadataDao.class).create(TestShop.STORE).getObjectId(TestShop.SHOP_GUID));
		final ContentObjectAttributesDao dao = injector.getInstance(ContentObjectAttributesDao.class).create(TestShop.STORE);
		// With Locale.UK, only the Name and Description records of the Category and DefaultType
		// classes are expected, each tagged en.
		assertEquals(set("Category Name Categories en", "Category Name Clothes en", "Category Name Shirts en", "Category Name Shoes en",
				"DefaultType Name Cap en", "DefaultType Description A foldable cap. en", "DefaultType Name Sneaker en"),
				records(dao.getContentObjectRecords(TestShop.SHOP_ID, Locale.UK, "Category", "DefaultType")));
		// Without a locale, the TShirtType records carry a null language.
		assertEquals(set("TShirtType AvailabilityIcon /icons/availability_OnStock.png null", "TShirtType AvailabilityIcon /icons/availability_OutStock.png null"),
				records(dao.getContentObjectRecords(TestShop.SHOP_ID, "TShirtType")));
	}

	private static List<Category> readCategories() throws Exception {
		// The factory type is generic, so Guice needs a TypeLiteral key; the empty anonymous
		// subclass keeps ItemStreamReaderFactory<Category> visible at runtime.
		final ItemStreamReader<Category> reader = injector.getInstance(Key.get(new TypeLiteral<ItemStreamReaderFactory<Category>>() {
		})).create(TestShop.STORE, new ProductReaderPreparedStatementSetter(TestShop.SHOP_ID));
		return readAll(reader);
	}

	/**
	 * The whole shop, or with a product id above 0 that one product.
	 */
	private static List<Product> readProducts(int productId) throws Exception {
		// The reader is configured with the store, the shop or product filter and a category map
		// before readAll opens it; the categories are read again on every call.
		final MainProductReader reader = injector.getInstance(MainProductReader.class);
		reader.setReaders(TestShop.STORE, new ProductReaderPreparedStatementSetter(TestShop.SHOP_ID, productId));
		reader.setCategoryInfoMap(new CategoryInfoMapImpl(readCategories()));
		return readAll(reader);
	}

	private static <T> List<T> readAll(ItemStreamReader<T> reader) throws Exception {
		final List<T> items = new ArrayList<>();
		// open gets a null execution context, so no restart state is given.
		reader.open(null);
		try {
			// read returns null once the input is exhausted, which ends the loop; empty input
			// gives an empty list.
			for (T item = reader.read(); item != null; item = reader.read()) {
				items.add(item);
			}
		} finally {
			// Closing in finally releases the reader even when a read throws.
			reader.close();
		}
		return items;
	}

	/**
	 * By alias, what each product and variation has of its own, one line an attribute; a product's
	 * set also holds its manufacturer, default variation, categories with its position and prices.
	 */
	private static Map<String, Set<String>> describe(List<Product> products) {
		final Map<String, Set<String>> results = new LinkedHashMap<>();
		for (Product product : products) {
			final Set<String> lines = attributes(product);
			// The default for Cap and Sneaker is the product itself, as the expected lines show.
			lines.add("manufacturer " + product.getManufacturer() + ", default " + product.getDefault().getAlias());
			final List<String> categories = new ArrayList<>();
			for (Category category : product.getCategories()) {
				categories.add(category.getAlias());
			}
			lines.add("categories " + categories + " at " + product.getProductPosition());
			final Set<String> prices = new TreeSet<>();
			for (Price price : product.getPrices()) {
				// Locale.ROOT fixes the decimal point whatever the default locale is. Gross prices
				// carry their tax area and net prices the word net, e.g. "DE 11.90" and "net
				// 10.00".
				prices.add(String.format(Locale.ROOT, "%s %.2f", price.isGrossPrice() ? price.getTaxArea() : "net", price.getAmount()));
			}
			lines.add("prices " + prices);
			results.put(product.getAlias(), lines);
			// Variations get only attribute lines, with no manufacturer, categories or prices.
			for (SubProduct variation : product.getSubProducts()) {
				results.put(variation.getAlias(), attributes(variation));
			}
		}
		return results;
	}

	private static Set<String> attributes(IProduct product) {
		final Set<String> lines = new TreeSet<>();
		for (LocalizedStringAttribute attribute : product.getAllLocalizedAttributes()) {
			// Each line is key name, language code and value, e.g. "Name de T-Shirt".
			lines.add(attribute.getKey().getKeyName() + " " + attribute.getKey().getLang() + " " + attribute.getValue());
		}
		for (String value : product.getAllStringAttributes()) {
			lines.add("string " + value);
		}
		if (product.getImageThumbnail() != null) {
			lines.add("image " + product.getImageThumbnail());
		}
		for (CustomAttribute attribute : product.getAllLocalizedCustomAttributes()) {
			lines.add(attribute.getKey().getKeyName() + " " + attribute.getKey().getLang() + " " + value(attribute.getValue()));
		}
		for (MultiCustomAttribute attribute : product.getAllMultiSelectCustomAttributes()) {
			final List<String> values = new ArrayList<>();
			for (CustomAttributeValue value : attribute.getValue()) {
				values.add(value(value));
			}
			// A multi-select attribute prints as one bracketed list per language, with the values
			// in the order getValue returns them.
			lines.add(attribute.getKey().getKeyName() + " " + attribute.getKey().getLang() + " " + values);
		}
		return lines;
	}

	private static String value(CustomAttributeValue value) {
		// A predefined value prints as value@position; otherwise the first non-null of boolean,
		// integer and double is taken. The (Object) cast stops the conditional from promoting
		// Integer to double, which would print Pieces as 1.0 instead of 1.
		final Object content = value.getValue() != null ? value.getValue() + "@" + value.getPosition()
				: value.getBooleanValue() != null ? value.getBooleanValue() : value.getIntegerValue() != null ? (Object) value.getIntegerValue() : value.getDoubleValue();
		// For example, Organic gives "Boolean filter true"; a value that is not a search filter
		// would have a single space in place of " filter ".
		return value.getType() + (value.isSearchFilter() ? " filter " : " ") + content;
	}

	private static Set<String> records(List<ContentObjectRecord> records) {
		final Set<String> lines = new TreeSet<>();
		for (ContentObjectRecord record : records) {
			lines.add(record.getClassName() + " " + record.getAlias() + " " + record.getValue() + " " + record.getLanguage());
		}
		return lines;
	}

	private static Set<String> set(String... lines) {
		// A TreeSet, so comparing it with the read lines ignores order, and identical lines
		// collapse into one.
		return new TreeSet<>(Arrays.asList(lines));
	}
}
