/* Stand-in for the shop's web-service client library: the assignment service client. */
package de.bravalix.ws.assignment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.bravalix.ws.assignment.model.TGetProductsAssignedToCatalog_Return;
import de.bravalix.ws.common.ShopDocument;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers assignment requests from the "assignedProducts" of the shop document's catalogs.
 */
public class AssignmentServiceClient {

	private final URL url;

	public AssignmentServiceClient(URL url) {
		this.url = url;
	}

	/**
	 * One answer per catalog, in order, listing its assigned products in their order. An unknown
	 * catalog is answered with an error.
	 *
	 * @param catalogs the catalogs' GUIDs or alias paths from the root
	 * @throws javax.xml.ws.WebServiceException when the shop document cannot be read
	 */
	public TGetProductsAssignedToCatalog_Return[] getProductsAssignedToCatalog(String[] catalogs) {
		ShopDocument document = ShopDocument.read(url);
		List<JsonNode> answers = new ArrayList<>();
		for (String path : catalogs) {
			JsonNode catalog = document.findCatalog(path);
			if (catalog == null) {
				answers.add(ShopDocument.error("cannot find catalog: " + path));
				continue;
			}
			ObjectNode answer = JsonNodeFactory.instance.objectNode();
			ArrayNode products = answer.putArray("products");
			for (JsonNode product : catalog.path("assignedProducts")) {
				products.addObject().put("path", product.asText());
			}
			answers.add(answer);
		}
		return ShopDocument.convert(answers, TGetProductsAssignedToCatalog_Return[].class);
	}

}
