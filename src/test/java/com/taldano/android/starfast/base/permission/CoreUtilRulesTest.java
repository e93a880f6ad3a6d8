package com.taldano.android.starfast.base.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taldano.android.starfast.util.PasswordEncryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules the jobs rest on: the receiver-phone and waybill-code checks of inbound/outbound/search, and
 * the wallet password encryption sent by pay, unbind and password check.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreUtilRulesTest {

    @Test
    public void phoneRulesTellMobilesLandlinesAndBillCodesApart() {
        assertTrue(PhoneUtils.isMobile("13812345678"));
        assertFalse(PhoneUtils.isMobile("12812345678"));
        assertFalse(PhoneUtils.isMobile("1381234567"));
        assertTrue(PhoneUtils.isPhoneNumber("021-12345678"));
        assertTrue(PhoneUtils.isPhoneNumber("13812345678-1234"));
        assertFalse(PhoneUtils.isPhoneNumber("1234"));
        assertTrue(PhoneUtils.isValidBillCode("YT1234567890123"));
        assertFalse(PhoneUtils.isValidBillCode("13812345678"));
        assertFalse(PhoneUtils.isValidBillCode("YT12 345"));
        assertTrue(PhoneUtils.isDigits("5678", 4));
        assertFalse(PhoneUtils.isDigits("45678", 4));
        assertEquals("138****5678", StringUtils.maskPhone("13812345678"));
    }

    @Test
    public void walletPasswordIsKeyedByTheWalletUser() {
        assertEquals("a65b380a78e40d7a84dfd3590073de78d0a825cdd9b6417017b380ce8ce873f2",
                PasswordEncryptor.encrypt("w1001", "123456"));
        assertFalse(PasswordEncryptor.encrypt("w1002", "123456").equals(PasswordEncryptor.encrypt("w1001", "123456")));
    }
}
