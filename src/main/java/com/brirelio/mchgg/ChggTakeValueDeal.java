/*
 * Copies every manifest meta-data entry into SPUtil as a string, so later reads by key, such as
 * McSdkManager's URLs and ad value, find them.
 */
package com.brirelio.mchgg;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.brirelio.util.SPUtil;

public class ChggTakeValueDeal {
    private static ChggTakeValueDeal instance;

    public static ChggTakeValueDeal getInstance() {
        if (instance == null) instance = new ChggTakeValueDeal();
        return instance;
    }

    // 把 AndroidManifest 的 meta-data (SDK 参数) 存入 SPUtil
    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // An app with no meta-data stores nothing.
            if (metaData == null) return;
            for (String key : metaData.keySet()) {
                // Non-string values are turned into text, so an integer 1 is stored as "1", which
                // getGGValue later parses back.
                SPUtil.setValue(context, key, String.valueOf(metaData.get(key)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
