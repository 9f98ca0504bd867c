// Stand-in for FloatWindow (com.yhao.floatwindow), which no registry serves, under the obfuscated names that the app
// calls: a floating window. The app builds none, so these two calls that it makes on one in onResume never run.
package com.yhao.floatwindow;

public interface IFloatWindow {
    void ˎ();

    void ʻ();
}
