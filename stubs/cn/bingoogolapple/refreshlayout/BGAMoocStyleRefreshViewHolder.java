// Stand-in for BGARefreshLayout's "mooc style" header and footer (cn.bingoogolapple:bga-refreshlayout; the
// served 1.1.7 is built on android.support and does not load here): the pull-down header shows the given
// image on the given colour, growing with the pull; the footer shows a spinner and the loading-more text.
// The second constructor argument says whether the list loads more at its bottom.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class BGAMoocStyleRefreshViewHolder {
    final boolean loadingMoreEnabled;
    final FrameLayout header;
    final LinearLayout footer;
    private final ImageView image;
    private final TextView loadingMoreText;

    public BGAMoocStyleRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        loadingMoreEnabled = isLoadingMoreEnabled;
        header = new FrameLayout(context);
        image = new ImageView(context);
        header.addView(image, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        loadingMoreText = new TextView(context);
        loadingMoreText.setPadding(padding, 0, 0, 0);
        loadingMoreText.setText("Loading...");
        footer.addView(loadingMoreText);
    }

    public void setOriginalImage(int drawableRes) {
        image.setImageResource(drawableRes);
    }

    public void setUltimateColor(int colorRes) {
        header.setBackgroundColor(ContextCompat.getColor(header.getContext(), colorRes));
    }

    public void setLoadingMoreText(String text) {
        loadingMoreText.setText(text);
    }

    /** Shows how far the pull has gone towards a refresh, 0 to 1. */
    void onPull(float progress) {
        image.setScaleX(progress);
        image.setScaleY(progress);
    }
}
