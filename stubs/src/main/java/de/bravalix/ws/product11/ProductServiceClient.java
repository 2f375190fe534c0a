/* Stand-in for the shop's web-service client library: the product service client. */
package de.bravalix.ws.product11;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.bravalix.ws.common.ShopDocument;
import de.bravalix.ws.product11.model.TGetInfo_Return;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers product requests from the shop document's "products", whose variations are listed in
 * their master's "variations".
 */
public class ProductServiceClient {

	private final URL url;

	public ProductServiceClient(URL url) {
		this.url = url;
	}

	/**
	 * One answer per GUID, in order, for masters and variations alike. An unknown product is
	 * answered with an error.
	 *
	 * @param paths the product GUIDs
	 * @param attributes the names of the attributes to return
	 * @param langs the languages of the localized values to return; all for an empty array
	 * @throws javax.xml.ws.WebServiceException when the shop document cannot be read
	 */
	public TGetInfo_Return[] getInfo(String[] paths, String[] attributes, String[] langs) {
		JsonNode products = ShopDocument.read(url).get("products");
		List<JsonNode> answers = new ArrayList<>();
		for (String path : paths) {
			answers.add(find(products, path, attributes, langs));
		}
		return ShopDocument.convert(answers, TGetInfo_Return[].class);
	}

	private static JsonNode find(JsonNode products, String path, String[] attributes, String[] langs) {
		for (JsonNode product : products) {
			if (path.equals(product.path("path").asText())) {
				return answer(product, null, attributes, langs);
			}
			JsonNode variation = ShopDocument.find(product.path("variations"), path);
			if (variation != null) {
				return answer(variation, product, attributes, langs);
			}
		}
		return ShopDocument.error("cannot find product: " + path);
	}

	/**
	 * A variation gets its master's GUID and product type; a master gets the GUIDs of its
	 * variations and their variation attribute values.
	 */
	private static JsonNode answer(JsonNode product, JsonNode master, String[] attributes, String[] langs) {
		ObjectNode answer = product.deepCopy();
		answer.set("name", ShopDocument.localized(product.path("name"), langs));
		answer.set("description", ShopDocument.localized(product.path("description"), langs));
		answer.set("text", ShopDocument.localized(product.path("text"), langs));
		answer.set("attributes", ShopDocument.attributes(product.path("attributes"), attributes, langs));
		ArrayNode subProducts = answer.putArray("subProducts");
		for (JsonNode variation : product.path("variations")) {
			subProducts.add(variation.path("path").asText());
		}
		if (master == null) {
			answer.set("variationAttributes", ShopDocument.attributes(variationValues(product), null, langs));
		} else {
			answer.set("variationAttributes", ShopDocument.attributes(product.path("variationAttributes"), null, langs));
			answer.put("superProduct", master.path("path").asText());
			answer.set("_class", master.get("_class"));
		}
		return answer;
	}

	/**
	 * The distinct values per attribute of all variations, comma-separated, e.g. Color "red,blue".
	 */
	private static ObjectNode variationValues(JsonNode master) {
		Map<String, Set<String>> values = new LinkedHashMap<>();
		for (JsonNode variation : master.path("variations")) {
			for (Map.Entry<String, JsonNode> value : variation.path("variationAttributes").properties()) {
				values.computeIfAbsent(value.getKey(), name -> new LinkedHashSet<>()).add(value.getValue().asText());
			}
		}
		ObjectNode result = JsonNodeFactory.instance.objectNode();
		values.forEach((name, set) -> result.put(name, String.join(",", set)));
		return result;
	}

}
