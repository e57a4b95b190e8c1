/*
 * Installs APK and XAPK packages from a singleton whose state is held in static fields set up by
 * init(), which must run before any install call. installApk reads the archive's package info,
 * marks the package pending and posts a message to a background HandlerThread. On that thread
 * doInstall starts the system installer, clears the pending mark, records the file path and
 * reports through the callback. installXApk unpacks the archive on a separate thread: entries
 * under "Android" go below the SD card path and .apk entries go to the APK folder. The last APK
 * written is then handed to installApk.
 */
package com.tallerel.sdk.common.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tallerel.framework.utils.FileUtil;
import com.tallerel.framework.utils.PackageUtil;
import com.tallerel.framework.utils.ToastUtil;
import com.tallerel.sdk.common.app.ResourceHelper.StringRes;
import com.lorvetor.sdk.core.StoragePaths;
import com.tallerel.sdk.common.core.SdkRuntime;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@SuppressLint("HandlerLeak")
public class InstallHelper {
	
	private static Context context;
	
	private static PackageManager packageManager;
	
	private static InstallHelper instance;
	
	/**
	 * Package names from the moment an install is queued until the installer is launched; a second
	 * request for the same package in that window is refused with a toast.
	 */
	private static HashSet<String> pendingPackages;
	
	/**
	 * Maps each package name to the APK path last sent to the system installer.
	 */
	private static Hashtable<String, String> installedPaths;
	
	/**
	 * Maps a package name to the XAPK archive it was unpacked from.
	 */
	private static Hashtable<String, String> xapkSources;
	
    /**
     * Message code that InstallHandler matches. installApk is the only sender.
     */
    private final int messageWhat = 32;
    
    private static HandlerThread handlerThread;
    
    private static InstallHandler handler;
    
    private InstallCallback callback;
    
    public interface InstallCallback {
    	void onInstallStarted(String filePath, String pkgName, int versionCode);
    	void onInstallError(String filePath, String pkgName, int versionCode, int installResult);
    	void onInstallSucceeded(String filePath, String pkgName, int versionCode);
    	void onInstallFallback(String filePath, String pkgName, int versionCode);
    }
    
    /**
     * Runs on handlerThread's looper, so installs are processed one at a time in the order they
     * were queued. A missing package name is replaced by "" before doInstall runs.
     */
    final class InstallHandler extends Handler {

