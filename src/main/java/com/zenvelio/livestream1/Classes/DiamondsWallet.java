package com.zenvelio.livestream1.Classes;

/*A diamond package of the wallet: its diamonds and their price*/
public class DiamondsWallet {
    private int diamonds;
    private float diamondsPrice;

    public DiamondsWallet(int diamonds, float diamondsPrice) {
        this.diamonds = diamonds;
        this.diamondsPrice = diamondsPrice;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public float getDiamondsPrice() {
        return diamondsPrice;
    }
}
