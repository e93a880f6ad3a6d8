package androidx.databinding;

/** The component that binding classes take; no layout uses a @BindingAdapter instance, so it has no getters. */
public interface DataBindingComponent {
}
