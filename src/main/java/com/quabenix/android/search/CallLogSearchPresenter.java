/*
 * Links the call log screen to its data and to navigation. getContacts reads the call details from
 * CallLogService on the calling thread, turns each record into a CallLogItem and pushes the array
 * to the view interface. searchPhone opens the phone search activity for a chosen number.
 */
package com.quabenix.android.search;

import com.quabenix.android.framework.ActivityStarter;
import com.quabenix.android.framework.BasePresenter;
import com.quabenix.android.framework.CallLogInterface;
import com.quabenix.android.phone.PhoneTicklerActionBarActivity;
import com.quabenix.android.service.CallLogService;

import java.util.HashMap;
import java.util.Map;

/**
 * Call Log Presenter
 *
 */
public class CallLogSearchPresenter extends BasePresenter {
    private CallLogService callLogService;
    private CallLogInterface callLogInterface;
    private static final String LOG_TAG = "CallLogSearchPresenter";

    public CallLogSearchPresenter( ActivityStarter activityStarter, CallLogService callLogService, CallLogInterface callLogInterface) {
        super(activityStarter);
        this.callLogService = callLogService;
        this.callLogInterface = callLogInterface;
    }

    public void getContacts() {
        CallLogItem[] callLogItems = CallLogItem.makeCallLogItems(callLogService.getCallDetails());
        callLogInterface.updateCallLogData( callLogItems );
    }

    public void searchPhone(String phone) {
        Map<String,String> args = new HashMap<>();
        args.put( "phoneQuery", phone );
        // The phone search gets the number under "phoneQuery" and this presenter's tag as the
        // initiating class name.
        args.put( PhoneTicklerActionBarActivity.ARG_INITIATING_CLASS_NAME, LOG_TAG );
        _activityStarter.nextActivity(args, PhoneTicklerActionBarActivity.class);
    }
}
