/*
 * Holds one BlockedAppModel with a selection flag that starts false.
 */
package ads.wrapper;

import com.valvara.clean.core.model.BlockedAppModel;

/**
 * 清理项及其选中状态
 */
public class CleanTask2 {
    public boolean selected = false;
    public BlockedAppModel item;
}
