// Stand-in for FloatWindow (com.yhao.floatwindow), which no registry serves: the floating windows by tag. The app
// builds none (it never calls the library's builder), so a look-up finds none.
package com.yhao.floatwindow;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {

    private static final Map<String, IFloatWindow> windows = new HashMap<>();

    public static IFloatWindow get(String tag) {
        return windows.get(tag);
    }
}
