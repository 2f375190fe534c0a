package com.epages.plugin;

import com.epages.datasource.DataSourceLookupImpl;
import com.epages.datasource.api.DataSourceLookup;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.matcher.Matchers;
import com.google.inject.spi.InjectionListener;
import com.google.inject.spi.TypeEncounter;
import com.google.inject.spi.TypeListener;
import com.mongodb.MongoClient;

import java.lang.reflect.Method;
import java.util.Properties;

import javax.inject.Singleton;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.repository.support.MongoRepositoryFactory;
import org.springframework.data.repository.core.support.RepositoryFactorySupport;

/**
 * Binds what the other plugins inject from the settings: the loaded settings themselves, the data
 * source of each store, the MongoDB repositories and the event bus. Every object that Guice
 * creates and that has a method annotated with Subscribe is registered on the event bus.
 */
public class SettingsPlugin extends AbstractPlugin {

	private final Properties settings;

	public SettingsPlugin(Properties settings) {
		this.settings = settings;
	}

	@Override
	protected void configure() {
		bind(Properties.class).toInstance(settings);
		// There is one DataSourceLookupImpl per injector, so its per-store cache is shared by
		// every reader and factory.
		bind(DataSourceLookup.class).to(DataSourceLookupImpl.class).in(Scopes.SINGLETON);
		// Made here rather than injected, so the binding and the listener below share one bus.
		final EventBus eventBus = new EventBus();
		bind(EventBus.class).toInstance(eventBus);
		// Hears every type Guice builds; only types with subscriber methods get the injection
		// listener.
		bindListener(Matchers.any(), new TypeListener() {
			@Override
			public <I> void hear(TypeLiteral<I> type, TypeEncounter<I> encounter) {
				if (hasSubscriber(type.getRawType())) {
					encounter.register(new InjectionListener<I>() {
						@Override
						public void afterInjection(I injectee) {
							// Registered after injection, so a handler never runs on a half-built
							// object.
							eventBus.register(injectee);
						}
					});
				}
			}
		});
	}

	private static boolean hasSubscriber(Class<?> type) {
		// getMethods lists only public methods, inherited ones included. A class whose only
		// subscriber methods are not public is not registered.
		for (Method method : type.getMethods()) {
			if (method.isAnnotationPresent(Subscribe.class)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Repositories on the MongoDB database that mongo.host, mongo.port and mongo.database name.
	 */
	@Provides
	@Singleton
	public RepositoryFactorySupport getRepositoryFactory() {
		// parseInt throws NumberFormatException when mongo.port is not a whole number. Being a
		// singleton, this makes one client per injector.
		final MongoClient client = new MongoClient(settings.getProperty("mongo.host", "127.0.0.1"),
				Integer.parseInt(settings.getProperty("mongo.port", "27017")));
		return new MongoRepositoryFactory(new MongoTemplate(client, settings.getProperty("mongo.database", "index")));
	}
}
