/*
 * Stores key-value pairs as one JSON object in preference.txt under the app's files directory.
 * Every put and get first reloads the whole file into the map, so the map mirrors the disk only
 * for the length of one call. put then rewrites the whole file. init must run first to set the
 * directory, and both public methods synchronize on the instance.
 */
package com.fenberen.ringshow.accessibilitysuper.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class FilePreferenceStore {

    private final String fileName = "preference.txt";
    private String directory = "";

    /**
     * use Map as cache
     */
    private Map data = new HashMap();

    /**
     * Writes every map entry into one JSON object and overwrites the file with it. Failures are
     * printed and swallowed.
     */
    private void save() {
        try {
            JSONObject json = new JSONObject();
            for (Object key : data.keySet()) {
                json.put((String) key, data.get(key));
            }
            File file = new File(directory, fileName);
            try (FileWriter fw = new FileWriter(file); BufferedWriter bw = new BufferedWriter(fw)) {
                bw.write(json.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void load() {
        data.clear();
        String text = readFile();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            Iterator iterator = json.keys();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                data.put(obj, json.get((String) obj));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the lines with no separators, which is enough for the single-line JSON that save
     * writes. A missing file yields "".
     */
    private String readFile() {
        File file = new File(directory, fileName);
        if (!file.exists()) {
            return "";
        }
        StringBuffer sbInfo = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                sbInfo.append(tempString);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sbInfo.toString();
    }

    /**
     * Creates an empty file when none exists. load then returns early on that empty text.
     */
    public void init(Context context) {
        this.directory = context.getFilesDir().getAbsolutePath();

        File file = new File(directory, fileName);
        try {
            if (file.exists())
                return;
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloading before the write keeps entries that another store instance has written to the same
     * file.
     */
    public synchronized void put(String key, Object value) {
        load();
        data.put(key, value);
        save();
    }

    public synchronized Object get(String key) {
        load();
        return data.get(key);
    }

}
