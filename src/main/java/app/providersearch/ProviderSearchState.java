package app.providersearch;

/**
 * The provider type (Doctor, Vision, ...) of the provider search being started.
 */
public class ProviderSearchState {

    private static final ProviderSearchState INSTANCE = new ProviderSearchState();

    private String providerType;

    public static ProviderSearchState getInstance() {
        return INSTANCE;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }
}
