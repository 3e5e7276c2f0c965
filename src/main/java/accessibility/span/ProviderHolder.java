/*
 * Holds one provider object, set at construction and returned unchanged by getProvider.
 */
package accessibility.span;

public class ProviderHolder {
    private final Object provider;

    public ProviderHolder(Object provider) {
        this.provider = provider;
    }

    public Object getProvider() {
        return provider;
    }
}
