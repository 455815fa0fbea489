/*
 * Builds a TransitionCoordinator from five ValueProviders: each get call reads every provider,
 * casts the values to the coordinator's dependency types and passes them to the constructor
 * through create. No coordinator is cached, so each call makes a new one, and whether dependencies
 * are shared depends only on what the providers return.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TransitionsProvider implements TransitionCoordinatorFactory {

    public final ValueProvider executorProvider;

    public final ValueProvider optionsProvider;

    public final ValueProvider sceneFactoryProvider;

    public final ValueProvider viewsProvider;

    public final ValueProvider overridesProvider;

    public TransitionsProvider(
            ValueProvider executorProvider,
            ValueProvider optionsProvider,
            ValueProvider sceneFactoryProvider,
            ValueProvider viewsProvider,
            ValueProvider overridesProvider) {
        this.executorProvider = executorProvider;
        this.optionsProvider = optionsProvider;
        this.sceneFactoryProvider = sceneFactoryProvider;
        this.viewsProvider = viewsProvider;
        this.overridesProvider = overridesProvider;
    }

    /**
     * Same as calling the constructor, with the providers in the same order.
     */
    public static TransitionsProvider of(
            ValueProvider executorProvider,
            ValueProvider optionsProvider,
            ValueProvider sceneFactoryProvider,
            ValueProvider viewsProvider,
            ValueProvider overridesProvider) {
        return new TransitionsProvider(
                executorProvider,
                optionsProvider,
                sceneFactoryProvider,
                viewsProvider,
                overridesProvider);
    }

    /**
     * Lets callers that already hold the five dependencies build a coordinator without going
     * through providers.
     */
    public static TransitionCoordinator create(
            Executor executor,
            TransitionOptions transitionOptions,
            SceneFactory sceneFactory,
            TransitionViewsHolder views,
            TransitionOverrides overrides) {
        return new TransitionCoordinator(
                executor, transitionOptions, sceneFactory, views, overrides);
    }

    @Override
    public TransitionCoordinator get() {
        // The providers are read in constructor order; one returning the wrong type throws
        // ClassCastException here before any coordinator is built.
        return create(
                (Executor) executorProvider.get(),
                (TransitionOptions) optionsProvider.get(),
                (SceneFactory) sceneFactoryProvider.get(),
                (TransitionViewsHolder) viewsProvider.get(),
                (TransitionOverrides) overridesProvider.get());
    }
}
