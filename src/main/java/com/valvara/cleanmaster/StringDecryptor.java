/*
 * Decodes stored strings through one shared StringCipher, reused by all calls, with a fixed key.
 */
package com.valvara.cleanmaster;

import stringcipher.core.impl.StringCipher;

public final class StringDecryptor {

    private static final StringCipher cipher = new StringCipher();

    public static String decrypt(String input) {
        return cipher.decrypt(input, "STRING_CIPHER_KEY_PLACEHOLDER");
    }
}
