/*
 * Guice module that binds the attribute service as a singleton, creates the delete listener
 * eagerly at injector start, and obtains the repository from the Spring Data repository factory.
 */
package com.epages.product.attribute;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.Provides;
import com.google.inject.Scopes;

import javax.inject.Singleton;

import org.springframework.data.repository.core.support.RepositoryFactorySupport;

public class AttributePlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bind(AttributeService.class).to(AttributeServiceImpl.class).in(Scopes.SINGLETON);
        bind(AttributeServiceEventListener.class).asEagerSingleton();
    }

    @Provides
    @Singleton
    public AttributeRepo getAttributeRepo(RepositoryFactorySupport repositoryFactory) {
        return repositoryFactory.getRepository(AttributeRepo.class);
    }
}
