/*
 * Re-exposes one view id constant through a nested holder class. The private constructors keep
 * both classes from being instantiated.
 */
package app.resources;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class ViewIds {
        public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;

        private ViewIds() {
        }
    }
}
