/*
 * Command-line entry point that loads a settings file, builds one Guice injector from all plugins
 * and runs one named command for one shop. run catches any exception and turns it into a single
 * message line and exit code 1. execute builds the shop request context and dispatches on the
 * command. Most commands call a service API and print the result as indented JSON; index reads
 * categories and products from the store and saves the category map and filter attributes, and
 * delete posts a DeleteIndexEvent.
 */
package com.epages;

import com.epages.commons.guid.GUID;
import com.epages.dao.ProductReaderPreparedStatementSetter;
import com.epages.index.entities.DeleteIndexEvent;
import com.epages.index.entities.Index;
import com.epages.metadata.ContentObjectAttributesDao;
import com.epages.metadata.ItemStreamReaderFactory;
import com.epages.metadata.MetadataDao;
import com.epages.metadata.MetadataDaoPlugin;
import com.epages.plugin.SettingsPlugin;
import com.epages.product.Product;
import com.epages.product.SubProduct;
import com.epages.product.attribute.AttributeMapper;
import com.epages.product.attribute.AttributePlugin;
import com.epages.product.attribute.AttributeService;
import com.epages.product.attribute.entry.CustomSearchFilterAttribute;
import com.epages.product.category.Category;
import com.epages.product.category.CategoryInfoMap;
import com.epages.product.category.CategoryInfoMapImpl;
import com.epages.product.category.CategoryPlugin;
import com.epages.product.reader.MainProductReader;
import com.epages.product.reader.ProductReaderPlugin;
import com.epages.product.splitter.ProductSplitterPlugin;
import com.epages.product.tax.Price;
import com.epages.product.tax.TaxPlugin;
import com.epages.service.api.CategoryService;
import com.epages.service.api.ProductService;
import com.epages.service.api.ProductTypeService;
import com.epages.service.api.StartPageService;
import com.epages.service.api.VariationSummaryService;
import com.epages.service.api.model.Product.SortAttribute;
import com.epages.service.api.model.SortDirection;
import com.epages.service.api.soap.ServiceApiSoapPlugin;
import com.epages.shop.ShopPlugin;
import com.epages.shop.ShopRequestContext;
import com.epages.shop.ShopRequestContextService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.guava.GuavaModule;
import com.google.common.eventbus.EventBus;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.ProvisionException;
import com.google.inject.TypeLiteral;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.springframework.batch.item.ItemStreamReader;

/**
 * Runs one job of the program for one shop and prints its result:
 * <code>Main &lt;settings file&gt; &lt;shop id&gt; &lt;command&gt; [arguments]</code>.
 * A mistake in the input ends with one line that says what is wrong and exit code 1.
 */
public final class Main {

	/**
	 * Also the message printed when fewer than three arguments are given.
	 */
	private static final String USAGE = "usage: <settings file> <shop id> index | category [guid] | products [query] [categoryGuid] [name|price] [asc|desc] [page]"
			+ " | product <guid> | products-by-id <guid>... | producttype <guid> | variations <guid>... | startpage"
			+ " | objectid <guid> | contentobjects <classAlias>... | delete";

	private final Injector injector;
	private final Properties settings;
	private final String shopId;
	private final PrintStream out;
	/**
	 * The Guava module lets Jackson serialize Guava collection types in service results, and the
	 * output is indented.
	 */
	private final ObjectMapper json = new ObjectMapper().registerModule(new GuavaModule()).enable(SerializationFeature.INDENT_OUTPUT);

	private Main(Injector injector, Properties settings, String shopId, PrintStream out) {
		this.injector = injector;
		this.settings = settings;
		this.shopId = shopId;
		this.out = out;
	}

	public static void main(String[] args) {
		// run returns 0 on success and 1 on any exception, and that becomes the process exit code.
		System.exit(run(args, System.out, System.err));
	}

	/**
	 * Returns the exit code.
	 */
	static int run(String[] args, PrintStream out, PrintStream err) {
		try {
			// Settings file, shop id and command are required; anything after them is passed on to
			// the command.
			if (args.length < 3) {
				throw new IllegalArgumentException(USAGE);
			}
			final Properties settings = new Properties();
			// try-with-resources closes the file even when load fails.
			try (InputStream in = new FileInputStream(args[0])) {
				settings.load(in);
			}
			// copyOfRange gives an empty array when there are exactly three arguments, so commands
			// see no arguments rather than null.
			new Main(createInjector(settings), settings, args[1], out).execute(args[2], Arrays.copyOfRange(args, 3, args.length));
			return 0;
		} catch (Exception e) {
			// Guice wraps errors thrown while building objects in a ProvisionException, so the
			// message of the cause is shown instead of the wrapper's.
			final Throwable cause = e instanceof ProvisionException && e.getCause() != null ? e.getCause() : e;
			// Only the first line of a multi-line message is printed; an exception without a
			// message prints its toString, which includes the class name.
			err.println(cause.getMessage() != null ? cause.getMessage().split("\n")[0] : cause.toString());
			return 1;
		}
	}

