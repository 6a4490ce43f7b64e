package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name; it hands each layout on to the module
 * mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Only the design module has data-binding layouts; the common, core and service mappers
        // return null for every layout.
        addMapper(new com.github.kr328.clash.design.DataBinderMapperImpl());
    }
}
