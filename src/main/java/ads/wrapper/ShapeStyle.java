package ads.wrapper;

public class ShapeStyle {
    public final ColorValue fillColor;
    public final ColorValue strokeColor;
    public final FloatValue strokeWidth;
    public final FloatValue trim;

    public ShapeStyle(ColorValue fillColor, ColorValue strokeColor, FloatValue strokeWidth, FloatValue trim) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.trim = trim;
    }
}
