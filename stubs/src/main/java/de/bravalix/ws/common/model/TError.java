/* Stand-in for the shop's web-service client library: the error of an answer. */
package de.bravalix.ws.common.model;

/**
 * Tells why an answer carries no object, e.g. that the requested one does not exist.
 */
public class TError {

	private String message;

	public String getMessage() {
		return message;
	}

}
