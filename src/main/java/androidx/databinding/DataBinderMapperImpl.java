package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads by this name: the app module's mapper and the
 * label-template library's mapper, each with its own dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.taldano.android.starfast.DataBinderMapperImpl());
        addMapper(new com.weltavex.android.DataBinderMapperImpl());
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
