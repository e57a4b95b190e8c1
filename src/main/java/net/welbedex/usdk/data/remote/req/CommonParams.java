/*
 * Collects a snapshot of app, SDK and device details when constructed and exposes each one through
 * a read-only getter; every request parameter class in this package extends it, so these values
 * travel with each request. All values are read once in the constructor and reflect the moment the
 * object was built. There are no setters, so subclasses add their own request fields alongside the
 * inherited ones.
 */
package net.welbedex.usdk.data.remote.req;

import android.content.Context;

import net.welbedex.usdk.WelbeDexUSDK;
import net.welbedex.usdk.internal.UUIDSP;
import net.welbedex.usdk.utils.BatteryUtil;
import net.welbedex.usdk.utils.ChannelUtil;
import net.welbedex.usdk.utils.CpuUtils;
import net.welbedex.usdk.utils.PackageUtil;
import net.welbedex.usdk.utils.PhoneUtil;

public class CommonParams {
    private String uuid;
    private String gamekey;
    private String gamepkgname;
    private String gamepkgversion;
    private String gamebuildversion;
    private String os;
    private String osversion;
    private String carrier;
    private String devicemodel;
    private String sdkversion;
    private String screensize;
    private String batterylevel;
    private String batterystate;
    private String netstate;
    private String androidid;
    private String imei;
    private String imsi;
    private String devicemanufacturer;
    private String macaddress;
    private String cpuabi;
    private String fenbaoid;

    /**
     * Requires the SDK singleton to already hold an Application: if getApplication() returns null,
     * context.getPackageName() throws a NullPointerException. Battery level and state, network
     * type and carrier are read here and never refreshed, so build a new instance per request
     * rather than reusing an old one.
     */
    public CommonParams(){
        Context context = WelbeDexUSDK.getInstance().getApplication();
        uuid=UUIDSP.getUUID(context);
        gamekey=WelbeDexUSDK.getInstance().getAppKey();
        gamepkgname=context.getPackageName();
        gamepkgversion=PackageUtil.getVersionName(context);
        gamebuildversion=PackageUtil.getVersionCode(context);
        // The OS code is a fixed literal and is not read from the device.
        os="1";
        osversion=PhoneUtil.getOSVersion();
        // The carrier is derived in two steps: PhoneUtil first reads the network code from the
        // context, then maps that code to a carrier string.
        carrier= PhoneUtil.getNetworkCarrier(PhoneUtil.getNetworkCode(context));
        devicemodel=PhoneUtil.getModel();
        // The SDK version comes from meta-data looked up under this key, not from a constant in
        // code.
        sdkversion=PackageUtil.getMetaDataString(context,"net.welbedex.usdk.VERSION");
        screensize=PhoneUtil.getResolution(context);
        batterylevel= BatteryUtil.getDump(context);
        batterystate=BatteryUtil.getStatus(context);
        netstate=PhoneUtil.getNetworkType(context);
        androidid=PhoneUtil.getAndroidId(context);
        imei=PhoneUtil.getIMEI(context,true);
        imsi=PhoneUtil.getIMSI(context,true);
        devicemanufacturer=PhoneUtil.getManufacturer();
        macaddress= PhoneUtil.getMacAddress(context);
        cpuabi= CpuUtils.getABI();
        fenbaoid= ChannelUtil.getChannel(context,"");
    }

    public String getUuid() {
        return uuid;
    }

    public String getGamekey() {
        return gamekey;
    }

    public String getGamepkgname() {
        return gamepkgname;
    }

    public String getGamepkgversion() {
        return gamepkgversion;
    }

    public String getGamebuildversion() {
        return gamebuildversion;
    }

    public String getOs() {
        return os;
    }

    public String getOsversion() {
        return osversion;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public String getSdkversion() {
        return sdkversion;
    }

    public String getScreensize() {
        return screensize;
    }

    public String getBatterylevel() {
        return batterylevel;
    }

    public String getBatterystate() {
        return batterystate;
    }

    public String getNetstate() {
        return netstate;
    }

    public String getAndroidid() {
        return androidid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getDevicemanufacturer() {
        return devicemanufacturer;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public String getCpuabi() {
        return cpuabi;
    }

    public String getFenbaoid() {
        return fenbaoid;
    }
}
