/*
 * Preorder response that reads order id, price and product name from data, and the info type and
 * content from data.pay_info.
 */
package net.welbedex.usdk.data.remote.res;

public class PreorderResult extends CommonResult {
    private Data data;

    private class Data{
        private String order_id;
        private int product_price;
        private String product_name;
        private PayInfo pay_info;
        private class PayInfo{
            private int pay_way;
            private int info_type;
            private String content;
        }
    }

    /*get方法*/
    public int getPrice(){
        // The price is an int here, while PaymentParams sends it as a string.
        return data.product_price;
    }

    public String getOrderId(){
        return data.order_id;
    }

    public String getProductName(){
        return data.product_name;
    }

    public int getInfoType(){
        // Also goes through pay_info, so it throws if pay_info is null even when data is set; the
        // same holds for getContent.
        return data.pay_info.info_type;
    }

    public String getContent(){
        return data.pay_info.content;
    }

}
