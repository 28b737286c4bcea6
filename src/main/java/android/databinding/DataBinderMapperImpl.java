package android.databinding;

/**
 * The app's merged mapper, which the data-binding build makes for the application module and
 * DataBindingUtil uses: it holds the mapper of each module with binding layouts, and through
 * their collectDependencies the mappers those depend on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        // By name, as a module's mapper enters the build with its binding classes.
        addMapper("com.dalletia.app.updater.DataBinderMapperImpl");
        addMapper("com.dalletia.base.view.DataBinderMapperImpl");
    }
}
