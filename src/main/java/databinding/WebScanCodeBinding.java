/*
 * Holds the views of the web_scan_code layout: the container that receives the scanner and the
 * title bar, found once by inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velmebex.express.web.R;
import com.velmebex.widget.titlebar.TitleBar;

/**
 * View binding of layout web_scan_code (the class the view-binding compiler makes for it).
 */
public final class WebScanCodeBinding {
    private final LinearLayout rootView;
    public final FrameLayout scanContainer;
    public final TitleBar titleBar;

    private WebScanCodeBinding(LinearLayout rootView, FrameLayout scanContainer, TitleBar titleBar) {
        this.rootView = rootView;
        this.scanContainer = scanContainer;
        this.titleBar = titleBar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WebScanCodeBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent or attaching; the caller places getRoot() itself. The root
        // must be a LinearLayout for the cast.
        View root = inflater.inflate(R.layout.web_scan_code, null, false);
        return new WebScanCodeBinding((LinearLayout) root,
                root.findViewById(R.id.scanContainer), root.findViewById(R.id.titleBar));
    }
}
