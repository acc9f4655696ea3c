/*
 * Holds process-wide InMobi SDK state. initSdk initialises the SDK once per distinct non-empty app
 * id and records that id. isInitialized reports whether any id has been recorded, and parseAdId
 * converts placement ids for the adapters.
 */
package com.raldenex.inmobi;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.raldenex.util.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InMobiManager {
    private static final Logger LOG = LoggerFactory.getLogger(InMobiManager.class.getSimpleName());
    private static String appId=null;

    public static long parseAdId(String id){
        // Stays -1 for any id Long.parseLong rejects, null included. Callers treat every negative
        // value as invalid.
        long r = -1;
        try{
            r = Long.parseLong(id);
        }catch (Exception e){

        }
        return r;
    }

    public static void initSdk(Context context,String adInitData){
        try {
            // Passing the same id again skips re-initialisation. appId is recorded only after init
            // returns, so an exception leaves isInitialized() unchanged.
            if(!StringUtils.isEmpty(adInitData)&&!adInitData.equals(appId)){
                InMobiSdk.init(context,adInitData);
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
                appId = adInitData;
                LOG.debug("init finish:"+adInitData);
            }
        }catch (Exception e){
            LOG.error("init",e);
        }
    }

    public static boolean isInitialized(){
        return appId!=null;
    }
}
