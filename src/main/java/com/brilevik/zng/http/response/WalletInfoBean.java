package com.brilevik.zng.http.response;

/**
 * The user's wallet (balance and deposit), all in fen. systemDeposit is the deposit one device
 * needs; the user may pay up to three of them.
 */
public class WalletInfoBean {

    /**
     * money : 1000
     * deposit : 0
     * systemDeposit : 9900
     */

    private int money;
    private int deposit;
    private int systemDeposit;

    public int getMoney() {
        return money;
    }

    public int getDeposit() {
        return deposit;
    }

    /**
     * This is per device, so three devices need 3 × 9900 = 29700 fen with the sample value.
     */
    public int getSystemDeposit() {
        return systemDeposit;
    }
}
