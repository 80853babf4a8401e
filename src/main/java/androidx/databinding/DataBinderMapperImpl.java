package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the libraries' mappers, and the app's, added by package name so that it joins
 * once com.jalrarix.xinfangbao.DataBinderMapperImpl is built (a package without one is skipped).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lanberen.nimuilibrary.DataBinderMapperImpl());
    addMapper("com.jalrarix.xinfangbao");
  }
}
