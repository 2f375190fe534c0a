package de.bravalix.ws;

import java.net.URL;

/**
 * Configure WebServiceConfiguration parameters.
 *<p/>
 * Get webservice URL Get web service username Get web service password
 *
 */
public interface WebServiceConfiguration {

    /**
     * get webserviceURL
     *
     * @return the webserviceURL
     */
    public URL getWebserviceURL();

    /**
     * get username
     *
     * @return the username
     */
    public String getUsername();

    /**
     * get password
     *
     * @return the password
     */
    public String getPassword();

}
