/* Stand-in for Xiaomi's game SDK, a sign-in service that can't be had here: the signed-in account. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
