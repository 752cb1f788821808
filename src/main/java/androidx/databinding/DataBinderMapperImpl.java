// App-level data-binding mapper (the class DataBindingUtil loads by name, as generated apps have it).
// It merges the app module's mapper com.valnotix.livedewarp.DataBinderMapperImpl; that mapper's
// collectDependencies() adds the per-module mappers (com.valnotix.elvedex.*) and the library's
// androidx.databinding.library.baseAdapters mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.valnotix.livedewarp.DataBinderMapperImpl());
    }
}
