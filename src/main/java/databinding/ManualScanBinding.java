/*
 * Holds the views of the manual_scan layout, found once by inflate and then reached through the
 * public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velmebex.express.web.R;
import com.velmebex.widget.titlebar.TitleBar;

/**
 * View binding of layout manual_scan (the class the view-binding compiler makes for it).
 */
public final class ManualScanBinding {
    private final LinearLayout rootView;
    public final EditText codeInput;
    public final Button submitButton;
    public final TitleBar titleBar;

    private ManualScanBinding(LinearLayout rootView, EditText codeInput, Button submitButton, TitleBar titleBar) {
        this.rootView = rootView;
        this.codeInput = codeInput;
        this.submitButton = submitButton;
        this.titleBar = titleBar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ManualScanBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent or attaching, so the caller must add getRoot() itself. The
        // cast requires the layout's root to be a LinearLayout.
        View root = inflater.inflate(R.layout.manual_scan, null, false);
        // findViewById gives null for an id the layout lacks, so such a field is null instead of
        // failing here.
        return new ManualScanBinding((LinearLayout) root, root.findViewById(R.id.codeInput),
                root.findViewById(R.id.submitButton), root.findViewById(R.id.titleBar));
    }
}
