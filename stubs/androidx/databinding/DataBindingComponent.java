// Stand-in for the data binding runtime (androidx.databinding), whose AAR no registry serves: the binding component
// that a mapper is handed.
package androidx.databinding;

public interface DataBindingComponent {
}
