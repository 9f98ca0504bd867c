// Stand-in for the string cipher that the app's hidden strings go through (not served anywhere).
// It decodes nothing: every hidden string stays as it is written, so it returns its input unchanged.
package stringcipher.core.impl;

public class StringCipher {

    public String decrypt(String input, String key) {
        return input;
    }
}
