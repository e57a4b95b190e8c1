/*
 * Init response exposing three values from the nested data.gdt_setting object. Each getter walks
 * data and then gdt_setting, so it throws a NullPointerException if either one is null.
 */
package net.welbedex.usdk.data.remote.res;

public class InitResult extends CommonResult {

    private Data data;

    private class Data{
        private GDT gdt_setting;
        private class GDT{
            private boolean open;
            private String app_secret_key;
            private String user_action_set_id;
        }
    }

    public boolean isReport(){
        return data.gdt_setting.open;
    }

    public String getGDTUserActionSetId(){
        return data.gdt_setting.user_action_set_id;
    }

    public String getGDTSecretKey() {
        return data.gdt_setting.app_secret_key;
    }
}
