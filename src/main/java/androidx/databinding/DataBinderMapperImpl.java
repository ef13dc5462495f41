package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name. It starts from the app's mapper, which names
 * the mappers of every module it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cz.syrelio.beam.DataBinderMapperImpl());
  }
}
