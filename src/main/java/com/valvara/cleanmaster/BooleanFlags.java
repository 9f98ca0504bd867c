/*
 * Holds two shared boxed Boolean constants, one false and one true.
 */
package com.valvara.cleanmaster;

public final class BooleanFlags {
    public static final Boolean disabled = false;
    public static final Boolean enabled = true;

}
