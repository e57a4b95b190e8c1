/*
 * A static list of pay-type entries and their states, with lookups that report whether a given pay
 * type is enabled. A null or empty list makes every type disabled. Channel A is enabled when type
 * 2 or type 12 is enabled, and channel B when type 3 or type 13 is. For example, the entries (2,
 * state 0) and (12, state 1) make isChannelAEnabled true.
 */
package com.tallerel.sdk.common.pay.manager;

import com.tallerel.sdk.common.pay.entity.PayTypeInfo;

import java.util.List;

public final class PayTypes {

    private static List<PayTypeInfo> payTypes;

    /**
     * The list is stored as given. Later changes made to it by the caller change the answers of
     * the lookups.
     */
    public static void setPayTypes(List<PayTypeInfo> types) {
        payTypes = types;
    }

    public static boolean isPayTypeEnabled(int payType) {
        boolean enabled = false;
        if (payTypes != null && payTypes.size() > 0) {
            // the first entry with a matching type decides; state 1 means enabled
            for (PayTypeInfo type : payTypes) {
                if (type.getPayType() == payType) {
                    enabled = (type.getState() == 1);
                    break;
                }
            }
        }
        return enabled;
    }

    public static boolean isChannelAEnabled() {
        return isPayTypeEnabled(2) || isPayTypeEnabled(12);
    }

    public static boolean isChannelBEnabled() {
        return isPayTypeEnabled(3) || isPayTypeEnabled(13);

    }
}
