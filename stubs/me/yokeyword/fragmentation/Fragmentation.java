// Stand-in for Fragmentation's global configuration (me.yokeyword.fragmentation, not served by any
// registry here). The app installs it with the defaults and sets no option, so it holds none.
package me.yokeyword.fragmentation;

public final class Fragmentation {
    private static volatile Fragmentation installed;

    private Fragmentation() {
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static final class FragmentationBuilder {
        FragmentationBuilder() {
        }

        public Fragmentation install() {
            installed = new Fragmentation();
            return installed;
        }
    }
}
