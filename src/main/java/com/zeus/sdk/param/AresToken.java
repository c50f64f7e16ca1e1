package com.zeus.sdk.param;

/**
 * The login token handed to AresInitListener. This game has no login, so it carries nothing.
 */
public class AresToken {
}
