package ads.wrapper;

import lombok.EqualsAndHashCode;

/**
 * An ad slot of a content widget: code id, size in dp, category and the widget's params hash. Equal requests share
 * AdManager2's ads.
 */
@EqualsAndHashCode
public class AdRequest {
    final String codeId;
    final int width;
    final int height;
    final String category;
    final int hash;

    public AdRequest(String codeId, int width, int height, String category, int hash) {
        this.codeId = codeId;
        this.width = width;
        this.height = height;
        this.category = category;
        this.hash = hash;
    }

    public String getId() {
        return codeId;
    }
}
