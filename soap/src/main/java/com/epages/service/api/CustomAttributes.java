package com.epages.service.api;

/**
 * The custom attributes of a product; the SOAP-backed service does not provide them.
 */
public class CustomAttributes {
}
