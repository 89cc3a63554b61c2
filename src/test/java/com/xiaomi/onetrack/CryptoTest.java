/*
 * Checks that AesHelper's decryptHex, decryptFromBase64 and encryptToBase64 each return null,
 * without throwing, when the key is an empty string.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertNull;

import com.xiaomi.onetrack.crypto.AesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    @Test
    public void aWrongKeyGivesNoTextInsteadOfACrash() {
        assertNull(AesHelper.decryptHex("00112233", ""));
        assertNull(AesHelper.decryptFromBase64("ABCD", ""));
        assertNull(AesHelper.encryptToBase64("text", ""));
    }
}
