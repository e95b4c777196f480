package android.databinding;

/**
 * The component DataBindingUtil hands to every binding. The app has no binding adapters, so it
 * declares nothing.
 */
public interface DataBindingComponent {
}
