// Stand-in for FloatWindow (com.yhao.floatwindow), which no registry serves: told whether the overlay permission
// was granted.
package com.yhao.floatwindow;

public interface PermissionListener {
    void onSuccess();

    void onFail();
}
