package ads.wrapper;

import com.airbnb.lottie.LottieComposition;

import java.io.IOException;

public class ShapeStyleParser {
    private static JsonStreamReader.Options NAMES_ROOT = JsonStreamReader.Options.of("a");
    private static JsonStreamReader.Options NAMES_STYLE = JsonStreamReader.Options.of("fc", "sc", "sw", "t");

    public static ShapeStyle parse(JsonStreamReader reader, LottieComposition composition) throws IOException {
        ShapeStyle style = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES_ROOT)) {
                case 0:
                    style = parseStyle(reader, composition);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // fall back to an empty style
        if (style == null) {
            style = new ShapeStyle(null, null, null, null);
        }

        return style;
    }


    private static ShapeStyle parseStyle(JsonStreamReader reader, LottieComposition composition) throws IOException {
        ColorValue fillColor = null;
        ColorValue strokeColor = null;
        FloatValue strokeWidth = null;
        FloatValue strokeTrim = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES_STYLE)) {
                case 0:
                    fillColor = ValueParser.parseColor(reader, composition);
                    break;
                case 1:
                    strokeColor = ValueParser.parseColor(reader, composition);
                    break;
                case 2:
                    strokeWidth = ValueParser.parseFloat(reader, composition);
                    break;
                case 3:
                    strokeTrim = ValueParser.parseFloat(reader, composition);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        return new ShapeStyle(fillColor, strokeColor, strokeWidth, strokeTrim);
    }
}