	/**
	 * The program's objects, wired by every plugin of the parts.
	 */
	static Injector createInjector(Properties settings) {
		return Guice.createInjector(new SettingsPlugin(settings), new MetadataDaoPlugin(), new TaxPlugin(), new ProductReaderPlugin(),
				new CategoryPlugin(), new AttributePlugin(), new ProductSplitterPlugin(), new ServiceApiSoapPlugin(), new ShopPlugin());
	}

	private void execute(String command, String[] args) throws Exception {
		// Only products takes a page number, from its fifth argument; every other command builds
		// the context without a page.
		final ShopRequestContext ctx = context(command.equals("products") ? arg(args, 4) : null);
		switch (command) {
		case "index":
			index(ctx);
			break;
		case "category":
			final CategoryService categories = injector.getInstance(CategoryService.class);
			// With no argument the root category is printed, with a GUID that category, both in
			// the context's locale.
			print(args.length == 0 ? categories.getRootCategory(shopId, ctx.getLocale())
					: categories.getCategory(shopId, new GUID(args[0]), ctx.getLocale()));
			break;
		case "products":
			final String sort = arg(args, 2);
			final String direction = arg(args, 3);
			final String category = arg(args, 1);
			// Missing or empty arguments become null, so an optional position can be skipped with
			// an empty string: query 0, category 1, sort 2, direction 3, page 4. valueOf throws
			// IllegalArgumentException for an unknown name, and run reports it.
			print(injector.getInstance(ProductService.class).getAll(ctx, sort == null ? null : SortAttribute.valueOf(sort),
					direction == null ? null : SortDirection.valueOf(direction), arg(args, 0), category == null ? null : new GUID(category)));
			break;
		case "product":
			print(injector.getInstance(ProductService.class).get(ctx, new GUID(required(args))));
			break;
		case "products-by-id":
			print(injector.getInstance(ProductService.class).getByIds(ctx, guids(args)));
			break;
		case "producttype":
			print(injector.getInstance(ProductTypeService.class).get(ctx, new GUID(required(args))));
			break;
		case "variations":
			print(injector.getInstance(VariationSummaryService.class).getVariationSummary(ctx, guids(args)));
			break;
		case "startpage":
			print(injector.getInstance(StartPageService.class).getProducts(ctx));
			break;
		case "objectid":
			print(injector.getInstance(MetadataDao.class).create(ctx.getShopStorename()).getObjectId(new GUID(required(args))));
			break;
		case "contentobjects":
			// The shop's object id is looked up before the argument check; one print covers all
			// class aliases in the context locale, then one print follows for each alias.
			final ContentObjectAttributesDao dao = injector.getInstance(ContentObjectAttributesDao.class).create(ctx.getShopStorename());
			final int shopObjectId = shopObjectId(ctx);
			required(args);
			print(dao.getContentObjectRecords(shopObjectId, ctx.getLocale(), args));
			for (String classAlias : args) {
				print(dao.getContentObjectRecords(shopObjectId, classAlias));
			}
			break;
		case "delete":
			// This only posts the event; the removal is done by whatever subscribers listen on the
			// shared EventBus.
			injector.getInstance(EventBus.class).post(new DeleteIndexEvent(new Index(ctx.getShopGuid())));
			out.println("deleted the index data of shop " + ctx.getShopGuid());
			break;
		default:
			throw new IllegalArgumentException("unknown command: " + command);
		}
	}

	/**
	 * page must parse as an int; a NumberFormatException ends in run's one-line error.
	 */
	private ShopRequestContext context(String page) {
		final ShopRequestContextService.Builder builder = injector.getInstance(ShopRequestContextService.class).getBuilder(shopId);
		if (page != null) {
			builder.page(Integer.parseInt(page));
		}
		return builder.build();
	}

