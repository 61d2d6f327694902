// Stand-in for the Polyv video cloud SDK (not served by any registry): the bit rates.
package com.easefun.polyvsdk;

public enum PolyvBitRate {
    ziDong(0), chaoQing(3);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
