// Stand-in for the data-binding library's android.databinding.DataBindingComponent (normally generated; no layout here uses instance binding adapters).
package android.databinding;

/**
 * The component handed through the generated binding classes. Every binding adapter the layouts
 * use is static, so it declares nothing.
 */
public interface DataBindingComponent {
}
