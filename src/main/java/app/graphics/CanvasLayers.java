/*
 * Wraps Canvas.saveLayerAlpha so callers need not pick an overload by API level. Both methods
 * return the save count from Canvas, for use with restoreToCount.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasLayers {

  private CanvasLayers() {
  }

  public static int saveLayerAlpha(@NonNull Canvas canvas, @Nullable RectF bounds, int alpha){
    // Above Lollipop the call without flags is used. Lollipop and below pass Canvas.ALL_SAVE_FLAG,
    // so the whole canvas state is saved with the layer.
    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
      return canvas.saveLayerAlpha(bounds, alpha);
    }
    return canvas.saveLayerAlpha(bounds, alpha, Canvas.ALL_SAVE_FLAG);
  }

  public static int saveLayerAlpha(@NonNull Canvas canvas, float left, float top, float right,
      float bottom, int alpha) {
    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
      return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }
    return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
  }
}
