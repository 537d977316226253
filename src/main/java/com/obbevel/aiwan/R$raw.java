package com.obbevel.aiwan;

/**
 * beep is 0x7F050000: type byte 0x05, entry 0, the only constant in this class.
 */
public final class R$raw {
    public static final int beep = 2131034112;
}
