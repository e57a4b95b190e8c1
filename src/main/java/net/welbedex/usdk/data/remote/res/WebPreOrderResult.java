/*
 * Flat holder with public fields matching the values in PreorderResult's data and pay_info, with
 * pay_way and info_type kept as ints.
 */
package net.welbedex.usdk.data.remote.res;

public class WebPreOrderResult {
    public int pay_way;
    public int info_type;
    public String content;
    public String order_id;
    public int product_price;
    public String product_name;
    public WebPreOrderResult(){

    }
}
