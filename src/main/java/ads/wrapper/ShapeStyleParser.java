package ads.wrapper;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableTextProperties;
import com.airbnb.lottie.parser.AnimatableTextPropertiesParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeStyleParser {

    /**
     * Reads {"a": {"fc", "sc", "sw", "t"}} through Lottie's text properties parser; a missing "a" gives an empty style.
     */
    public static ShapeStyle parse(JsonReader reader, LottieComposition composition) throws IOException {
        AnimatableTextProperties style = AnimatableTextPropertiesParser.parse(reader, composition);
        return new ShapeStyle(style.color, style.stroke, style.strokeWidth, style.tracking);
    }
}