	/**
	 * Reads the shop's categories and saves their map, then reads every product and saves the
	 * search-filter attributes of them all.
	 */
	private void index(ShopRequestContext ctx) throws Exception {
		final String store = ctx.getShopStorename();
		// The same setter, bound to the shop's object id, limits both the category reader and the
		// product reader to this shop.
		final ProductReaderPreparedStatementSetter shopIdSetter = new ProductReaderPreparedStatementSetter(shopObjectId(ctx));
		final List<Category> categories = new ArrayList<Category>();
		// The anonymous TypeLiteral subclass keeps the generic type, so Guice can find the binding
		// of ItemStreamReaderFactory for Category.
		final ItemStreamReader<Category> categoryReader = injector.getInstance(Key.get(new TypeLiteral<ItemStreamReaderFactory<Category>>() {
		})).create(store, shopIdSetter);
		// open gets no execution context; read returns null at the end, which ends the loop.
		categoryReader.open(null);
		try {
			for (Category category = categoryReader.read(); category != null; category = categoryReader.read()) {
				categories.add(category);
			}
		} finally {
			// The reader is closed even when read throws.
			categoryReader.close();
		}
		// The product reader needs this map to attach categories to products, so categories must
		// be read first.
		final CategoryInfoMap categoryMap = new CategoryInfoMapImpl(categories);
		final List<Locale> langs = new ArrayList<Locale>();
		// Languages come from shop.<id>.languages as a comma list, so "de, en" gives de and en
		// after trimming; without the setting only the context's language is used.
		for (String lang : settings.getProperty("shop." + shopId + ".languages", ctx.getLanguage()).split(",")) {
			langs.add(new Locale(lang.trim()));
		}
		// Written out in full because the service API's CategoryService is imported under the same
		// simple name.
		injector.getInstance(com.epages.product.category.CategoryService.class).save(ctx.getShopGuid(), categoryMap, langs);
		out.printf("saved %d categories%n", categories.size());

		final AttributeService attributeService = injector.getInstance(AttributeService.class);
		final AttributeMapper attributes = attributeService.get();
		final MainProductReader reader = injector.getInstance(MainProductReader.class);
		// Readers and the category map must be set before open.
		reader.setReaders(store, shopIdSetter);
		reader.setCategoryInfoMap(categoryMap);
		reader.open(null);
		try {
			for (Product product = reader.read(); product != null; product = reader.read()) {
				// The attributes of every product are collected into one mapper, which is saved
				// once after the loop.
				attributes.mapAttributes(product);
				out.printf("product %s %s categories %s prices %s%n", product.getAlias(), product.getGuid(), aliases(product.getCategories()),
						prices(product.getPrices()));
				for (SubProduct sub : product.getSubProducts()) {
					out.printf("  variation %s %s image %s%n", sub.getAlias(), sub.getGuid(), sub.getImageThumbnail());
				}
			}
		} finally {
			reader.close();
		}
		// Saved only after all products are mapped and the reader is closed, so a failure part way
		// through saves no attributes.
		attributeService.save(ctx.getShopGuid(), attributes);
		for (Locale lang : langs) {
			out.printf("filter attributes %s:%n", lang);
			for (CustomSearchFilterAttribute attribute : attributes.getAttributes(lang)) {
				out.printf("  %s %s %s%n", attribute.getName(), attribute.getType(), attribute.getFieldName());
			}
		}
	}

	private int shopObjectId(ShopRequestContext ctx) {
		// Turns the shop GUID into the store's numeric object id, which the readers and
		// content-object queries use.
		return injector.getInstance(MetadataDao.class).create(ctx.getShopStorename()).getObjectId(ctx.getShopGuid());
	}

	private static List<String> aliases(Iterable<Category> categories) {
		final List<String> aliases = new ArrayList<String>();
		for (Category category : categories) {
			aliases.add(category.getAlias());
		}
		return aliases;
	}

	private static List<String> prices(Iterable<Price> prices) {
		final List<String> results = new ArrayList<String>();
		for (Price price : prices) {
			// Amount with two decimals, e.g. 19.9 as 19.90, then the currency, then the tax area
			// for a gross price or "net" for a net one.
			results.add(String.format("%.2f %s %s", price.getAmount(), price.getMoney().getCurrency(), price.isGrossPrice() ? price.getTaxArea() : "net"));
		}
		return results;
	}

	private void print(Object result) throws Exception {
		out.println(json.writeValueAsString(result));
	}

	/**
	 * The argument at the index, or null when it is missing or empty.
	 */
	private static String arg(String[] args, int index) {
		// E.g. for args {"", "shoes"}, index 0 gives null, index 1 gives "shoes" and index 5 gives
		// null.
		return args.length > index && !args[index].isEmpty() ? args[index] : null;
	}

	/**
	 * Only the first argument is returned; single-GUID commands ignore any further ones.
	 */
	private static String required(String[] args) {
		if (args.length == 0) {
			throw new IllegalArgumentException("missing argument");
		}
		return args[0];
	}

	private static List<GUID> guids(String[] args) {
		// Demands at least one GUID and converts each argument in order.
		required(args);
		final List<GUID> guids = new ArrayList<GUID>();
		for (String arg : args) {
			guids.add(new GUID(arg));
		}
		return guids;
	}
}
