/*
 * Carries one purchase from the game to AresPlatform.pay, which passes its product id and integer
 * price to PaymentChannel.pay. Count, name and description are set through setters only.
 */
package com.zeus.sdk.param;

public class PayParams {

    private int buyNum;
    private int price;
    private String productId;
    private String productName;
    private String productDesc;

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }
}
