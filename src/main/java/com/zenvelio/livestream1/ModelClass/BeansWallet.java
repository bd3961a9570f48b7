/*
 * Pairs a beans amount with its price. Both are kept as text, so any arithmetic needs parsing by
 * the caller; the fields are also public besides the accessors.
 */
package com.zenvelio.livestream1.ModelClass;

public class BeansWallet {
    public String beans;
    public String beansPrice;

    public String getBeans() {
        return beans;
    }

    public void setBeans(String beans) {
        this.beans = beans;
    }

    public String getBeansPrice() {
        return beansPrice;
    }

    public void setBeansPrice(String beansPrice) {
        this.beansPrice = beansPrice;
    }


    public BeansWallet(String beans, String beansPrice) {
        this.beans = beans;
        this.beansPrice = beansPrice;
    }

}
