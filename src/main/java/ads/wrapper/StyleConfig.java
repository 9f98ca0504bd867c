/*
 * The feed's look: tab categories, colour strings and font sizes, filled in by a config parser.
 */
package ads.wrapper;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The feed's categories, colours and font sizes.
 */
@Data
public class StyleConfig {
    /**
     * Final and created empty, so Lombok generates no setter for it. Categories are only added
     * through addCategory.
     */
    private final List<Category> categories = new ArrayList<>();
    private ColorConfig colorConfig;
    private FontSizeConfig fontSizeConfig;
    private int isNotch;
    private int offsetDownward;

    public void addCategory(Category category) {
        categories.add(category);
    }

    /**
     * The all-args constructor takes name first, then category, in field order.
     */
    @Data
    @AllArgsConstructor
    public static class Category {
        private String name;
        private String category;
    }

    /**
     * Colour values kept as strings; nothing here parses them.
     */
    @Data
    public static class ColorConfig {
        private String topCateHighlight;
        private String topCateUnderline;
        private String connectFailNotice;
        private String connectFailBack;
        private String loading;
        private String freshNotice;
        private String freshBack;
        private String cancelFoldNotice;
        private String cancelFoldBack;
    }

    @Data
    public static class FontSizeConfig {
        private int sudukuTitle;
        private int sudukuAuthorName;
        private int feedImageModeTitle;
        private int feedImageModeAuthorName;
        private int feedImageModeRing;
        private int feedImageModeMusic;
    }
}
