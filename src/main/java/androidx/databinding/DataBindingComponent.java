package androidx.databinding;

/**
 * The component the binding classes take. Every binding adapter of the app and its libraries is static, so it
 * hands out no adapter instances.
 */
public interface DataBindingComponent {
}
