/*
 * Reads a text asset, such as a JSON file, from the app's assets into a single string.
 */
package com.nw.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // readLine drops line terminators, so lines are joined with no separator. This
                    // is harmless between JSON tokens but removes line breaks inside them.
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, and the caller gets whatever was read
            // before the failure, possibly an empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
