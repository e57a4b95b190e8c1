/*
 * Fetches red-point entries for a list of module ids. loadRedPoints takes the start time from the
 * saved system-message read time, the end time from the saved message read time, and the device id
 * from ConfigStore's uuid, then posts background message 16. On success the list is stored in
 * redPoints and UI message 32 passes it to the view; on failure the view is not called.
 */
package com.tallerel.sdk.presenter;

import android.os.Message;

import com.tallerel.framework.base.BaseWorkerPresenter;
import com.tallerel.sdk.common.app.AppConfig;
import com.lorvetor.sdk.storage.ConfigStore;
import com.tallerel.sdk.common.entity.RedPointInfo;
import com.tallerel.sdk.net.request.RedPointRequest;

import java.util.List;

public class RedPointPresenter extends BaseWorkerPresenter<RedPointPresenter.RedPointView> {
    private String modIdList;
    private String startTime;
    private String endTime;
    private String deviceId;
    /**
     * Written on the background thread and read on the UI thread when message 32 is handled.
     */
    private List<RedPointInfo> redPoints;

    public RedPointPresenter(RedPointView view) {
        super(view);
    }

    public void loadRedPoints(String modIdList) {
        this.modIdList = modIdList;
        // Both read times are sent as their decimal string form.
        this.startTime = String.valueOf(AppConfig.getInstance().getSysMsgReadTime());
        this.endTime = String.valueOf(AppConfig.getInstance().getMessageReadTime());
        this.deviceId = ConfigStore.getInstance().getUuid();
        sendEmptyBackgroundMessage(16);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case 16:
                RedPointRequest task = new RedPointRequest().fetchRedPoints(modIdList, startTime, endTime, deviceId);
                if (task.isSuccess()) {
                    redPoints = task.getRedPoints();
                    sendEmptyUiMessage(32);
                }
                break;

        }
    }

    @Override
    protected void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            case 32:
                mView.onRedPointsLoaded(redPoints);
                break;
        }
    }

    public interface RedPointView {
        void onRedPointsLoaded(List<RedPointInfo> infos);
    }
}
