/* Stand-in for the shop's web-service client library: the JSON shop document the clients answer from. */
package de.bravalix.ws.common;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.ws.WebServiceException;

/**
 * The shop's catalog as one JSON document with the arrays "catalogs", "products" and
 * "productTypes". Objects keep the field names of the answer types; names, descriptions and texts
 * are objects of language code to value, attributes are objects of attribute name to a value or
 * to such a language object.
 * <p/>
 * The clients copy a document object, reshape the fields that differ and turn it into an answer
 * type through Jackson's field access, so the answer types need no setters.
 */
public final class ShopDocument {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private static final JsonNodeFactory NODES = JsonNodeFactory.instance;

	private final JsonNode root;

	private ShopDocument(JsonNode root) {
		this.root = root;
	}

	/**
	 * Reads the document anew on every call, like a request to the shop.
	 *
	 * @throws WebServiceException when the document cannot be read or parsed
	 */
	public static ShopDocument read(URL url) {
		try (InputStream in = url.openStream()) {
			return new ShopDocument(MAPPER.readTree(in));
		} catch (IOException e) {
			throw new WebServiceException("cannot read shop document " + url, e);
		}
	}

	/**
	 * The named top-level array; a missing one iterates as empty.
	 */
	public JsonNode get(String section) {
		return root.path(section);
	}

	/**
	 * Finds a catalog by its GUID or by its alias path from the root, e.g.
	 * "Categories/Clothes/Shirts"; null if there is none.
	 */
	public JsonNode findCatalog(String path) {
		for (JsonNode catalog : get("catalogs")) {
			if (path.equals(catalog.path("path").asText()) || path.equals(aliasPath(catalog))) {
				return catalog;
			}
		}
		return null;
	}

	private String aliasPath(JsonNode catalog) {
		JsonNode parent = find(get("catalogs"), catalog.path("parentCatalog").asText());
		String alias = catalog.path("alias").asText();
		return parent == null ? alias : aliasPath(parent) + "/" + alias;
	}

	/**
	 * GUIDs of the catalogs whose parent is the given one, in document order.
	 */
	public ArrayNode subCatalogs(JsonNode catalog) {
		ArrayNode paths = NODES.arrayNode();
		for (JsonNode child : get("catalogs")) {
			if (catalog.path("path").asText().equals(child.path("parentCatalog").asText())) {
				paths.add(child.path("path").asText());
			}
		}
		return paths;
	}

	/**
	 * The first object of the array whose "path" is the given one; null if there is none.
	 */
	public static JsonNode find(JsonNode objects, String path) {
		for (JsonNode object : objects) {
			if (path.equals(object.path("path").asText())) {
				return object;
			}
		}
		return null;
	}

	/**
	 * Turns {"de": "Rot", "en": "Red"} into localized values of the requested languages (all for
	 * an empty array); null when the document has no such field.
	 */
	public static ArrayNode localized(JsonNode values, String[] langs) {
		if (values.isMissingNode() || values.isNull()) {
			return null;
		}
		ArrayNode result = NODES.arrayNode();
		for (Map.Entry<String, JsonNode> value : values.properties()) {
			if (langs.length == 0 || Arrays.asList(langs).contains(value.getKey())) {
				result.addObject().put("languageCode", value.getKey()).put("value", value.getValue().asText());
			}
		}
		return result;
	}

	/**
	 * Turns an attribute object into attributes, keeping only the requested names (all for null)
	 * in document order; a language object becomes localized values of the requested languages.
	 */
	public static ArrayNode attributes(JsonNode attributes, String[] names, String[] langs) {
		ArrayNode result = NODES.arrayNode();
		for (Map.Entry<String, JsonNode> attribute : attributes.properties()) {
			if (names == null || Arrays.asList(names).contains(attribute.getKey())) {
				ObjectNode entry = result.addObject().put("name", attribute.getKey());
				if (attribute.getValue().isObject()) {
					entry.set("localizedValues", localized(attribute.getValue(), langs));
				} else {
					entry.put("value", attribute.getValue().asText());
				}
			}
		}
		return result;
	}

	/**
	 * An answer that only carries an error with the given message.
	 */
	public static ObjectNode error(String message) {
		ObjectNode answer = NODES.objectNode();
		answer.putObject("error").put("message", message);
		return answer;
	}

	/**
	 * Turns the reshaped objects into an array of answers, e.g. TGetInfo_Return[].class.
	 */
	public static <T> T[] convert(List<? extends JsonNode> answers, Class<T[]> type) {
		return MAPPER.convertValue(NODES.arrayNode().addAll(answers), type);
	}

}
