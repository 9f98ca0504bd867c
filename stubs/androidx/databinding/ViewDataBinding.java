// Stand-in for the data binding runtime (androidx.databinding), whose AAR no registry serves: a binding made for a
// layout.
package androidx.databinding;

public abstract class ViewDataBinding {
}
