package be;

/** The request settings of the app graph, seen under their module type (AppModule.asModule). */
public interface RequestModule {
}
