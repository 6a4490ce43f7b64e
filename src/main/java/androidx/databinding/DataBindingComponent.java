package androidx.databinding;

/**
 * Holds the instance binding adapters of the app's layouts; the layouts use only static adapters,
 * so it has no members.
 */
public interface DataBindingComponent {
}
