/*
 * Appends timestamped text records to adrecord.rcd in a JoyAdUnion folder on external storage.
 * GetInstance lazily creates one shared instance, whose constructor makes sure the folder and file
 * exist; errors there are only printed. The paths are fixed when the class loads.
 */
package com.garsario.adunion.mix;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;

public class JoyAdRecord {

    private final static String TAG = "JoyAdRecord";

    private static JoyAdRecord mInstanceAdRecord = null;

    private final static String SD_CARD_PATH = Environment.getExternalStorageDirectory().getPath();

    private final static String AD_RECORD_DIR = SD_CARD_PATH + "/" + "JoyAdUnion" + "/";

    private final static String AD_RECORD_FILE = AD_RECORD_DIR + "adrecord.rcd";

    public JoyAdRecord() {
        try {
            File rcdFile = new File(AD_RECORD_DIR);

            if (!rcdFile.exists()) {
                rcdFile.mkdirs();
            }

            rcdFile = new File(AD_RECORD_FILE);
            if (!rcdFile.exists()) {
                rcdFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JoyAdRecord GetInstance() {
        if (mInstanceAdRecord == null) {
            mInstanceAdRecord = new JoyAdRecord();
        }

        return mInstanceAdRecord;
    }

    /**
     * Null or blank records are ignored. Each other record is appended as record;millis followed
     * by CRLF, for example click;<current millis>. The file is opened in append mode, so earlier
     * lines are kept, and write failures are only logged.
     */
    public void JoyAppendAdRecord(String record) {

        if ((record == null) || record.trim().equals("")) {
            return;
        }

        try (FileWriter networkFile = new FileWriter(AD_RECORD_FILE, true)) {

            // add time stamp.
            long timeStamp = System.currentTimeMillis();

            record += ";" + String.valueOf(timeStamp) + "\r\n";

            networkFile.write(record);
        } catch (Exception e) {
            Log.e(TAG, "JoyAppendAdRecord exception!");
        }
    }

}
