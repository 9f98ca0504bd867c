/*
 * Presents the header cell: it supplies the header layout resource, claims HeaderItem entries, and
 * sets no data when binding.
 */
package ads.wrapper;

import com.bytedance.sdk.dp.R;

class VideoCardHeader extends com.bytedance.sdk.dp.proguard.x.lo0l0olo0l10o {

    @Override
    public Object ˊ() {
        return R.layout.ttdp_video_card_item_header;
    }

    @Override
    public boolean ˊ(Object item, int position) {
        return item instanceof HeaderItem;
    }

    @Override
    public void ˊ(com.bytedance.sdk.dp.proguard.x.a_2 holder, Object item, int position) {

    }
}
