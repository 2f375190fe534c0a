package com.epages.plugin;

import com.google.inject.AbstractModule;

/**
 * Base of every plugin: a Guice module that binds one part of the program.
 */
public abstract class AbstractPlugin extends AbstractModule {
}
