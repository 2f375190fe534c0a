/*
 * Guice module that wires the category service, its delete-event listener, the attribute validator
 * and the category reader factory, and obtains the repository from Spring Data.
 */
package com.epages.product.category;

import com.epages.metadata.ItemStreamReaderFactory;
import com.epages.plugin.AbstractPlugin;
import com.epages.product.reader.AttributeValidator;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;

import javax.inject.Singleton;

import org.springframework.data.repository.core.support.RepositoryFactorySupport;

public class CategoryPlugin extends AbstractPlugin {
    @Override
    protected void configure() {
        bind(CategoryService.class).to(CategoryServiceImpl.class).in(Scopes.SINGLETON);
        // Eager, so the listener instance exists as soon as the injector is built.
        bind(CategoryServiceEventListener.class).asEagerSingleton();
        bind(AttributeValidator.class).in(Scopes.SINGLETON);
        // TypeLiteral keeps the generic Category argument, which a plain class literal would lose.
        bind(new TypeLiteral<ItemStreamReaderFactory<Category>>() {}).to(CategoryStreamReaderFactory.class);
    }

    @Provides
    @Singleton
    public CategoryRepository getCategoryRepo(RepositoryFactorySupport repositoryFactory) {
        return repositoryFactory.getRepository(CategoryRepository.class);
    }
}