        InstallHandler(Looper looper) {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case messageWhat: {
                	Bundle bundle = msg.getData();
                    String filePath = bundle.getString("filePath");
                    String packageName = bundle.getString("packageName");
                    int versionCode = bundle.getInt("versionCode");
                    if (packageName == null) {
                        packageName = "";
                    }
                    doInstall(filePath, packageName, versionCode);
                    break;
                }
            }
        }
    }
	
	private InstallHelper(){
		
	}
	
	/**
	 * Creates the single instance the first time it is called; init() still has to be called
	 * separately.
	 */
	public static InstallHelper getInstance(){
		if(instance == null){
			instance = new InstallHelper();
		}
		return instance;
	}
	
	/**
	 * Replaces every shared table and starts a new background thread. Installs must not be queued
	 * before this call, because handler and pendingPackages are still null until then.
	 */
	public void init(Context c) {
		context = c;
		packageManager = context.getPackageManager();
		pendingPackages = new HashSet<String>();
		installedPaths = new Hashtable<String, String>();
		xapkSources = new Hashtable<String, String>();
        handlerThread = new HandlerThread("InstallHelper " + this.getClass().getSimpleName());
        handlerThread.start();
        handler = new InstallHandler(handlerThread.getLooper());
	}
	
	/**
	 * The ".xapk" check is case-sensitive; any other existing file is treated as a plain APK.
	 */
	public void install(String filePath) {
        if (!TextUtils.isEmpty(filePath) && FileUtil.isFileExist(filePath)) {
        	if(filePath.endsWith(".xapk")){
        		installXApk(filePath);
        	}else{
        		installApk(filePath);
        	}
        } else {
            ToastUtil.show(StringRes.xwFilePathError);
        }
	}
	
	public void installXApk(final String xApkFilePath){
		// The toast is shown on the calling thread before unpacking starts on a new thread.
		ToastUtil.show("正在复制数据文件，请稍候...");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try(ZipFile zf = new ZipFile(xApkFilePath)){
		            String apkFilePath = "";
		            Enumeration<? extends ZipEntry> zes = zf.entries();  
		            while (zes.hasMoreElements()) {  
		                ZipEntry ze = zes.nextElement();  
		                // Non-directory entries whose names start with "Android" are written below
		                // the SD card path, keeping their relative names.
		                if(ze.getName().startsWith("Android") && !ze.isDirectory()){
		                	// Skips any entry whose resolved destination would fall outside the
		                	// target folder.
		                	if(!isInsideFolder(StoragePaths.sdCardPath, StoragePaths.sdCardPath + "/" + ze.getName())){
		                		continue;
		                	}
		                	FileUtil.createFolder(StoragePaths.sdCardPath + "/" + ze.getName());
		                	FileUtil.writeFile(StoragePaths.sdCardPath + "/" + ze.getName(), zf.getInputStream(ze));
		                }else if(ze.getName().endsWith(".apk")){
		                	if(!isInsideFolder(StoragePaths.apkDir, StoragePaths.apkDir + ze.getName())){
		                		continue;
		                	}
		                	// If the archive holds several .apk entries, each is written, but only
		                	// the last one is installed.
		                	apkFilePath = StoragePaths.apkDir + ze.getName();
		                	FileUtil.writeFile(apkFilePath, zf.getInputStream(ze));
		                }
		            }
		            // If no entry ended in .apk, the path is still empty. Any exception here or
		            // during copying stops the process and is only printed.
		            PackageInfo pi = packageManager.getPackageArchiveInfo(apkFilePath, 0);
		            String packageName = pi.packageName;
		            xapkSources.put(packageName, xApkFilePath);
		            installApk(apkFilePath);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * An empty or missing path is ignored without a toast, unlike install().
	 */
	public void installApk(String apkFilePath){
        if (!TextUtils.isEmpty(apkFilePath) && FileUtil.isFileExist(apkFilePath)) {
            PackageInfo pi = packageManager.getPackageArchiveInfo(apkFilePath, 0);
            if (pi == null) {
                ToastUtil.show(StringRes.xwApkIsBroken);
            } else {
                String packageName = pi.packageName;
                int versionCode = pi.versionCode;
                if (isInstalling(packageName)) {
                    ToastUtil.show(StringRes.xwInstallingAndWait);
                } else {
                	pendingPackages.add(packageName);
                    Message message = handler.obtainMessage();
                    message.what = messageWhat;
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", apkFilePath);
                    bundle.putString("packageName", packageName);
                    bundle.putInt("versionCode", versionCode);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
        }
	}
	
    public boolean isInstalling(String packageName) {
    	return pendingPackages.contains(packageName);
    }
    
    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The separator is
     * appended so that a base of "/a/apk" does not match "/a/apk2/x"; the base folder itself also
     * counts as inside.
     */
    private static boolean isInsideFolder(String folder, String path) throws IOException {
    	String base = new File(folder).getCanonicalPath();
    	String target = new File(path).getCanonicalPath();
    	String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    	return target.equals(base) || target.startsWith(prefix);
    }
    
    /**
     * Runs on the handler thread. The package name is compared with the SDK host's own package to
     * pick a branch.
     */
    private void doInstall(final String filePath, final String packageName, final int versionCode){
    	Context applicationContext = SdkRuntime.getAppContext();
        if (!applicationContext.getPackageName().equals(packageName)) {
            // With canSilent fixed to false, the normal-installer branch further down is the one
            // that runs for other packages.
            boolean canSilent = false;
            if (canSilent) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onInstallStarted(filePath, packageName, versionCode);
                        }
                        // A result of 1 counts as success; any other result falls back to the
                        // normal installer and reports onInstallFallback.
                        int result = PackageUtil.installSilent(context, filePath);
                        pendingPackages.remove(packageName);
                        if (result != 1) {
                            PackageUtil.installNormal(context, filePath);
                            installedPaths.put(packageName, filePath);
                            if (callback != null) {
                                callback.onInstallFallback(filePath, packageName, versionCode);
                            }
                        } else if (callback != null) {
                            if (result == 1) {
                                callback.onInstallSucceeded(filePath, packageName, versionCode);
                            } else {
                                callback.onInstallError(filePath, packageName, versionCode, result);
                            }
                        }
                    }
                }).start();
            } else {
                PackageUtil.installNormal(context, filePath);
                // The pending mark is cleared as soon as the installer is launched, so the same
                // package can be queued again right away.
                pendingPackages.remove(packageName);
                installedPaths.put(packageName, filePath);
                if (callback != null) {
                    callback.onInstallFallback(filePath, packageName, versionCode);
                }
            }
        } else {
            PackageUtil.installNormal(context, filePath);
            pendingPackages.remove(packageName);
            installedPaths.put(packageName, filePath);
            if (callback != null) {
                callback.onInstallFallback(filePath, packageName, versionCode);
            }
        }
    }
}
