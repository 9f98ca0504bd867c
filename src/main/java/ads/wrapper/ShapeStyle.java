package ads.wrapper;

import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;

/**
 * Holds a fill color, a stroke color, a stroke width and a float trim value. ShapeStyleParser
 * fills these four from Lottie text properties, using the tracking value for trim.
 */
public class ShapeStyle {
    public final AnimatableColorValue fillColor;
    public final AnimatableColorValue strokeColor;
    public final AnimatableFloatValue strokeWidth;
    public final AnimatableFloatValue trim;

    public ShapeStyle(AnimatableColorValue fillColor, AnimatableColorValue strokeColor, AnimatableFloatValue strokeWidth, AnimatableFloatValue trim) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.trim = trim;
    }
}
